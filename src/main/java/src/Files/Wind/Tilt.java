package src.Files.Wind;

/**
 * The tilt of the aircraft from level: its inclination, and its direction from the heading
 */
public class Tilt
{
	private double inclination;
	private double yaw;

	/**
	 * Pitch up and roll right positive, in degrees. A nose-down pitch tilts to 0, a right roll to
	 * +pi/2.
	 */
	public static Tilt tiltDegrees(final double pitch, final double roll)
	{
		double p = Math.toRadians(pitch);
		double r = Math.toRadians(roll);
		Tilt tilt = new Tilt();
		tilt.inclination = Math.acos(Math.cos(p) * Math.cos(r));
		tilt.yaw = Math.atan2(Math.sin(r), -Math.sin(p) * Math.cos(r));
		return tilt;
	}

	public double getInclinationDegrees()
	{
		return Math.toDegrees(inclination);
	}

	/**
	 * In radians
	 */
	public double getYaw()
	{
		return yaw;
	}
}
