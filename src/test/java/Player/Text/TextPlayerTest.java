/*
 * Opens event logs as TextPlayers through CsvView.openEventLog and checks, through their text area
 * and highlighter, which lines show, which line a time finds, how search steps among matches, and
 * how a clicked time passes between players under each SynchAction.
 */
package Player.Text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Files.Persist;

import apps.CsvView;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextPlayerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The untimed second line is expected to be left out of the shown text.
	 */
	private static final String LOG = "-1.000 : Motors started\nnot a time\n0.000 : Takeoff\n2.000 : Go home\n";

	private TextPlayer open(final CsvView csvView, final String text) throws IOException
	{
		File log = folder.newFile();
		java.nio.file.Files.writeString(log.toPath(), text);
		return csvView.openEventLog(log.getPath());
	}

	private static JTextArea textArea(final TextPlayer player)
	{
		return (JTextArea) player.scrollPane.getViewport().getView();
	}

	/**
	 * Clicks the line that begins with text, as a user does
	 */
	private static void click(final TextPlayer player, final String text) throws BadLocationException
	{
		JTextArea textArea = textArea(player);
		textArea.setSize(800, 600);
		Rectangle at = textArea.modelToView(textArea.getText().indexOf(text));
		textArea.dispatchEvent(new MouseEvent(textArea, MouseEvent.MOUSE_CLICKED, 0, 0, at.x + 2, at.y + 2, 1, false));
	}

	/**
	 * The text under the line highlight, or null
	 */
	private static String highlighted(final TextPlayer player) throws BadLocationException
	{
		for (Highlighter.Highlight h : player.highLighter.getHighlights())
		{
			// Matching player.painter keeps out the search highlights, which share the same
			// highlighter.
			if (h.getPainter() == player.painter)
				return textArea(player).getText(h.getStartOffset(), h.getEndOffset() - h.getStartOffset());
		}
		return null;
	}

	@After
	public void restoreSynchAction()
	{
		// The setting is static, so it goes back to its starting value Both after each test.
		Persist.textPlayerSynchAction = SynchAction.Both;
	}

	@Test
	public void showsTimedLinesAndFindsTheNearest() throws IOException
	{
		TextPlayer player = open(new CsvView(), LOG);
		assertEquals("-1.000 : Motors started\n0.000 : Takeoff\n2.000 : Go home\n", textArea(player).getText());
		// 0.9 is nearer to 0.000 than to 2.000, and 1.9 is nearer to 2.000; -3 and 2.5, past
		// either end of the log, find no line.
		assertEquals("0.000 : Takeoff", player.getLine(0.9).getContent());
		assertEquals("2.000 : Go home", player.getLine(1.9).getContent());
		assertEquals("2.000 : Go home", player.getLine(2).getContent());
		assertNull(player.getLine(-3));
		assertNull(player.getLine(2.5));
	}

	@Test
	public void searchSelectsTheFirstMatchAndTheArrowsStep() throws IOException
	{
		TextPlayer player = open(new CsvView(), LOG);
		SearchPanel searchPanel = player.searchPanel;
		searchPanel.searchField.setText("o");
		// A lowercase o occurs twice in Motors, once in Takeoff and twice in Go home, making five
		// matches.
		assertEquals(5, player.searchItems.size());
		assertEquals(player.searchItems.get(0), player.selectedSearchItem);
		searchPanel.downArrow.doClick();
		assertEquals(player.searchItems.get(1), player.selectedSearchItem);
		assertEquals(player.searchItems.get(1).start, textArea(player).getCaretPosition());
		searchPanel.upArrow.doClick();
		searchPanel.upArrow.doClick();
		// From the second match, two steps up wrap past the first match to the fifth.
		assertEquals(player.searchItems.get(4), player.selectedSearchItem);
		assertEquals(5, player.highLighter.getHighlights().length);
		searchPanel.searchField.setText("");
		assertEquals(0, player.highLighter.getHighlights().length);
	}

	@Test
	public void clickedTimeGoesThroughCsvViewByTheSynchAction() throws Exception
	{
		for (SynchAction synchAction : SynchAction.values())
		{
			Persist.textPlayerSynchAction = synchAction;
			CsvView csvView = new CsvView();
			TextPlayer from = open(csvView, LOG);
			TextPlayer other = open(csvView, "0.000 : Battery ok\n1.000 : Landing\n3.000 : Stop\n");
			click(from, "0.000 : Takeoff");
			assertEquals("0.000 : Takeoff", highlighted(from));
			// Both players read the one static setting, so a click passes only when the sender
			// sends, under To or Both, and the receiver takes, under From or Both; only Both does
			// both.
			assertEquals(synchAction == SynchAction.Both ? "0.000 : Battery ok" : null, highlighted(other));
			// a time from another kind of player
			csvView.setHighlight(null, 1.0f);
			// A null sender reaches both players; only a player that takes times shows Landing at
			// 1.000.
			assertEquals(synchAction == SynchAction.To ? null : "1.000 : Landing", highlighted(other));
			// a time before the other's first line clears its highlight
			click(from, "-1.000 : Motors started");
			// -1.000 lies before the other player's first line, so under Both its highlight
			// clears; under From the click isn't sent and Landing stays.
			assertEquals(synchAction == SynchAction.From ? "1.000 : Landing" : null, highlighted(other));
		}
	}
}
