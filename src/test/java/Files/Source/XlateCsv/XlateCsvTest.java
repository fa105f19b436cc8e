/*
 * Writes small CSVs to a temporary folder and opens them through CsvView.open, checking the
 * columns the translation adds after the input's and that a CSV lacking a column it reads is
 * refused.
 */
package Files.Source.XlateCsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import apps.CsvView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XlateCsvTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String csv(final String text) throws IOException
	{
		File file = File.createTempFile("flight", ".csv", folder.getRoot());
		java.nio.file.Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	@Test
	public void addsComputedColumnsThroughCsvView() throws IOException
	{
		String in = csv("offsetTime,OSD.roll,OSD.pitch,OSD.yaw\n0.0,10,0,175\n0.1,0,5,-175\n0.6,0,-10,-170\n");
		String made = new CsvView().open(in);
		// The output's path follows the input's path plus a colon and a space in the string that
		// open returns.
		List<String> out = java.nio.file.Files.readAllLines(Paths.get(made.substring(in.length() + 2)));

		assertEquals("offsetTime,OSD.roll,OSD.pitch,OSD.yaw,General.downlinkSigStrength,OSD.tiltInclination,OSD.tiltDirection,OSD.yawUnWrapped",
				out.get(0));
		// signal strength, tilt inclination, tilt direction and unwrapped yaw of each row
		double[][] expected = { { Double.NaN, 10, -95, 175 }, { 100, 5, 5, 185 }, { 96, 10, -170, 190 } };
		// A 10-degree right roll tilts toward +90, and 90 + 175 = 265 wraps to -95; the yaw going
		// from 175 to -175 is a 10-degree step, so it is 185 unwrapped.
		for (int row = 0; row < expected.length; row++)
		{
			String[] cells = out.get(row + 1).split(",", -1);
			for (int i = 0; i < 4; i++)
				assertEquals(expected[row][i], cells[4 + i].isEmpty() ? Double.NaN : Double.parseDouble(cells[4 + i]), 1e-9);
		}
	}

	@Test
	public void refusesACsvWithoutItsColumns() throws IOException
	{
		String noYaw = csv("offsetTime,OSD.roll,OSD.pitch\n0,1,2\n");
		assertEquals(noYaw + ": failed, the CSV has no column OSD.yaw", new CsvView().open(noYaw));
		String noTime = csv("time,OSD.roll,OSD.pitch,OSD.yaw\n0,1,2,3\n");
		assertEquals(noTime + ": failed, the CSV has no column offsetTime", new CsvView().open(noTime));
		// The refusal comes before the PrintStream opens, so no xlate.csv file is made.
		assertFalse(new File(new CsvView().getTempDirName(), new File(noTime).getName().replace("csv", "xlate.csv")).exists());
	}
}
