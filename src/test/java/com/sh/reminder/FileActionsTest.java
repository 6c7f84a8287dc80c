/*
 * Drives the File menu on a fresh main window, with the list directory created under the test root
 * before each test. changeUnsaved turns autosave off, adds a task and flags the data as changed,
 * so discarding or writing the list must first ask about saving. The modal questions and file
 * choosers are answered through Gui after the action has been started on the event thread.
 * saveChanges starts the save-changes question without waiting, so its result is read from a
 * future once the dialogs are answered.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.actions.SaveTaskListAction;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J10-J12: new, open, save and save as in the File menu, and the save-changes question. */
class FileActionsTest {
	private TaskManagerWindow window;
	private TaskTableModel model;
	private File dir;

	@BeforeEach
	void open() throws Exception {
		Gui.resetUserData();
		dir = new File(FileUtils.getRoot() + "resources/userdata/lists");
		dir.mkdirs();
		window = Gui.openMainWindow();
		model = window.getTaskTableModel();
	}

	@AfterEach
	void close() { Gui.closeAll(); }

	/** A changed, unsaved list, as a new task leaves it with autosave off. */
	private void changeUnsaved(String title) {
		Config.get().setAutosaveOnChange(false);
		Gui.onEdt(() -> model.addTask(Gui.task(title, null, 0)));
		// Set explicitly so the question is asked whatever addTask records itself.
		Config.get().setDataChanged(true);
	}

	@Test
	void newListAsksToSaveChangesFirst() {
		changeUnsaved("Unsaved");
		Gui.menu(window, "menu_file", "menu_file_new");
		// Cancel keeps the unsaved task in the list.
		assertEquals(Lang.txt("msg_save_changes"), Gui.answer(JOptionPane.CANCEL_OPTION));
		assertEquals(1, model.getRowCount());

		Gui.menu(window, "menu_file", "menu_file_new");
		// No discards the changes: the list is emptied and the changed flag cleared.
		Gui.answer(JOptionPane.NO_OPTION);
		assertEquals(0, model.getRowCount());
		assertFalse(Config.get().getDataChanged());
	}

	@Test
	void openReadsATaskListAndRefusesOtherFiles() throws Exception {
		TaskList list = new TaskList();
		list.add(Gui.task("First", null, 0));
		list.add(Gui.task("Second", null, 0));
		// Written without an extension; the file is then found as two.tasklist.
		TaskList.writeToFile(list, dir + "/two");
		Gui.menu(window, "menu_file", "menu_file_open");
		Gui.choose(new File(dir, "two.tasklist"));
		assertEquals(2, model.getRowCount());
		assertEquals(new File(dir, "two.tasklist").getPath(), model.getTaskList().getFilePath());

		File text = new File(dir, "text.tasklist");
		Files.writeString(text.toPath(), "not a task list");
		Gui.menu(window, "menu_file", "menu_file_open");
		Gui.choose(text);
		// A file with the right extension but other contents is refused, and the list already
		// loaded stays.
		assertEquals(Lang.txt("msg_error_load"), Gui.answer(JOptionPane.OK_OPTION));
		assertEquals(2, model.getRowCount());
	}

	@Test
	void saveAsWritesTheFileThatOpensOnTheNextStart() {
		changeUnsaved("Keep me");
		Gui.menu(window, "menu_file", "menu_file_save_as");
		// Chosen without an extension; the list goes to mine.tasklist, which also becomes the
		// default list file.
		Gui.choose(new File(dir, "mine"));
		String path = new File(dir, "mine.tasklist").getPath();
		assertEquals("Keep me", TaskList.readFromFile(path).get(0).getTitle());
		assertEquals(path, Config.get().getDefaultTaskListFile());
		assertFalse(Config.get().getDataChanged());

		changeUnsaved("Me too");
		Gui.menu(window, "menu_file", "menu_file_save");
		assertEquals(2, TaskList.readFromFile(path).size());

		// Saving and reloading the settings before building a new main window shows that it opens
		// the saved list with both tasks.
		Config.get().save();
		Config.get().load();
		assertEquals(2, Gui.openMainWindow().getTaskTableModel().getRowCount());
	}

	private FutureTask<Boolean> saveChanges() {
		// Started without waiting, because saveChanges may block on a modal question that the test
		// answers afterwards.
		return Gui.start(() -> new SaveTaskListAction("", window, true).saveChanges(true));
	}

	@Test
	void saveChangesFollowsTheAnswer() throws Exception {
		String path = model.getTaskList().getFilePath();
		// With nothing changed, no question is shown and the result is true.
		assertTrue(saveChanges().get());

		changeUnsaved("Answer");
		FutureTask<Boolean> cancel = saveChanges();
		Gui.answer(JOptionPane.CANCEL_OPTION);
		assertFalse(cancel.get());
		FutureTask<Boolean> no = saveChanges();
		Gui.answer(JOptionPane.NO_OPTION);
		assertTrue(no.get());
		// No goes on without saving, so the file still holds the empty list.
		assertEquals(0, TaskList.readFromFile(path).size());
		FutureTask<Boolean> yes = saveChanges();
		Gui.answer(JOptionPane.YES_OPTION);
		assertTrue(yes.get());
		assertEquals(1, TaskList.readFromFile(path).size());

		// a list whose file can't be written: saving fails, and a no to going on cancels
		Config.get().setDataChanged(true);
		// A path below an existing file cannot be written, so yes is followed by the save error
		// and then a question whether to go on without saving; no makes the result false.
		model.getTaskList().setFilePath(path + "/below-a-file");
		FutureTask<Boolean> failed = saveChanges();
		Gui.answer(JOptionPane.YES_OPTION);
		assertEquals(Lang.txt("msg_error_save"), Gui.answer(JOptionPane.OK_OPTION));
		assertEquals(Lang.txt("msg_confirm_unsaved"), Gui.answer(JOptionPane.NO_OPTION));
		assertFalse(failed.get());
	}
}
