package src.Files;

public class TrigUtils
{
	/**
	 * The same angle within -pi to pi
	 */
	public static double wrap(final double radians)
	{
		return Math.atan2(Math.sin(radians), Math.cos(radians));
	}
}
