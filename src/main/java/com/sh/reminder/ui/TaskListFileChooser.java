package com.sh.reminder.ui;

import com.sh.reminder.Config;
import com.sh.reminder.ui.util.FileExtensionFilter;
import com.sh.reminder.util.Lang;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Singleton for JFileChooser instance for saving/opening task lists.
 */
public class TaskListFileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;
	/** The JFileChooser instance */
	private static JFileChooser instance;
	
	/** Prevents instantiation */
	private TaskListFileChooser() {}
	
	/** Returns the single instance of JFileChooser for tasklists. */
	public static synchronized JFileChooser get() {
		// Created once. Later calls return the same chooser with its last directory and selection,
		// and the Config default file is read only on this first call.
		if (instance == null) {
			instance = new JFileChooser();
			instance.setSelectedFile(new File(Config.get().getDefaultTaskListFile()));
			instance.setFileFilter(new FileExtensionFilter(Lang.txt("task_filetype"), ".tasklist"));			
		}
		
		return instance;
	}
}
