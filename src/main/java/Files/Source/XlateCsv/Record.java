package Files.Source.XlateCsv;

import Player.CsvReader;

import java.io.IOException;

/**
 * One part of a CSV translation: init adds its columns, process computes them for each row
 */
public abstract class Record
{
	protected CsvReader reader;

	public Record(final CsvReader reader)
	{
		this.reader = reader;
	}

	public abstract void init() throws IOException;

	public abstract void process() throws IOException;

	/**
	 * Adds an output column after the input's columns
	 */
	protected Column addColumn(final String name)
	{
		Column column = new Column(name, -1);
		XlateCsv.addedColumns.add(column);
		return column;
	}
}
