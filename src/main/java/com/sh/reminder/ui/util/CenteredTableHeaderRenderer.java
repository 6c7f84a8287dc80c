/*
 * Wraps the renderer the header had when this was built and centres the text of any label it
 * returns; other components pass through unchanged.
 */
package com.sh.reminder.ui.util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table header with the header's own renderer and centres its text.
 */
public class CenteredTableHeaderRenderer implements TableCellRenderer {
	private TableCellRenderer renderer;

	public CenteredTableHeaderRenderer(JTable table) {
		// Captured once, so a default renderer set on the header later is not the one wrapped.
		renderer = table.getTableHeader().getDefaultRenderer();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		Component c = renderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, col);
		if (c instanceof JLabel) {
			((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
		}
		return c;
	}
}
