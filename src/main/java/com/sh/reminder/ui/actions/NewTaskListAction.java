/*
 * Replaces the current list with an empty TaskList once pending changes are saved or discarded
 * through a confirmed SaveTaskListAction call; cancelling leaves the list in place.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.TaskManagerWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NewTaskListAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	public NewTaskListAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}
	
	public void actionPerformed(ActionEvent ae) {
		if(new SaveTaskListAction("", taskManagerWindow, true).saveChanges(true)) {
			taskManagerWindow.getTaskTableModel().setTaskList(new TaskList());
			// The flag is cleared after the swap, so the fresh empty list counts as unchanged.
			Config.get().setDataChanged(false);
		}
	}
	
}
