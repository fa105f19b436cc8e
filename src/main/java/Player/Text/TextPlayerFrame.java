/*
 * Gives a TextPlayer its own window, packed to the player's size; CsvView.openEventLog shows it
 * through expose.
 */
package Player.Text;

import javax.swing.JFrame;

/**
 * The window of one TextPlayer
 */
public class TextPlayerFrame extends JFrame
{
	public TextPlayerFrame(final TextPlayer textPlayer)
	{
		super(textPlayer.getTitle());
		textPlayer.setFrame(this);
		setContentPane(textPlayer);
		pack();
	}

	public void expose()
	{
		setVisible(true);
		toFront();
	}
}
