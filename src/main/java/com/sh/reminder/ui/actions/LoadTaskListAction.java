/*
 * Replaces the current task list with one read from a file the user picks. Pending changes first
 * go through SaveTaskListAction with a confirmation, and cancelling there leaves the current list
 * loaded. The reminder on the task manager window is invoked only after a successful load.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.TaskListFileChooser;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.util.Lang;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class LoadTaskListAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	public LoadTaskListAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}
	
	public void actionPerformed(ActionEvent ae) {
		if(new SaveTaskListAction("", taskManagerWindow, true).saveChanges(true)) {
			if(loadTaskListFile()) {
				taskManagerWindow.invokeReminder(true);
			}
		}
	}
	
	/**
	 * Returns true only when a file was chosen and read; a cancelled dialog gives false silently,
	 * and a null from readFromFile gives false with a warning.
	 */
	private boolean loadTaskListFile() {
		JFileChooser fc = TaskListFileChooser.get();
		int option = fc.showOpenDialog(taskManagerWindow);
		
		if(option == JFileChooser.APPROVE_OPTION) {
			TaskList newTaskList = TaskList.readFromFile(fc.getSelectedFile().getAbsolutePath());
			
			if(newTaskList != null) {
				// The new list matches its file, so the changed flag is cleared as the model
				// switches to it.
				Config.get().setDataChanged(false);
				taskManagerWindow.getTaskTableModel().setTaskList(newTaskList);
				return true;
			} else {
				JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_error_load"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
			}
		}
		
		return false;
	}

}
