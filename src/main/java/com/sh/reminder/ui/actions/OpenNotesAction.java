/*
 * Lets the user edit the current task list's notes in a NotesWindow, and stores the result only
 * when it differs from the old text.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.Config;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.NotesWindow;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.util.ComponentTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenNotesAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	private TaskManagerWindow taskManagerWindow;
	
	public OpenNotesAction(String title, TaskManagerWindow newTaskManagerWindow) {
		super();
		
		putValue(Action.NAME, title);
		
		taskManagerWindow = newTaskManagerWindow;
	}
	
	public void actionPerformed(ActionEvent ae) {
		TaskList taskList = taskManagerWindow.getTaskTableModel().getTaskList();
		String oldNotes = taskList.getNotes();
		NotesWindow notesWindow = new NotesWindow(taskManagerWindow, oldNotes);
		String newNotes = notesWindow.getNotes();
		
		// Comparing with equals means closing the window without edits sets no changed flag and
		// triggers no save; a null oldNotes would throw here.
		if(!oldNotes.equals(newNotes)) {
			taskList.setNotes(newNotes);
			Config.get().setDataChanged(true);
			
			// With autosave on change, the new notes are written at once, without a confirmation
			// dialog.
			if(Config.get().getAutosaveOnChange()) {
				ComponentTools.setWindowFocused(taskManagerWindow);
				new SaveTaskListAction("", taskManagerWindow, true).saveChanges(false);
			}
		}
	}
	
}
