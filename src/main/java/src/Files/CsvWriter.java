package src.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * Text writer of the CSV and XML files
 */
public class CsvWriter extends PrintWriter
{
	public CsvWriter(final File file) throws FileNotFoundException
	{
		super(file);
	}

	public CsvWriter(final String fileName) throws FileNotFoundException
	{
		super(fileName);
	}
}
