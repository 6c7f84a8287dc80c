/*
 * Opens the project website in the default browser through Desktop; when Desktop is unsupported,
 * nothing happens and no message appears.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.util.Lang;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class OpenWebsiteAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private Frame frm_owner;
	
	public OpenWebsiteAction(String title, Frame owner) {
		super();
		
		putValue(Action.NAME, title);
		
		frm_owner = owner;
	}
	
	public void actionPerformed(ActionEvent ae) {
		try {
			if(Desktop.isDesktopSupported()) {
				Desktop.getDesktop().browse(new URI("http://www.reminder-homepage.example"));
			}
			
		} catch (Exception e) {
			// Any exception from building the URI or launching the browser ends in a localized
			// warning owned by the stored frame.
			JOptionPane.showMessageDialog(frm_owner, Lang.txt("msg_error_website"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
		}
		
	}
}
