/*
 * Thrown by DatFile when the header lacks BUILD or names no known aircraft type.
 */
package src.Files.Exception;

public class NotDatFile extends Exception
{
	private String reason;

	public NotDatFile(final String reason)
	{
		super(reason);
		this.reason = reason;
	}

	public String getReason()
	{
		return reason;
	}
}
