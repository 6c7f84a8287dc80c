/*
 * Exposes a list of file path strings as a two-column table: the file name taken from each path,
 * and the full path. The list is held by reference, not copied, so addAttachment changes the
 * caller's own list. setAttachmentsList and addAttachment fire a full data-changed event so
 * attached tables redraw and re-sort, but changes made straight to the list fire nothing.
 */
package com.sh.reminder.ui.tables;

import com.sh.reminder.util.Lang;

import java.io.File;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class AttachmentsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COL_FILE = 0;
	public static final int COL_PATH = 1;
	public static final String[] columnNames = { Lang
			.txt("attachment_table_file"), Lang.txt("attachment_table_path") };

	private ArrayList<String> attachmentsList;

	public AttachmentsTableModel(ArrayList<String> newAttachmentsList) {
		super();
		setAttachmentsList(newAttachmentsList);
	}

	@Override
	public synchronized void fireTableDataChanged() {
		super.fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		if (attachmentsList != null) {
			return attachmentsList.size();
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
		String path = attachmentsList.get(row);
		if (col == COL_FILE) {
			// File.getName keeps only the last path segment, so "/tmp/notes.txt" shows as
			// "notes.txt".
			return new File(path).getName();
		} else if (col == COL_PATH) {
			return path;
		}
		return "";
	}

	/**
	 * Linear scan using equals. When the path is absent it returns the last index instead of -1,
	 * so it gives -1 only for an empty list.
	 */
	public int getIndexOf(String path) {
		for (int i = 0; i < attachmentsList.size(); i++) {
			if (attachmentsList.get(i).equals(path)) {
				return i;
			}
		}
		return attachmentsList.size() - 1;
	}

	public void setAttachmentsList(ArrayList<String> newAttachmentsList) {
		attachmentsList = newAttachmentsList;
		fireTableDataChanged();
	}

	public ArrayList<String> getAttachmentsList() {
		return attachmentsList;
	}

	public void addAttachment(String path) {
		attachmentsList.add(path);
		fireTableDataChanged();
	}

}
