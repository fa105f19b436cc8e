package Files.Source;

/**
 * A file CsvView opened, and the event log its conversion made
 */
public class SourceFile
{
	private String eventLog = null;

	public void setEventLog(final String eventLog)
	{
		this.eventLog = eventLog;
	}

	public String getEventLog()
	{
		return eventLog;
	}
}
