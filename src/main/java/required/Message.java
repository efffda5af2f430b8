package required;

import javax.swing.JOptionPane;

/**
 * Shows messages to the user in dialogs.
 */
public class Message
{
	/**
	 * Shows a modal message dialog.
	 * @param message The text of the message.
	 * @param title The title of the dialog.
	 * @param type "error" or "warning" choose those kinds of dialog; anything else shows a plain information dialog.
	 */
	public static void showMessage(String message, String title, String type)
	{
		int kind = JOptionPane.INFORMATION_MESSAGE;
		
		if (type.equals("error"))
		{
			kind = JOptionPane.ERROR_MESSAGE;
		}
		
		if (type.equals("warning"))
		{
			kind = JOptionPane.WARNING_MESSAGE;
		}
		
		JOptionPane.showMessageDialog(null, message, title, kind);
	}
}
