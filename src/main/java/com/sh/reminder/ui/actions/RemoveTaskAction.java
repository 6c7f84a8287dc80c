/*
 * Deletes the selected task after a yes/no confirmation, marks the data as changed, and keeps a
 * row selected so the user can go on from the same spot. With autosave on change, the list is then
 * saved without asking.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.util.Lang;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class RemoveTaskAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	public RemoveTaskAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}
	
	public void actionPerformed(ActionEvent ae) {
		JTable tbl_tasks = taskManagerWindow.getTaskTable();
		TaskTableModel taskTableModel = taskManagerWindow.getTaskTableModel();
		
		if(tbl_tasks.getSelectedRow() < 0) {
			JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_select_task"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int option = JOptionPane.showConfirmDialog(
				taskManagerWindow, 
				Lang.txt("msg_confirm_delete"), 
				"Another Reminder", 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.WARNING_MESSAGE);
		
		if(option != JOptionPane.YES_OPTION) {
			return;
		}
		
		// The view row and column are captured before removal, so the selection can be rebuilt
		// from the old position.
		int selectedRow = tbl_tasks.getSelectedRow();
		int selectedCol = tbl_tasks.getSelectedColumn();
		taskTableModel.removeTask(tbl_tasks.convertRowIndexToModel(selectedRow));
		Config.get().setDataChanged(true);
		
		// keep a selection: move up if the last row was removed
		if(taskTableModel.getRowCount() > 0) {
			// A view row equal to the new row count means the last row was deleted: with 5 rows
			// and row 4 removed, 4 rows remain and row 3 is selected.
			if(selectedRow == taskTableModel.getRowCount()) {
				tbl_tasks.setRowSelectionInterval(selectedRow-1, selectedRow-1);
				if(selectedCol > -1) {
					tbl_tasks.setColumnSelectionInterval(selectedCol, selectedCol);
				}
			} else {
				// Otherwise the row now at the deleted position is selected; the column selection
				// is restored only in the last-row case.
				tbl_tasks.setRowSelectionInterval(selectedRow, selectedRow);
			}
		}
		
		if(Config.get().getAutosaveOnChange()) {
			ComponentTools.setWindowFocused(taskManagerWindow);
			new SaveTaskListAction("", taskManagerWindow, true).saveChanges(false);
		}
	}
	
}
