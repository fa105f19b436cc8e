package Files;

import Player.Text.SynchAction;

/**
 * Settings of the players
 */
public class Persist
{
	public static SynchAction textPlayerSynchAction = SynchAction.Both;
}
