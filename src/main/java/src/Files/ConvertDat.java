package src.Files;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import src.Files.Exception.FileEnd;

/**
 * Converts the records of a DatFile into a CSV row every 600 / sampleRate ticks, an event log and
 * an XML list of the CSV's signals
 */
public class ConvertDat
{
	public static final String version = "3.7.6";
	public long timeOffset = 0;
	public int sampleRate = 30;
	public CsvWriter csvWriter = null;
	public boolean csvEventLogOutput = false;
	public PrintStream eloPS = null;
	private DatFile datFile;
	private Vector<RecordParser> parsers = new Vector<RecordParser>();

	/**
	 * Reads one record type's payload into the newest values of its signals
	 */
	abstract class RecordParser
	{
		int type;
		String[] names;
		String[] units;
		String[] values;

		RecordParser(final int type, final String[] names, final String[] units)
		{
			this.type = type;
			this.names = names;
			this.units = units;
			values = new String[names.length];
			Arrays.fill(values, "");
		}

		abstract void parse();
	}

	ConvertDat(final DatFile datFile)
	{
		this.datFile = datFile;
	}

	public void createRecordParsers()
	{
		parsers.add(new RecordParser(DatFile.OSD, new String[] { "OSD.roll", "OSD.pitch", "OSD.yaw", "OSD.motorsOn", "OSD.flying" },
				new String[] { "degrees", "degrees", "degrees", "", "" })
		{
			void parse()
			{
				for (int i = 0; i < 3; i++)
					values[i] = String.valueOf(datFile.getFloat(4 * i));
				values[3] = String.valueOf(datFile.getByte(12));
				values[4] = String.valueOf(datFile.getByte(13));
			}
		});
		String[] eventLog = csvEventLogOutput ? new String[] { "eventLog" } : new String[0];
		parsers.add(new RecordParser(DatFile.EVENT, eventLog, new String[] { "" })
		{
			void parse()
			{
				String text = datFile.getString(datFile.start, datFile.end);
				eloPS.println(String.format(Locale.US, "%.3f : ", offsetTime(datFile.tick)) + text);
				// The events since the previous row, kept free of commas
				if (values.length > 0)
					values[0] += (values[0].isEmpty() ? "" : "; ") + text.replace(',', ' ');
			}
		});
	}

	private double offsetTime(final long tick)
	{
		return (tick - timeOffset) / 600.0;
	}

	public void setCsvWriter(final CsvWriter csvWriter)
	{
		this.csvWriter = csvWriter;
	}

	/**
	 * Writes the CSV header, with the version last when printVersion, then the rows
	 */
	public void analyze(final boolean printVersion)
	{
		csvWriter.print("Tick#,offsetTime");
		for (RecordParser parser : parsers)
		{
			for (int i = 0; i < parser.names.length; i++)
				csvWriter.print("," + parser.names[i] + (Persist.showUnits && !parser.units[i].isEmpty() ? "(" + parser.units[i] + ")" : ""));
		}
		csvWriter.println(printVersion ? "," + version : "");
		long rowTick = -1;
		long lastTick = -1;
		datFile.reset();
		try
		{
			while (true)
			{
				datFile.nextRecord();
				if (rowTick == -1)
					rowTick = datFile.tick;
				for (; rowTick < datFile.tick; rowTick += 600 / sampleRate)
					printRow(rowTick);
				lastTick = datFile.tick;
				for (RecordParser parser : parsers)
				{
					if (parser.type == datFile.type)
						parser.parse();
				}
			}
		}
		catch (FileEnd e)
		{
			// the end of the records
		}
		for (; rowTick != -1 && rowTick <= lastTick; rowTick += 600 / sampleRate)
			printRow(rowTick);
	}

	private void printRow(final long tick)
	{
		csvWriter.print(tick + String.format(Locale.US, ",%.3f", offsetTime(tick)));
		for (RecordParser parser : parsers)
		{
			for (String value : parser.values)
				csvWriter.print("," + value);
		}
		csvWriter.println();
		// An event is written in the one row after it
		if (csvEventLogOutput)
			parsers.lastElement().values[0] = "";
	}

	public void createXMLFile()
	{
		csvWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		csvWriter.println("<signals>");
		for (RecordParser parser : parsers)
		{
			for (int i = 0; i < parser.names.length; i++)
				csvWriter.println("<signal name=\"" + parser.names[i] + "\" units=\"" + parser.units[i] + "\"/>");
		}
		csvWriter.println("</signals>");
	}
}
