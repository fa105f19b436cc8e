package src.Files;

/**
 * Settings of the .DAT conversion
 */
public class Persist
{
	// Signal names carry their units, as OSD.roll(degrees)
	public static boolean showUnits = false;
}
