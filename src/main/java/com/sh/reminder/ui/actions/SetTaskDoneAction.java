/*
 * Flips the done state of the task selected in the table, refreshes the table and marks the data
 * as changed. It then reselects that task in the first column. Unlike the adding, editing and
 * removing actions, it never saves automatically.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.task.Task;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.util.Lang;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class SetTaskDoneAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	public SetTaskDoneAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}

	public void actionPerformed(ActionEvent ae) {
		JTable tbl_tasks = taskManagerWindow.getTaskTable();
		
		// A selected row of -1 means nothing is chosen, so a warning is shown and nothing changes.
		if(tbl_tasks.getSelectedRow()<0) {
			JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_select_task"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		TaskTableModel taskTableModel = taskManagerWindow.getTaskTableModel();
		int selected = tbl_tasks.convertRowIndexToModel(tbl_tasks.getSelectedRow());
		Task task = taskTableModel.getTask(selected);
		
		// The task is changed in place, so firing a data change is enough to update its row.
		task.toggleDone();
		
		taskTableModel.fireTableDataChanged();
		Config.get().setDataChanged(true);
		
		// The refresh can move the task in the view, so its new view row is found from its model
		// index.
		int selectedRow = tbl_tasks.convertRowIndexToView(taskTableModel.getIndexOf(task));
		int selectedCol = 0;
		tbl_tasks.setRowSelectionInterval(selectedRow, selectedRow);
		tbl_tasks.setColumnSelectionInterval(selectedCol, selectedCol);
	}
	
}
