/*
 * Renders task table cells as labels, adding a state icon in the due-in column and a tooltip with
 * the full text when a cell is too narrow. The four icons are static, loaded on first construction
 * from the images folder under FileUtils.getRoot, and shared by all instances. Each call resets
 * the icon and tooltip first, because Swing reuses one renderer component for every cell.
 */
package com.sh.reminder.ui.tables;

import com.sh.reminder.task.Task;
import com.sh.reminder.util.FileUtils;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TaskTableRenderer extends DefaultTableCellRenderer implements
		TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static ImageIcon iconDone = null;
	private static ImageIcon iconUndone = null;
	private static ImageIcon iconOverdue = null;
	private static ImageIcon iconNoDate = null;

	public TaskTableRenderer() {
		super();
		String path = FileUtils.getRoot() + "resources/images/states/";
		if (iconDone == null) {
			iconDone = new ImageIcon(path + "state_done.png");
		}
		if (iconUndone == null) {
			iconUndone = new ImageIcon(path + "state_undone.png");
		}
		if (iconOverdue == null) {
			iconOverdue = new ImageIcon(path + "state_overdue.png");
		}
		if (iconNoDate == null) {
			iconNoDate = new ImageIcon(path + "state_no_due_date.png");
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, col);
		setIcon(null);
		if (col == TaskTableModel.COL_DUE_IN) {
			// The view row is converted to a model row so the icon matches the right task after
			// sorting.
			int selected = table.convertRowIndexToModel(row);
			Task task = ((TaskTableModel) table.getModel()).getTask(selected);
			// Later checks overwrite earlier ones, giving the precedence done, then no due date,
			// then overdue, then undone. For example, an undone task with no due date shows the
			// no-date icon.
			if (!task.isDone()) {
				setIcon(iconUndone);
			}
			if (task.getReminder().getRemainingTime() <= 0) {
				setIcon(iconOverdue);
			}
			if (task.getDueDateTime() == null) {
				setIcon(iconNoDate);
			}
			if (task.isDone()) {
				setIcon(iconDone);
			}
		}
		setBorder(BorderFactory.createEmptyBorder(1, 3, 0, 0));
		// The preferred width includes the icon and the 3-pixel left inset. The extra pixel means
		// text that exactly fills the column still gets a tooltip.
		int labelWidth = getPreferredSize().width + 1;
		int columnWidth = table.getColumnModel().getColumn(col).getWidth();
		setToolTipText(null);
		if (labelWidth > columnWidth) {
			setToolTipText(value.toString());
		}
		return this;
	}

}
