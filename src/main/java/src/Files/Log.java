/*
 * Prints messages to standard output, errors to standard error, and exceptions as stack traces.
 */
package src.Files;

/**
 * Console log
 */
public class Log
{
	public static void LogIt(final String msg)
	{
		System.out.println(msg);
	}

	public static void Error(final String msg)
	{
		System.err.println("Error: " + msg);
	}

	public static void Exception(final Exception e)
	{
		e.printStackTrace();
	}
}
