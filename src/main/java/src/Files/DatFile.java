package src.Files;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;

import src.Files.Exception.FileEnd;
import src.Files.Exception.NotDatFile;

/**
 * An aircraft's .DAT flight log, little-endian. The 128-byte header holds the aircraft type in
 * ASCII, NUL padded, in bytes 0-15 and "BUILD" in bytes 16-20. Records follow back to back: 0x55,
 * the record's whole length L (8 or more), a 16-bit type, a 32-bit tick (600 a second), then the
 * payload. Type 1 (OSD) holds float roll, pitch and yaw in degrees, then bytes motorsOn and
 * flying; type 2 the ASCII text of an event. Bytes that start no record are skipped, and a record
 * that runs past the end of the file ends the records.
 */
public class DatFile
{
	public static final int OSD = 1;
	public static final int EVENT = 2;
	public DatHeader.AcType acType = DatHeader.AcType.UNKNOWN;
	public long firstMotorStartTick = 0;
	public long flightStartTick = -1;
	private ByteBuffer memory;
	private int position = 128;
	// The current record: its type, tick, and where its payload starts and ends
	int type;
	long tick;
	int start;
	int end;

	public static DatFile createDatFile(final String fileName, final JFrame frame) throws NotDatFile, FileEnd, IOException
	{
		DatFile datFile = new DatFile();
		try (FileInputStream in = new FileInputStream(fileName))
		{
			datFile.memory = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
		}
		if (datFile.memory.limit() < 128)
			throw new FileEnd();
		if (!"BUILD".equals(datFile.getString(16, 21)))
			throw new NotDatFile("there is no BUILD in its header");
		String name = datFile.getString(0, 16).replace("\0", "");
		for (DatHeader.AcType acType : DatHeader.AcType.values())
		{
			if (acType.name().equals(name))
				datFile.acType = acType;
		}
		return datFile;
	}

	String getString(final int from, final int to)
	{
		return new String(memory.array(), from, to - from, StandardCharsets.US_ASCII);
	}

	/**
	 * Moves to the next record; FileEnd when there is none
	 */
	void nextRecord() throws FileEnd
	{
		while (position < memory.limit() && (memory.get(position) != 0x55
				|| position + 1 < memory.limit() && (memory.get(position + 1) & 0xff) < 8))
			position++;
		if (position + 8 > memory.limit() || position + (memory.get(position + 1) & 0xff) > memory.limit())
			throw new FileEnd();
		type = memory.getShort(position + 2) & 0xffff;
		tick = memory.getInt(position + 4) & 0xffffffffL;
		start = position + 8;
		end = position + (memory.get(position + 1) & 0xff);
		position = end;
	}

	public void preAnalyze()
	{
		try
		{
			while (true)
			{
				nextRecord();
				if (type == OSD && firstMotorStartTick == 0 && getByte(12) != 0)
					firstMotorStartTick = tick;
				if (type == OSD && flightStartTick == -1 && getByte(13) != 0)
					flightStartTick = tick;
			}
		}
		catch (FileEnd e)
		{
			// the end of the records
		}
	}

	public void reset()
	{
		position = 128;
	}

	float getFloat(final int offset)
	{
		return memory.getFloat(start + offset);
	}

	byte getByte(final int offset)
	{
		return memory.get(start + offset);
	}

	public ConvertDat createConvertDat() throws NotDatFile
	{
		if (acType == DatHeader.AcType.UNKNOWN)
			throw new NotDatFile("the aircraft type is not known");
		return new ConvertDat(this);
	}
}
