/*
 * Shows a TaskTableModel in a single-selection table with the same grid, header, row height and
 * key setup as the attachments table, plus custom sorting. The row sorter is built from getModel,
 * so setModel must run before createRowSorter. Sorting rearranges only the view, so code that maps
 * a selected row back to a task must convert view indexes to model indexes, as TaskTableRenderer
 * does.
 */
package com.sh.reminder.ui.tables;

import com.sh.reminder.task.Priority;
import com.sh.reminder.task.Reminder;
import com.sh.reminder.ui.util.ComponentTools;

import java.awt.Color;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableRowSorter;

public class TaskTable extends JTable {

	private static final long serialVersionUID = 1L;

	Color backgroundColor;
	Color gridColor;

	public TaskTable(TaskTableModel model) {
		super();
		setModel(model);
		setRowSorter(createRowSorter());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		backgroundColor = UIManager.getLookAndFeel().getDefaults()
				.getColor("Table.background");
		gridColor = new Color(backgroundColor.getRed() - 50,
				backgroundColor.getGreen() - 50, backgroundColor.getBlue() - 50);
		setGridColor(gridColor);
		getTableHeader().setReorderingAllowed(false);
		setFillsViewportHeight(true);
		setDefaultRenderer(Object.class, new TaskTableRenderer());
		setRowHeight(getRowHeight() + 4);
		ComponentTools.setDefaultFocusTraversalKeys(this);
		// Disable component's CTRL-C
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("control C"), "none");
		if (getRowCount() > 0) {
			setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * The priority column holds Priority values and sorts by ascending id. The due-in column holds
	 * Reminder values and sorts by remaining time. Other columns keep the sorter's default
	 * comparison.
	 */
	private TableRowSorter<TaskTableModel> createRowSorter() {
		TableRowSorter<TaskTableModel> sorter = new TableRowSorter<TaskTableModel>();
		sorter.setModel((TaskTableModel) getModel());
		sorter.setComparator(TaskTableModel.COL_PRIOR,
				new Comparator<Priority>() {
					@Override
					public int compare(Priority o1, Priority o2) {
						int v1 = o1.getId();
						int v2 = o2.getId();
						if (v1 > v2) {
							return 1;
						}
						if (v1 < v2) {
							return -1;
						}
						return 0;
					}
				});
		sorter.setComparator(TaskTableModel.COL_DUE_IN,
				new Comparator<Reminder>() {
					@Override
					public int compare(Reminder o1, Reminder o2) {
						// Tasks with zero or negative remaining time, which TaskTableRenderer
						// marks as overdue, sort before tasks that still have time left in
						// ascending order.
						long t1 = o1.getRemainingTime();
						long t2 = o2.getRemainingTime();
						if (t1 > t2) {
							return 1;
						}
						if (t1 < t2) {
							return -1;
						}
						return 0;
					}
				});
		return sorter;
	}

}
