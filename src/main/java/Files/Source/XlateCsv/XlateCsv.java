package Files.Source.XlateCsv;

import Player.CsvReader;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Copies a CSV with the columns that its Records compute added to each row
 */
public class XlateCsv
{
	public static int timeCol = -1;
	static CsvReader reader = null;
	static Vector<Column> addedColumns = new Vector<Column>();

	public static void translate(final String inFileName, final String outFileName) throws IOException
	{
		reader = new CsvReader(inFileName);
		addedColumns.clear();
		try
		{
			// A CSV without the columns the records read is refused before the output is made
			timeCol = new Column("offsetTime").index;
			Record[] records = { new GeneralCalcs(reader) };
			for (Record record : records)
				record.init();
			try (PrintStream out = new PrintStream(outFileName))
			{
				out.print(String.join(",", reader.getHeader()));
				for (Column column : addedColumns)
					out.print("," + column.name);
				out.println();
				while (reader.readRow())
				{
					for (Record record : records)
						record.process();
					out.print(String.join(",", reader.getRow()));
					for (Column column : addedColumns)
					{
						out.print("," + (Double.isNaN(column.num) ? "" : String.valueOf(column.num)));
						column.num = Double.NaN;
					}
					out.println();
				}
			}
		}
		finally
		{
			reader.close();
		}
	}
}
