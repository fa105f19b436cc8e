/*
 * Writes .DAT files byte by byte into a temporary folder and checks what CsvView.open and
 * RunDatCon make of them: the CSV, the event log and the XML, the tick that times count from, and
 * the refusal of bad files.
 */
package Files.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import apps.CsvView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import src.Files.DatFile;
import src.Files.DatHeader;
import src.Files.Exception.FileEnd;
import src.Files.Exception.NotDatFile;

public class RunDatConTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A .DAT file of the 128-byte header and the given bytes
	 */
	private String dat(final String acType, final String build, final byte[]... records) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Padding the type with NULs to 16 bytes puts build at byte 16, where DatFile looks for
		// BUILD; copyOf zero-fills the rest of the 128 bytes.
		bytes.write(Arrays.copyOf((acType + "\0".repeat(16 - acType.length()) + build).getBytes(), 128));
		for (byte[] record : records)
			bytes.write(record);
		File file = File.createTempFile("FLY", ".DAT", folder.getRoot());
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(bytes.toByteArray());
		}
		return file.getPath();
	}

	private static byte[] record(final int type, final int tick, final byte[] payload)
	{
		return ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x55).put((byte) (8 + payload.length))
				.putShort((short) type).putInt(tick).put(payload).array();
	}

	private static byte[] osd(final int tick, final float roll, final int motorsOn, final int flying)
	{
		return record(1, tick, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putFloat(roll).putFloat(-2).putFloat(90)
				.put((byte) motorsOn).put((byte) flying).array());
	}

	private static List<String> lines(final String fileName) throws IOException
	{
		return java.nio.file.Files.readAllLines(Paths.get(fileName));
	}

	@Test
	public void convertsADatFileThroughCsvView() throws IOException
	{
		// Bytes 7, 0x55, 3, 9 start no record, since a 0x55 followed by a length under 8 is
		// skipped. Type 7 fills no column, but its tick 1230 still moves the rows on. The last
		// record keeps only 12 of its 22 bytes, so it ends the records and tick 1300 gets no row.
		String datFileName = dat("P4", "BUILD", osd(0, 1, 0, 0), record(2, 300, "Motors started, ok".getBytes()), osd(600, 2, 1, 0),
				new byte[] { 7, 0x55, 3, 9 }, osd(1200, 3, 1, 1), record(7, 1230, new byte[4]), osd(1260, 4, 1, 1),
				Arrays.copyOf(osd(1300, 5, 1, 1), 12));
		String made = new CsvView().open(datFileName);

		// Each output is named from the .DAT file's name without DAT, followed by the file's
		// length in bytes.
		String root = new CsvView().getTempDirName() + File.separator + new File(datFileName).getName().replace("DAT", "")
				+ new File(datFileName).length();
		assertEquals(datFileName + ": " + root + ".csv, " + root + ".xml, " + root + ".log", made);
		List<String> csv = lines(root + ".csv");
		assertEquals("Tick#,offsetTime,OSD.roll,OSD.pitch,OSD.yaw,OSD.motorsOn,OSD.flying,eventLog,3.7.6", csv.get(0));
		assertEquals("0,-2.000,1.0,-2.0,90.0,0,0,", csv.get(1));
		assertEquals("300,-1.500,1.0,-2.0,90.0,0,0,Motors started  ok", csv.get(16));
		assertEquals("1200,0.000,3.0,-2.0,90.0,1,1,", csv.get(61));
		assertEquals("1260,0.100,4.0,-2.0,90.0,1,1,", csv.get(csv.size() - 1));
		// Ticks 0 to 1260 in steps of 20 make 64 rows, plus the header.
		assertEquals(1 + 1260 / 20 + 1, csv.size());
		assertEquals(List.of("-1.500 : Motors started, ok"), lines(root + ".log"));
		assertTrue(lines(root + ".xml").contains("<signal name=\"OSD.roll\" units=\"degrees\"/>"));
	}

	@Test
	public void offsetIsTheMotorStartWhenTheAircraftNeverFlies() throws IOException
	{
		SourceFile sourceFile = new SourceFile();
		new RunDatCon(new CsvView()).getCsvFileName(sourceFile, dat("I1", "BUILD", osd(0, 1, 0, 0), osd(600, 1, 1, 0), record(2, 900, "x".getBytes())));
		// Flying is never set, so times count from tick 600, where motorsOn is first set: (900 -
		// 600) / 600 = 0.500.
		assertEquals(List.of("0.500 : x"), lines(sourceFile.getEventLog()));
	}

	@Test
	public void refusesFilesItCannotConvert() throws Exception
	{
		// BUIL leaves byte 20 a NUL, so the header lacks BUILD and no CSV name comes back; an
		// empty file is shorter than the header.
		assertNull(new RunDatCon(new CsvView()).getCsvFileName(new SourceFile(), dat("P4", "BUIL", osd(0, 1, 0, 0))));
		File shortFile = folder.newFile();
		assertThrows(FileEnd.class, () -> DatFile.createDatFile(shortFile.getPath(), null));
		DatFile datFile = DatFile.createDatFile(dat("X9", "BUILD", osd(0, 1, 0, 0)), null);
		assertEquals(DatHeader.AcType.UNKNOWN, datFile.acType);
		assertThrows(NotDatFile.class, () -> datFile.createConvertDat());
	}
}
