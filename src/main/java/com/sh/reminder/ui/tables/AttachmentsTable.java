/*
 * Builds a single-selection Swing table over an AttachmentsTableModel, sorted through a
 * TableRowSorter, with TaskTableRenderer drawing every cell. The constructor sets the look, keys
 * and initial selection in one pass. The model must already hold its rows for the first row to be
 * selected.
 */
package com.sh.reminder.ui.tables;

import com.sh.reminder.ui.util.ComponentTools;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableRowSorter;

public class AttachmentsTable extends JTable {

	private static final long serialVersionUID = 1L;

	Color backgroundColor;
	Color gridColor;

	public AttachmentsTable(AttachmentsTableModel model) {
		super();
		setModel(model);
		setRowSorter(new TableRowSorter<>(model));
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		backgroundColor = UIManager.getLookAndFeel().getDefaults()
				.getColor("Table.background");
		// The grid color is the look-and-feel table background darkened by 50 in each channel. For
		// example, a background of 255,255,255 gives 205,205,205.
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

}
