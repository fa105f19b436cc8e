package Files;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import src.Files.Log;

public class Utils
{
	/**
	 * Returns the first line of the file, or "" when it can't be read.
	 */
	public static String readFirstLine(final String fileName)
	{
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName)))
		{
			String line = reader.readLine();
			return line == null ? "" : line;
		}
		catch (IOException e)
		{
			Log.Exception(e);
			return "";
		}
	}
}
