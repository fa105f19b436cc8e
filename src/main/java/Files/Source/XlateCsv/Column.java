package Files.Source.XlateCsv;

import java.io.IOException;
import java.util.Arrays;

/**
 * A column of the input CSV, or one that a Record added to the output
 */
public class Column
{
	String name;
	int index;
	// An added column's value in the current row; NaN is written empty
	double num = Double.NaN;

	/**
	 * An input column; a name the CSV lacks is refused
	 */
	public Column(final String name) throws IOException
	{
		this(name, Arrays.asList(XlateCsv.reader.getHeader()).indexOf(name));
		if (index < 0)
			throw new IOException("the CSV has no column " + name);
	}

	Column(final String name, final int index)
	{
		this.name = name;
		this.index = index;
	}

	public double getNum()
	{
		return index < 0 ? num : XlateCsv.reader.getDouble(index);
	}

	public void setNum(final double num)
	{
		this.num = num;
	}
}
