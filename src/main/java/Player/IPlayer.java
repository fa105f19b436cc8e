/*
 * Declares what CsvView asks of each player it keeps: its window, iconified, deiconified or
 * removed along with the main window, and setHighlight, by which CsvView.setHighlight hands a time
 * clicked in one player to the rest.
 */
package Player;

import apps.CsvView;

import info.monitorenter.gui.chart.traces.DatCon.DatConTrace;

import java.awt.Graphics;

import javax.swing.JFrame;

/**
 * A view of a flight that CsvView keeps in step with its other players
 */
public interface IPlayer
{
	public JFrame getFrame();

	public void copyToSystemClipboard();

	public CsvView getCsvView();

	public String getTitle();

	public Interval getInterval();

	public void setInterval(Interval interval);

	public void zoomReset();

	public void setHighlight(float time);

	public void removeTrace(DatConTrace datTrace);

	public void startWaitCursor();

	public void stopWaitCursor();

	public void paintHighLight(Graphics g);

	public void iconify();

	public void deiconify();

	public void removeFrame();

	public void setSelectedPlayer(IPlayer iPlayer);

	public void expose();
}
