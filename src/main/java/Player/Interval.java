package Player;

/**
 * A time range
 */
public class Interval
{
}
