/*
 * Writes the task list to disk, either to its current file or to one the user picks. Other actions
 * also call it before they alter or discard data, and saveChanges returns whether they may go on.
 * overwrite falls back to saveAs when the list has no file path. Both clear the changed flag and
 * store the default task list file only after a successful write.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.TaskListFileChooser;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.util.Lang;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveTaskListAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	/**
	 * Holds the result of the latest write; the methods return their own values rather than
	 * reading this field.
	 */
	private boolean success;
	/**
	 * Decides whether a direct menu use writes to the current file or always asks for a new one.
	 */
	private boolean overwrite;
	
	public SaveTaskListAction(String title, TaskManagerWindow newTaskManagerWindow, boolean overwriteCurrentFile) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
		overwrite = overwriteCurrentFile;
	}
	
	public void actionPerformed(ActionEvent ae) {
		if(overwrite) {
			overwrite();
		} else {
			saveAs();
		}
	}
	
	/**
	 * Saves pending changes, optionally asking the user first.
	 * Returns false if the calling operation should be cancelled.
	 */
	public boolean saveChanges(boolean confirmationRequired) {
		// Nothing is pending, so the caller proceeds without any dialog.
		if(!Config.get().getDataChanged()) {
			return true;
		}
		
		// Starting at YES_OPTION makes a call without confirmation save straight away.
		int option = JOptionPane.YES_OPTION;
		
		if(confirmationRequired) {
			option = JOptionPane.showConfirmDialog(
					taskManagerWindow, 
					Lang.txt("msg_save_changes"), 
					"Another Reminder", 
					JOptionPane.YES_NO_CANCEL_OPTION, 
					JOptionPane.WARNING_MESSAGE);
		}
		
		if(option == JOptionPane.YES_OPTION) {
			// If the write fails or the file dialog is cancelled, the user decides whether to
			// continue unsaved; No cancels the caller, while Yes or closing the dialog lets it go
			// on.
			if(!overwrite()) {
				option = JOptionPane.showConfirmDialog(
						taskManagerWindow, 
						Lang.txt("msg_confirm_unsaved"), 
						"Another Reminder", 
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.WARNING_MESSAGE);
				
				if(option == JOptionPane.NO_OPTION) {
					return false;
				}
			}
		}
		
		else if(option == JOptionPane.NO_OPTION) {
			// No in the first dialog skips saving but still lets the caller continue with the
			// changes unsaved.
			return true;
		}
		
		else {
			// Cancel, or closing the first dialog, stops the caller.
			return false;
		}
		
		return true;
	}
	
	private boolean overwrite() {
		TaskList taskList = taskManagerWindow.getTaskTableModel().getTaskList();
		
		// A list that has never been saved has no path, so the user is asked for one.
		if(taskList.getFilePath() == null) {
			return saveAs();
		}
		
		success = TaskList.writeToFile(taskList, taskList.getFilePath());
		
		if(success) {
			Config.get().setDefaultTaskListFile(taskList.getFilePath());
			Config.get().setDataChanged(false);
		} else {
			JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_error_save"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		return true;
	}

	private boolean saveAs() {
		JFileChooser fc = TaskListFileChooser.get();
		
		int option = fc.showSaveDialog(taskManagerWindow);
		
		TaskList taskList = taskManagerWindow.getTaskTableModel().getTaskList();

		
		// A cancelled dialog, or one without a selected file, returns false with no message.
		if(option == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
			success = TaskList.writeToFile(taskList, fc.getSelectedFile().getAbsolutePath());
			
			if(success) {
				Config.get().setDefaultTaskListFile(taskList.getFilePath());
				Config.get().setDataChanged(false);
				return true;
			} else {
				JOptionPane.showMessageDialog(taskManagerWindow, Lang.txt("msg_error_save"), "Another Reminder", JOptionPane.WARNING_MESSAGE);
			}
		}
		
		return false;
	}

}
