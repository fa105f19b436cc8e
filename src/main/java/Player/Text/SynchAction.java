package Player.Text;

/**
 * Whether a TextPlayer sends the time of a clicked line To the other players, takes their times
 * From them, or Both
 */
public enum SynchAction
{
	To, From, Both
}
