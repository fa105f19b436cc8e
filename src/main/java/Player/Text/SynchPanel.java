package Player.Text;

import Files.Persist;

import apps.CsvView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Where the user chooses whether a TextPlayer's times go To the other players, come From them, or
 * Both
 */
public class SynchPanel extends JPanel implements ActionListener
{
	JComboBox<SynchAction> synchActions = new JComboBox<SynchAction>(SynchAction.values());

	public SynchPanel(final TextPlayer textPlayer, final CsvView csvView)
	{
		this.add(new JLabel("Synch: "));
		synchActions.setSelectedItem(Persist.textPlayerSynchAction);
		synchActions.addActionListener(this);
		this.add(synchActions);
	}

	@Override
	public void actionPerformed(final ActionEvent ae)
	{
		Persist.textPlayerSynchAction = (SynchAction) synchActions.getSelectedItem();
	}
}
