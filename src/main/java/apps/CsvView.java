package apps;

import Files.Source.RunDatCon;
import Files.Source.SourceFile;
import Files.Source.XlateCsv.XlateCsv;

import Player.IPlayer;
import Player.Interval;
import Player.Title;
import Player.Text.TextPlayer;
import Player.Text.TextPlayerFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import src.Files.Log;

/**
 * The start, and the main window: it lists what each file named on the command line made, and
 * keeps the players it opens in step
 */
public class CsvView
{
	public static JFrame frame = null;
	private Interval zoomOutInterval = null;
	private Vector<IPlayer> players = new Vector<IPlayer>();
	private boolean handingOut = false;

	public static void main(final String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				final CsvView csvView = new CsvView();
				JTextArea made = new JTextArea(10, 100);
				made.setEditable(false);
				frame = new JFrame("CsvView");
				frame.add(new JScrollPane(made));
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.addWindowListener(new WindowAdapter()
				{
					public void windowIconified(final WindowEvent e)
					{
						for (IPlayer player : csvView.players)
							player.iconify();
					}

					public void windowDeiconified(final WindowEvent e)
					{
						for (IPlayer player : csvView.players)
							player.deiconify();
					}

					public void windowClosing(final WindowEvent e)
					{
						for (IPlayer player : csvView.players)
							player.removeFrame();
					}
				});
				frame.pack();
				frame.setVisible(true);
				for (String fileName : args)
					made.append(csvView.open(fileName) + "\n");
			}
		});
	}

	/**
	 * Converts a .DAT file and shows its event log, or translates a CSV; returns what it made
	 */
	public String open(final String fileName)
	{
		File file = new File(fileName);
		Title.setTitle(file.getName());
		try
		{
			if (fileName.toUpperCase().endsWith(".DAT"))
			{
				SourceFile sourceFile = new SourceFile();
				RunDatCon runDatCon = new RunDatCon(this);
				String csvFileName = runDatCon.getCsvFileName(sourceFile, fileName);
				if (csvFileName == null)
					return fileName + ": failed";
				openEventLog(sourceFile.getEventLog());
				return fileName + ": " + csvFileName + ", " + runDatCon.getXMLFileName() + ", " + sourceFile.getEventLog();
			}
			if (fileName.toLowerCase().endsWith(".csv"))
			{
				String outFileName = getTempDirName() + File.separator + file.getName().replaceAll("(?i)csv$", "xlate.csv");
				XlateCsv.translate(fileName, outFileName);
				return fileName + ": " + outFileName;
			}
			return fileName + ": failed, neither a .DAT nor a .csv file";
		}
		catch (Exception e)
		{
			Log.Exception(e);
			return fileName + ": failed, " + e.getMessage();
		}
	}

	/**
	 * A TextPlayer of the event log, in a window of its own when there is a main window
	 */
	public TextPlayer openEventLog(final String eventLogFileName)
	{
		TextPlayer textPlayer = new TextPlayer(this, eventLogFileName);
		players.add(textPlayer);
		if (frame != null)
			new TextPlayerFrame(textPlayer).expose();
		return textPlayer;
	}

	public String getTempDirName()
	{
		File tempDir = new File(System.getProperty("java.io.tmpdir"), "CsvView");
		tempDir.mkdirs();
		return tempDir.getPath();
	}

	public Interval getZoomOutInterval()
	{
		return zoomOutInterval;
	}

	/**
	 * Hands the time a player's user clicked to every other player. A player under Both hands it
	 * back, and that echo is not handed out again.
	 */
	public void setHighlight(final IPlayer from, final float time)
	{
		if (handingOut)
			return;
		handingOut = true;
		try
		{
			for (IPlayer player : players)
			{
				if (player != from)
					player.setHighlight(time);
			}
		}
		finally
		{
			handingOut = false;
		}
	}
}
