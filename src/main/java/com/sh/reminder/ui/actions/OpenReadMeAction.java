/*
 * Opens a readme text file from the application's docs folder with the desktop's default handler.
 * It prefers a file named after the default locale's language and falls back to the generic
 * readme.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class OpenReadMeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private Frame frm_owner;
	
	public OpenReadMeAction(String title, Frame owner) {
		super();
		
		putValue(Action.NAME, title);
		
		frm_owner = owner;
	}
	
	public void actionPerformed(ActionEvent ae) {
		try {
			// For a German default locale the path is the root followed by "docs/readme_de.txt".
			String path = FileUtils.getRoot() + "docs/readme_" + Locale.getDefault().getLanguage().toLowerCase() + ".txt";
			
			File readMe = new File(path);
			
			// fall back to the generic readme if no localized one exists
			if(!readMe.exists()) {
				readMe = new File(FileUtils.getRoot() + "docs/readme.txt");
			}
			
			// On platforms without Desktop support, nothing opens and no message is shown.
			if(Desktop.isDesktopSupported()) {
				Desktop.getDesktop().open(readMe);
			}
			
		} catch (Exception e) {
			// Any failure, such as no handler for text files or a missing generic readme, ends in
			// a localized warning dialog.
			JOptionPane.showMessageDialog(frm_owner, Lang.txt("msg_error_readme"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
		}
	}
	
}
