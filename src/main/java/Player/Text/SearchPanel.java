/*
 * Search bar shown above the event-log text. Every edit to its field reruns TextPlayer's search
 * over the whole text, and the two arrow buttons step the selected match through TextPlayer's list
 * of matches.
 */
package Player.Text;

import Files.WrapLayout;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchPanel extends JPanel implements ActionListener, DocumentListener
{
	TextPlayer textPlayer = null;
	JTextField searchField = null;
	JButton downArrow = new JButton(new ImageIcon("icons/down.png"));
	JButton upArrow = new JButton(new ImageIcon("icons/up.png"));

	public SearchPanel(final TextPlayer textPlayer)
	{
		this.textPlayer = textPlayer;
		WrapLayout layout = new WrapLayout(FlowLayout.LEFT, 0, 0);
		this.setLayout(layout);
		this.setBackground(textPlayer.getBackground());
		this.setBorder(BorderFactory.createLineBorder(Color.black, 1));

		searchField = new JTextField(30);
		searchField.getDocument().addDocumentListener(this);

		this.add(new JLabel("Search: "));
		this.add(searchField);
		downArrow.addActionListener(this);
		this.add(downArrow);
		upArrow.addActionListener(this);
		this.add(upArrow);

	}

	@Override
	public void actionPerformed(final ActionEvent ae)
	{
		final Object source = ae.getSource();
		final int count = textPlayer.searchItems.size();
		if (count > 0)
		{
			// The down arrow selects the next match and the up arrow the one before
			final int index = textPlayer.searchItems.indexOf(textPlayer.selectedSearchItem);
			// The old selection goes back to the plain match colour before the new one turns
			// green.
			textPlayer.selectedSearchItem.setSelected(false);
			// Adding count - 1 steps back one with wrap-around: with 5 matches and the first
			// selected, the up arrow gives (0 + 4) % 5 = 4, the last match.
			textPlayer.setSelectedSearchItem(textPlayer.searchItems.get((index + (source != downArrow ? count - 1 : 1)) % count));
		}
	}

	/**
	 * Attribute changes leave the text unchanged, so no new search is run.
	 */
	@Override
	public void changedUpdate(final DocumentEvent e)
	{

	}

	@Override
	public void insertUpdate(final DocumentEvent e)
	{
		textPlayer.searchAndHiLight(searchField.getText());
	}

	@Override
	public void removeUpdate(final DocumentEvent e)
	{
		textPlayer.searchAndHiLight(searchField.getText());
	}

}
