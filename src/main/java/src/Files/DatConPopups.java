/*
 * Shows a dialog over the given frame saying that a file of unknown aircraft type was not
 * converted.
 */
package src.Files;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DatConPopups
{
	public static void noACType(final JFrame frame)
	{
		JOptionPane.showMessageDialog(frame, "The aircraft type could not be found, so the file was not converted.");
	}
}
