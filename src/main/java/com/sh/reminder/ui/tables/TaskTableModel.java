/*
 * Adapts a TaskList to a five-column table whose columns are fixed by the COL_ constants, with
 * localized header texts. Cells return the task's own objects, such as Priority and Reminder, not
 * strings, which lets TaskTable sort them with its comparators and lets TaskTableRenderer inspect
 * them. Each mutating method ends with a full data-changed event. The list is held by reference,
 * so edits made directly on it need a manual fireTableDataChanged.
 */
package com.sh.reminder.ui.tables;

import com.sh.reminder.task.Task;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.util.Lang;

import javax.swing.table.AbstractTableModel;

public class TaskTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COL_TITLE = 0;
	public static final int COL_DESCR = 1;
	public static final int COL_CATEG = 2;
	public static final int COL_PRIOR = 3;
	public static final int COL_DUE_IN = 4;

	public static final String[] columnNames = { Lang.txt("task_table_task"),
			Lang.txt("task_table_descr"), Lang.txt("task_table_category"),
			Lang.txt("task_table_priority"), Lang.txt("task_table_due_in") };

	private TaskList taskList;

	public TaskTableModel(TaskList newTaskList) {
		super();
		setTaskList(newTaskList);
	}

	@Override
	public synchronized void fireTableDataChanged() {
		super.fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		if (taskList != null) {
			return taskList.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		Task task = taskList.get(row);
		if (col == COL_TITLE) {
			return task.getTitle();
		} else if (col == COL_DESCR) {
			return task.getDescription();
		} else if (col == COL_CATEG) {
			return task.getCategory();
		} else if (col == COL_PRIOR) {
			return task.getPriority();
		} else if (col == COL_DUE_IN) {
			return task.getReminder();
		}
		return "";
	}

	/**
	 * Returns the first index whose task equals the argument. When none matches it returns the
	 * last index, or -1 for an empty list.
	 */
	public int getIndexOf(Task task) {
		for (int i = 0; i < taskList.size(); i++) {
			if (taskList.get(i).equals(task)) {
				return i;
			}
		}
		return taskList.size() - 1;
	}

	public void setTaskList(TaskList newTaskList) {
		taskList = newTaskList;
		fireTableDataChanged();
	}

	public TaskList getTaskList() {
		return taskList;
	}

	public void addTask(Task newTask) {
		taskList.add(newTask);
		fireTableDataChanged();
	}

	/**
	 * Indexes outside 0 to size-1, or an unset list, yield null instead of an exception.
	 */
	public Task getTask(int index) {
		if ((taskList != null) && (index < taskList.size())
				&& (index > -1)) {
			return taskList.get(index);
		}
		return null;
	}

	/**
	 * Uses the same bounds guard as getTask, so an invalid index leaves the list untouched and
	 * fires no event.
	 */
	public void removeTask(int index) {
		if ((taskList != null) && (index < taskList.size())
				&& (index > -1)) {
			taskList.remove(index);
			fireTableDataChanged();
		}
	}

}
