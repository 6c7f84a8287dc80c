/*
 * Ends the application after settling unsaved changes. With autosave off and changes pending, the
 * user is asked whether to save, and the application exits unless they cancel or refuse to go on
 * after a failed save. Otherwise any pending changes are saved without asking, and an exit
 * confirmation is shown first.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.AnotherReminder;
import com.sh.reminder.Config;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.util.Lang;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class ExitAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	/**
	 * Static, so it is shared by every instance; it turns away a second trigger that arrives while
	 * an earlier call is still showing dialogs.
	 */
	private static boolean inProgress;
	
	public ExitAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}
	
	public void actionPerformed(ActionEvent ae) {
		if(inProgress) {
			return;
		}
		
		inProgress = true;
		
		if(!Config.get().getAutosaveOnChange() && Config.get().getDataChanged()) {
			ComponentTools.setWindowFocused(taskManagerWindow);
			if(new SaveTaskListAction("", taskManagerWindow, true).saveChanges(true)) {
				AnotherReminder.getInstance().exit();
			}
		}
		
		else {
			ComponentTools.setWindowFocused(taskManagerWindow);
			if(new SaveTaskListAction("", taskManagerWindow, true).saveChanges(false)) {
				int option = JOptionPane.showConfirmDialog(
						taskManagerWindow, 
						Lang.txt("msg_confirm_exit"), 
						"Another Reminder", 
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.WARNING_MESSAGE);
				
				if(option == JOptionPane.YES_OPTION) {
					AnotherReminder.getInstance().exit();
				}
			}
		}
		
		// Reset on every path through the method, so a declined exit lets the action run again
		// later.
		inProgress = false;
	}
}
