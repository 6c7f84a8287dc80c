/*
 * Starts the application through one lazily created instance. start loads the settings and applies
 * the native look and feel. It then builds, in order, the task table over an empty TaskList, the
 * manager window over that table, and the tray icon over the window, because each part needs the
 * one before it. exit saves the settings and ends the process.
 */
package com.sh.reminder;

import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.SystemTrayIcon;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.ui.util.ComponentTools;

import javax.swing.SwingUtilities;

public class AnotherReminder {
	public static final String TITLE = "Another Reminder";
	public static final String AUTHOR = "Alex Example";
	public static final String VERSION = "1.3";
	public static final String YEARS = "2015-2016";

	private static AnotherReminder instance;

	private TaskTableModel taskTableModel;
	private SystemTrayIcon systemTrayIcon;
	private TaskManagerWindow taskManagerWindow;

	private AnotherReminder() { }

	/**
	 * Starts on the Swing event thread, so that the window events start() raises find the tray
	 * icon set.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> getInstance().start());
	}

	public static synchronized AnotherReminder getInstance() {
		if (instance == null) { instance = new AnotherReminder(); }
		return instance;
	}

	public void start() {
		// Defaults are set first, so every setting has a value even when load finds no settings
		// file.
		Config.get().initDefault();
		Config.get().load();

		ComponentTools.applyNativeLAF();
		taskTableModel = new TaskTableModel(new TaskList());
		taskManagerWindow = new TaskManagerWindow(taskTableModel);
		systemTrayIcon = new SystemTrayIcon(taskManagerWindow);
	}

	public void exit() {
		Config.get().save();
		System.exit(0);
	}

	public SystemTrayIcon getSystemTrayIcon() {
		return systemTrayIcon;
	}

}
