/*
 * A dialog, not modal, that shows the progress and the reports of long computations in a
 * scrollable, read-only text area. The one dialog is made when the class is loaded, so it needs a
 * display.
 */
package quariria.gui.dialog.common;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The progress dialog.
 */
public class ProgressDialog extends JDialog {
	private static final long serialVersionUID = 4420196573823580351L;

	/**
	 * The one progress dialog.
	 */
	public static ProgressDialog progressDialog = new ProgressDialog();

	/**
	 * The text area of the messages.
	 */
	JTextArea messageTextArea;

	/**
	 * Make the dialog.
	 */
	private ProgressDialog() {
		setTitle("Progress");
		setModal(false);
		messageTextArea = new JTextArea(20, 60);
		messageTextArea.setEditable(false);
		add(new JScrollPane(messageTextArea));
		pack();
	}// Of the constructor

	/**
	 * Show the given message.
	 * 
	 * @param paraMessage
	 *            The message.
	 */
	public void setMessageAndShow(String paraMessage) {
		messageTextArea.setText(paraMessage);
		setVisible(true);
	}// Of setMessageAndShow

}// Of class ProgressDialog
