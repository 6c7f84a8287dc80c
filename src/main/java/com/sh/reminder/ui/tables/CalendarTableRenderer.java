/*
 * Draws calendar cells centred, greying the days that CalendarTableModel reports as outside the
 * shown month. It casts the table's model, so it only works on tables backed by
 * CalendarTableModel.
 */
package com.sh.reminder.ui.tables;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CalendarTableRenderer extends DefaultTableCellRenderer implements
		TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Color fg_selected;
	private Color fg_disabled;
	private Color fg_default;

	public CalendarTableRenderer() {
		super();
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
		// The colors are read from UIManager once, at construction, so a later look-and-feel
		// change does not reach existing renderers.
		fg_selected = UIManager.getColor("Table.selectionForeground");
		fg_disabled = UIManager.getColor("Label.disabledForeground");
		fg_default = UIManager.getColor("Table.foreground");
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, col);
		CalendarTableModel model = (CalendarTableModel) table.getModel();
		if (!model.isInCurrentMonth(row, col)) {
			setForeground(fg_disabled);
		} else {
			setForeground(fg_default);
		}
		// This check comes last so the selection color overrides both the in-month and the
		// out-of-month color.
		if (isSelected) {
			setForeground(fg_selected);
		}
		return this;
	}

}
