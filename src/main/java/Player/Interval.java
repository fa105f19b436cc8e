package Player;

/**
 * A time range
 */
public class Interval
{
	public double lower;
	public double upper;

	public Interval(final double lower, final double upper)
	{
		this.lower = lower;
		this.upper = upper;
	}
}
