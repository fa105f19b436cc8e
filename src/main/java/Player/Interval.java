package Player;

/**
 * A time range
 */
public class Interval
{
	public double lower;
	public double upper;
}
