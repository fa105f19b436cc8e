/*
 * Lists the aircraft types that DatFile matches against the name in its header.
 */
package src.Files;

public class DatHeader
{
	public enum AcType
	{
		P3, P4, I1, MavicPro, UNKNOWN
	}
}
