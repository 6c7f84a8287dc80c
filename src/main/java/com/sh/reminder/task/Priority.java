/*
 * Represents a priority as a clamped index into option names split once from a localized text, so
 * later language changes leave the names as loaded.
 */
package com.sh.reminder.task;

import com.sh.reminder.util.Lang;

import java.io.Serializable;

public class Priority implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String[] OPTIONS_NAMES = Lang.txt("task_priority_options").split(", ");
	
	private int id;

	public Priority(int newId) {
		this.setId(newId);
	}

	public void setId(int newId) {
		// With three names, -1 becomes 0 and 9 becomes 2.
		if (newId < 0) newId = 0;
		else if (newId > OPTIONS_NAMES.length-1) newId = OPTIONS_NAMES.length-1;
		id = newId;
	}

	public int getId() { return id; }

	@Override
	public String toString() {
		setId(id);
		return OPTIONS_NAMES[id];
	}
}
