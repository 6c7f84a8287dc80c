/*
 * Stores a category as an index into localized names that are split from one comma-separated text
 * once, when the class loads. setId clamps any index into range.
 */
package com.sh.reminder.task;

import com.sh.reminder.util.Lang;

import java.io.Serializable;

public class Category implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String[] OPTIONS_NAMES = Lang.txt("task_category_options").split(", ");
	
	private int id;

	public Category(int newId) {
		setId(newId);
	}

	public void setId(int newId) {
		if (newId < 0) newId = 0;
		else if (newId > OPTIONS_NAMES.length-1) newId = OPTIONS_NAMES.length-1;
		id = newId;
	}

	public int getId() { return id; }

	@Override
	public String toString() {
		// Clamps again because an id restored by deserialization bypasses setId.
		setId(id);
		return OPTIONS_NAMES[id];
	}

}
