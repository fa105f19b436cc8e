/*
 * Shows an event-log file as read-only text and ties each text line to the time at its start. A
 * time coming from the chart side highlights the nearest line, and a click on a line sends its
 * time back, each direction gated by the synch setting in Persist. populateLines fills both the
 * text area and _lines, whose start and end offsets index into the text area, and getLine and
 * caretToTime search that list. Text search marks every match with a SearchItem highlight and
 * tracks one selected match, which SearchPanel moves between. All highlights go through the one
 * Highlighter taken from the text area.
 */
package Player.Text;

import Files.Persist;

import Player.IPlayer;
import Player.Interval;
import Player.Title;

import apps.CsvView;

import info.monitorenter.gui.chart.traces.DatCon.DatConTrace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import src.Files.Log;

/**
 * Text-based view of an event log
 */

public class TextPlayer extends JPanel implements IPlayer
{
    private CsvView csvView;
    private String title = "";
    private JTextArea textArea;
    private File textFile;
    private TextPlayerFrame textPlayerFrame;
    JScrollPane scrollPane = null;
    /**
     * One entry per displayed line in file order; getLine's scan relies on times rising along the
     * list.
     */
    Vector<Line> _lines = new Vector<Line>(200, 200);
    /**
     * Pink marks the line matched to the current time, cyan marks every search match and green
     * marks the selected match.
     */
    Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(Color.pink);
    Highlighter.HighlightPainter searchItemPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.CYAN);
    Highlighter.HighlightPainter selectedSearchItemPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.GREEN);

    Highlighter highLighter = null;
    SynchPanel synchPanel = null;
    SearchPanel searchPanel = null;

    public TextPlayer(final CsvView csvView, final String eventLogFileName)
    {
        this.csvView = csvView;
        textFile = new File(eventLogFileName);
        this.setLayout(new BorderLayout());
        textArea = new JTextArea(25, 100);
        textArea.addMouseListener(new MouseInputAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // viewToModel turns the click point into a text offset; a click outside any line
                // gives NaN, which localSetHighlight ignores.
                caretPos = textArea.viewToModel(e.getPoint());
                double time = caretToTime(caretPos);
                localSetHighlight(time);
            }

        });
        // Shared by the synced-line highlight and all search highlights, so clearing it removes
        // both kinds.
        highLighter = textArea.getHighlighter();

        scrollPane = new JScrollPane(textArea);
        textArea.setEditable(false);
        synchPanel = new SynchPanel(this, csvView);
        searchPanel = new SearchPanel(this);
        this.setInterval(csvView.getZoomOutInterval());
        this.add(scrollPane, BorderLayout.CENTER);
        this.add(synchPanel, BorderLayout.SOUTH);
        this.add(searchPanel, BorderLayout.NORTH);
        populateLines(textFile);
        doLayout();
        
    }

    protected double caretToTime(final int caret)
    {
        // Linear scan; a caret on a line's newline still maps to that line because end is compared
        // inclusively.
        for (int i = 0; i < _lines.size(); i++)
        {
            Line line = _lines.get(i);
            if (line.getStart() <= caret && caret <= line.getEnd())
            {
                return line.getTime();
            }
        }

        return Double.NaN;
    }

    // leading signed number of each event log line is its time
    Pattern timePattern = Pattern.compile("([+|-]*\\d*\\.?\\d*)");

    private void populateLines(final File eventLogFile)
    {
        BufferedReader reader = null;
        String lineStr = null;
        int beginLine = 0;
        int endLine = 0;
        try
        {
            reader = new BufferedReader(new FileReader(textFile));
            while ((lineStr = reader.readLine()) != null)
            {
                Matcher m = timePattern.matcher(lineStr);
                if (m.find())
                {
                    // The pattern can match an empty string at the start, so a line without a
                    // leading number yields an unparsable string, throws in parseDouble and is
                    // left out of both the text area and _lines.
                    String timeStr = lineStr.substring(m.start(1), m.end(1));
                    try
                    {
                        double time = Double.parseDouble(timeStr);
                        // Offsets count only appended lines plus one newline each: a first line
                        // "1.5 start" of 9 characters spans 0 to 9, and the next line begins at
                        // 10.
                        endLine = beginLine + lineStr.length();
                        Line line = new Line(time, beginLine, endLine);
                        beginLine = endLine + 1;
                        _lines.add(line);
                        textArea.append(lineStr + "\n");
                    }
                    catch (Exception e)
                    {

                    }
                }

            }

        }
        catch (FileNotFoundException e)
        {
            Log.Exception(e);
        }
        catch (IOException e)
        {
            Log.Exception(e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    Log.Exception(e);
                }
            }

        }

    }

    /**
     * Maps one displayed line to its time and to the text-area offsets of its first character and
     * of its trailing newline.
     */
    public class Line
    {
        double time = Double.NaN;
        int start = -1;
        int end = -1;

        public Line(final double time, final int start, final int end)
        {
            this.time = time;
            this.start = start;
            this.end = end;
        }

        public int getStart()
        {

            return start;
        }

        public int getEnd()
        {

            return end;
        }

        public double getTime()
        {

            return time;
        }

        public String toString()
        {

            return "LINE[" + start + "," + end + "]";
        }

        public String getContent()
        {
            try
            {

                // end - start is the line's length without the newline.
                return textArea.getText(start, end - start);
            }
            catch (BadLocationException e)
            {
                e.printStackTrace();

                return null;
            }

        }
    }

    /**
     * Picks the nearer of the two lines bracketing time, and ties go to the later line. Returns
     * null with no lines, before the first line's time, or after the last line's time.
     */
    public Line getLine(final double time)
    {
        Line retv = null;

        if (_lines.isEmpty() || time < _lines.get(0).getTime())
        {
            return null;
        }

        // beforeDelta holds the distance back to the previous line; with lines at 1.0 and 2.0, a
        // time of 1.7 gives 0.7 against 0.3 and picks the line at 2.0.
        double beforeDelta = time - _lines.get(0).getTime();
        double afterDelta = Double.NaN;
        for (int i = 1; i < _lines.size(); i++)
        {
            Line line = _lines.get(i);
            if (line.getTime() > time)
            {
                afterDelta = line.getTime() - time;
                if (afterDelta > beforeDelta)
                {
                    return _lines.get(i - 1);
                }
                else
                {
                    return _lines.get(i);
                }
            }
            beforeDelta = time - line.getTime();

        }
        // At the last line's own time that line is the one
        if (time == _lines.lastElement().getTime())
        {
            retv = _lines.lastElement();
        }
        return retv;
    }

    /**
     * One search match, holding its highlight tag so its colour can be swapped or removed; the
     * constructor already paints it cyan.
     */
    public class SearchItem
    {
        Highlighter.Highlight hilight = null;
        int start = -1;
        int end = -1;

        public SearchItem(final int start, final int end)
        {
            this.start = start;
            this.end = end;
            setSelected(false);
        }

        public void removeHilight()
        {
            if (hilight != null)
            {
                highLighter.removeHighlight(hilight);
            }
        }

        public void setSelected(final boolean selected)
        {
            try
            {
                // Dropping the old tag before adding the new one keeps exactly one highlight per
                // match.
                if (hilight != null)
                {
                    highLighter.removeHighlight(hilight);
                }
                if (selected)
                {
                    hilight = (Highlighter.Highlight) highLighter.addHighlight(start, end, selectedSearchItemPainter);
                }
                else
                {
                    hilight = (Highlighter.Highlight) highLighter.addHighlight(start, end, searchItemPainter);
                }

            }
            catch (BadLocationException e)
            {
                e.printStackTrace();
            }
        }

    }

    Vector<SearchItem> searchItems = new Vector<SearchItem>();
    SearchItem selectedSearchItem = null;

    public void searchAndHiLight(final String searchTerm)
    {
        // The vector is emptied without removing tags, so removeAllHighlights clears them together
        // with the synced-line highlight; highlight is nulled so the next localSetHighlight adds a
        // fresh tag instead of changing a removed one.
        removeAllSearchItems();
        highLighter.removeAllHighlights();
        highlight = null;
        if (searchTerm.length() > 0)
        {
        	String content = textArea.getText();
        	int start = 0;
    		int end = 0;
        	while (start < content.length() - searchTerm.length())
        	{
        		end = start + searchTerm.length();
        		// The comparison ignores case, and after a hit the scan resumes past it, so
        		// matches never overlap.
        		if (content.substring(start,end).equalsIgnoreCase(searchTerm))
        		{
    				final SearchItem si = new SearchItem(start, end);
    				searchItems.add(si);
    				start = start+searchTerm.length();
        		}
        		else
        		{
        			start++;
        		}
        	}
        }

        if (!searchItems.isEmpty())
        {
            // The first match is selected, which turns it green and moves the caret to it.
            setSelectedSearchItem(searchItems.get(0));
        }
    }

    public void setSelectedSearchItem(final SearchItem si)
    {
        // The previous selection is not reset here; SearchPanel clears it before calling, and
        // searchAndHiLight has already removed all earlier highlights.
        this.selectedSearchItem = si;
        si.setSelected(true);
        setCaret(si.start);
    }

    public void removeAllSearchItems()
    {
        searchItems.setSize(0);
    }

    public JFrame getFrame()
    {
        return textPlayerFrame;
    }

    /**
     * getFrame, iconify, deiconify, removeFrame and expose use textPlayerFrame, so setFrame must
     * be called before any of them.
     */
    public void setFrame(TextPlayerFrame jFrame)
    {
        textPlayerFrame = jFrame;
    }

    public void copyToSystemClipboard()
    {

    }

    public CsvView getCsvView()
    {
        return csvView;
    }

    public String getTitle()
    {
        return "eventLog::" + Title.getTitle();
    }

    public Interval getInterval()
    {

        return null;
    }

    public void setInterval(final Interval interval)
    {

    }

    public void zoomReset()
    {

    }

    Object highlight = null;
    private int caretPos;

    private void localSetHighlight(final double time)
    {
        if (Double.isNaN(time))
        {

            return;
        }
        Line lineToHighlight = getLine(time);

        try
        {
            // A time after the last line's time removes the line highlight rather than leaving it
            // on a line that no longer matches.
            if (lineToHighlight == null)
            {
                if (highlight != null)
                {
                    highLighter.removeHighlight(highlight);
                    highlight = null;
                }
            }
            else
            {

                // One highlight tag is created once and then moved with changeHighlight.
                if (highlight == null)
                {
                    highlight = highLighter.addHighlight(lineToHighlight.getStart(), lineToHighlight.getEnd(), painter);
                }
                else
                {
                    highLighter.changeHighlight(highlight, lineToHighlight.getStart(), lineToHighlight.getEnd());
                }
                setCaret(lineToHighlight.getStart());
                // Outgoing sync to the CSV view happens only for To or Both, and incoming sync in
                // setHighlight only for From or Both.
                if (Persist.textPlayerSynchAction == SynchAction.To || Persist.textPlayerSynchAction == SynchAction.Both)
                {
                    csvView.setHighlight(this, (float) time);
                }
            }
        }
        catch (BadLocationException e)
        {
            Log.Exception(e);
        }
    }

    private void setCaret(final int pos)
    {
        textArea.setCaretPosition(pos);
        caretPos = pos;
    }

    public void setHighlight(final float time)
    {
        if (Persist.textPlayerSynchAction == SynchAction.From || Persist.textPlayerSynchAction == SynchAction.Both)
        {
            localSetHighlight(time);
        }
    }

    public void removeTrace(final DatConTrace datTrace)
    {

    }

    public void startWaitCursor()
    {

    }

    public void stopWaitCursor()
    {

    }

    public void paintHighLight(final Graphics g)
    {

    }

    public void iconify()
    {
        textPlayerFrame.setState(Frame.ICONIFIED);
    }

    public void deiconify()
    {
        textPlayerFrame.setState(Frame.NORMAL);
    }

    public void removeFrame()
    {
        textPlayerFrame.dispose();
    }

    public void setSelectedPlayer(final IPlayer iPlayer)
    {

    }

    public void expose()
    {
        textPlayerFrame.expose();
    }
}
