package Player;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * Reads a CSV row by row; each row is cut or padded to the header's number of columns
 */
public class CsvReader
{
	private BufferedReader reader;
	private String[] header;
	private String[] row = null;

	public CsvReader(final String fileName) throws IOException
	{
		reader = new BufferedReader(new FileReader(fileName));
		String line = reader.readLine();
		header = line == null ? new String[0] : line.split(",");
	}

	public String[] getHeader()
	{
		return header;
	}

	/**
	 * Moves to the next row; false at the end
	 */
	public boolean readRow() throws IOException
	{
		String line = reader.readLine();
		if (line == null)
			return false;
		row = new String[header.length];
		Arrays.fill(row, "");
		String[] cells = line.split(",", -1);
		System.arraycopy(cells, 0, row, 0, Math.min(cells.length, row.length));
		return true;
	}

	public String[] getRow()
	{
		return row;
	}

	/**
	 * An empty cell is NaN
	 */
	public double getDouble(final int column)
	{
		return row[column].isEmpty() ? Double.NaN : Double.parseDouble(row[column]);
	}

	public void close() throws IOException
	{
		reader.close();
	}
}
