/*
 * Creates a task through the task editor, starting either blank or from a copy of the selected
 * task, and adds it to the table model. After adding, it marks the data as changed and selects the
 * new task's row in the first column. When autosave on change is set, it then saves without
 * asking.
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

public class NewTaskAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	/**
	 * True makes the action start from a clone of the selected task instead of an empty editor.
	 */
	private boolean copyTask;
	
	public NewTaskAction(String title, TaskManagerWindow newTaskManagerWindow, boolean copySelectedTask) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
		copyTask = copySelectedTask;
	}
	
	public void actionPerformed(ActionEvent ae) {
		Task origTask = null;
		Task newTask = null;
		int selectedRow, selectedCol;
		JTable tbl_tasks = taskManagerWindow.getTaskTable();
		TaskTableModel taskTableModel = taskManagerWindow.getTaskTableModel();
		
		if(copyTask) {
			if(tbl_tasks.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_select_task"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			selectedRow = tbl_tasks.convertRowIndexToModel(tbl_tasks.getSelectedRow());
			origTask = taskTableModel.getTask(selectedRow);
			// Editing a clone leaves the original in the list unchanged; a title "Call" becomes
			// "Call (" plus the localized wnd_edit_copy text plus ")".
			newTask = origTask.clone();
			newTask.setTitle(newTask.getTitle() + " (" + Lang.txt("wnd_edit_copy") + ")");
		}
		
		// Without copying, newTask is still null here, so the editor opens with no task; a null
		// result means it was cancelled.
		newTask = new EditTaskWindow(taskManagerWindow, newTask).getTask();
		
		if(newTask == null) {
			return;
		}
		
		taskTableModel.addTask(newTask);
		Config.get().setDataChanged(true);
		
		// The new task's model index is converted to a view row because the view can place the
		// added task anywhere.
		selectedRow = tbl_tasks.convertRowIndexToView(taskTableModel.getIndexOf(newTask));
		selectedCol = 0;
		tbl_tasks.setRowSelectionInterval(selectedRow, selectedRow);
		tbl_tasks.setColumnSelectionInterval(selectedCol, selectedCol);
		
		if(Config.get().getAutosaveOnChange()) {
			ComponentTools.setWindowFocused(taskManagerWindow);
			new SaveTaskListAction("", taskManagerWindow, true).saveChanges(false);
		}
	}

}
