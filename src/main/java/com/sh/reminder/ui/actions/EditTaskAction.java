/*
 * Opens the task editor on the row selected in the task manager's table, then refreshes the table,
 * marks the data as changed and reselects the edited task. The view row is mapped to a model index
 * before the lookup because the table view can order rows differently from the model. After the
 * refresh the index is mapped back, so the selection follows the task. When autosave on change is
 * set, the list is saved through SaveTaskListAction without asking.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.task.Task;
import com.sh.reminder.ui.EditTaskWindow;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.util.Lang;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class EditTaskAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	public EditTaskAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}

	public void actionPerformed(ActionEvent ae) {
		JTable tbl_tasks = taskManagerWindow.getTaskTable();
		
		// getSelectedRow returns -1 when nothing is selected, so the action warns and stops before
		// touching the model.
		if(tbl_tasks.getSelectedRow()<0) {
			JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_select_task"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		TaskTableModel taskTableModel = taskManagerWindow.getTaskTableModel();
		int selected = tbl_tasks.convertRowIndexToModel(tbl_tasks.getSelectedRow());
		Task task = taskTableModel.getTask(selected);
		
		Task tempTask = new EditTaskWindow(taskManagerWindow, task).getTask();
		// A null result means the editor was cancelled, so the list and the changed flag are left
		// untouched.
		if(tempTask == null) {
			return;
		}
		
		task = tempTask;
		
		taskTableModel.fireTableDataChanged();
		Config.get().setDataChanged(true);
		
		// The task may sit at a different view row after the refresh, so its model index is looked
		// up and converted again.
		int selectedRow = tbl_tasks.convertRowIndexToView(taskTableModel.getIndexOf(task));
		int selectedCol = 0;
		tbl_tasks.setRowSelectionInterval(selectedRow, selectedRow);
		tbl_tasks.setColumnSelectionInterval(selectedCol, selectedCol);
		
		if(Config.get().getAutosaveOnChange()) {
			ComponentTools.setWindowFocused(taskManagerWindow);
			new SaveTaskListAction("", taskManagerWindow, true).saveChanges(false);
		}
	}
	
}
