/*
 * Drives the task menu and toolbar of the main window the way a user would, through the `Gui`
 * helpers. Each test starts on reset user data with a freshly opened main window and closes every
 * window afterwards. Tasks are put straight into the table model and row 0 is selected, since the
 * edit, copy, delete and done actions work on the selected row. Each confirmation or warning
 * dialog is answered with a chosen option, and its message is compared with the text from Lang.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.task.Task;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.EditTaskWindow;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.util.Lang;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J2-J6 and J13: the task menu's actions on the main window. */
class TaskActionsTest {
	/**
	 * `window`, `model` and `table` are fetched once per test in `open`, so every test works on
	 * the window opened for it.
	 */
	private TaskManagerWindow window;
	private TaskTableModel model;
	private JTable table;

	@BeforeEach
	void open() throws Exception {
		Gui.resetUserData();
		window = Gui.openMainWindow();
		model = window.getTaskTableModel();
		table = window.getTaskTable();
	}

	@AfterEach
	void close() { Gui.closeAll(); }

	private void addSelected(String title) {
		Gui.onEdt(() -> {
			model.addTask(Gui.task(title, null, 0));
			table.setRowSelectionInterval(0, 0);
		});
	}

	private EditTaskWindow editWindow() { return Gui.window(EditTaskWindow.class); }

	/**
	 * The first text field of the edit window is taken to be the title, so this depends on the
	 * order in which the window adds its fields.
	 */
	private JTextField titleField(EditTaskWindow edit) { return Gui.all(edit, JTextField.class).get(0); }

	@Test
	void newTaskRefusesAnEmptyTitleThenAddsTheTask() {
		Gui.menu(window, "menu_task", "menu_task_new");
		EditTaskWindow edit = editWindow();
		Gui.click(edit, Lang.txt("button_save"));
		// Saving with an empty title shows a warning. The window stays open and no row is added.
		assertEquals(Lang.txt("wnd_edit_no_title"), Gui.answer(JOptionPane.OK_OPTION));
		assertTrue(edit.isShowing());
		assertEquals(0, model.getRowCount());

		Gui.onEdt(() -> {
			titleField(edit).setText("Call Bob");
			Gui.all(edit, JTextArea.class).get(0).setText("about the party");
			// The first combo box sets the category and the second the priority: index 2 gives
			// category id 2, and index 1 gives priority id 1.
			Gui.all(edit, JComboBox.class).get(0).setSelectedIndex(2);
			Gui.all(edit, JComboBox.class).get(1).setSelectedIndex(1);
		});
		Gui.click(edit, Lang.txt("button_save"));
		assertFalse(edit.isShowing());
		Task task = model.getTask(0);
		assertEquals("Call Bob", task.getTitle());
		assertEquals("about the party", task.getDescription());
		assertEquals(2, task.getCategory().getId());
		assertEquals(1, task.getPriority().getId());
		// After saving, the new task is selected, and column 0 of the selected row shows its
		// title.
		assertEquals("Call Bob", table.getValueAt(table.getSelectedRow(), 0));
	}

	@Test
	void editChangesTheSelectedTaskAndWarnsWithoutSelection() {
		addSelected("Old title");
		Gui.onEdt(() -> table.clearSelection());
		// With no row selected, the toolbar button only warns that a task must be selected, and no
		// edit window opens.
		Gui.click(window, Lang.txt("toolbar_edit_task"));
		assertEquals(Lang.txt("msg_select_task"), Gui.answer(JOptionPane.OK_OPTION));

		Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
		Gui.menu(window, "menu_task", "menu_task_edit");
		EditTaskWindow edit = editWindow();
		assertEquals("Old title", titleField(edit).getText());
		Gui.onEdt(() -> titleField(edit).setText("New title"));
		Gui.click(edit, Lang.txt("button_save"));
		assertEquals(1, model.getRowCount());
		assertEquals("New title", model.getTask(0).getTitle());
	}

	@Test
	void copyAddsAnEditedCopyAndKeepsTheOriginal() {
		addSelected("Report");
		Gui.menu(window, "menu_task", "menu_task_copy");
		EditTaskWindow edit = editWindow();
		// The copy's title is prefilled as "Report (" + copy text + ")". Saving adds it as row 1
		// and leaves row 0 unchanged.
		assertEquals("Report (" + Lang.txt("wnd_edit_copy") + ")", titleField(edit).getText());
		Gui.click(edit, Lang.txt("button_save"));
		assertEquals(2, model.getRowCount());
		assertEquals("Report", model.getTask(0).getTitle());
		assertEquals("Report (" + Lang.txt("wnd_edit_copy") + ")", model.getTask(1).getTitle());
	}

	@Test
	void deleteRemovesTheSelectedTaskOnlyAfterYes() {
		addSelected("Old task");
		Gui.menu(window, "menu_task", "menu_task_delete");
		// Answering No keeps the task. Only the second call, answered Yes, removes it.
		assertEquals(Lang.txt("msg_confirm_delete"), Gui.answer(JOptionPane.NO_OPTION));
		assertEquals(1, model.getRowCount());
		Gui.menu(window, "menu_task", "menu_task_delete");
		Gui.answer(JOptionPane.YES_OPTION);
		assertEquals(0, model.getRowCount());
	}

	@Test
	void setDoneTogglesTheTaskAndTheMenuText() {
		addSelected("Water plants");
		// Menu index 1 is the task menu. Selecting it makes the item text follow the task's state,
		// so after marking the task done the item is found under the "undone" key, and after
		// undoing it, under "done" again.
		JMenu taskMenu = window.getJMenuBar().getMenu(1);
		Gui.menu(window, "menu_task", "menu_task_set_done");
		assertTrue(model.getTask(0).isDone());
		Gui.onEdt(() -> taskMenu.setSelected(true));
		assertEquals(Lang.txt("menu_task_set_undone"), Gui.menuItem(window, "menu_task", "menu_task_set_undone").getText());
		Gui.onEdt(() -> taskMenu.setSelected(false));

		Gui.menu(window, "menu_task", "menu_task_set_undone");
		assertFalse(model.getTask(0).isDone());
		Gui.onEdt(() -> taskMenu.setSelected(true));
		assertEquals(Lang.txt("menu_task_set_done"), Gui.menuItem(window, "menu_task", "menu_task_set_done").getText());
		Gui.onEdt(() -> taskMenu.setSelected(false));
	}

	@Test
	void changesAreSavedAtOnceOnlyWithAutosaveOn() {
		// Autosave is on after the reset, so saving a new task writes the list file at once and
		// leaves the changed flag false. With autosave off, the delete leaves one task in the file
		// and sets the flag.
		String file = model.getTaskList().getFilePath();
		Gui.menu(window, "menu_task", "menu_task_new");
		EditTaskWindow edit = editWindow();
		Gui.onEdt(() -> titleField(edit).setText("Saved at once"));
		Gui.click(edit, Lang.txt("button_save"));
		assertEquals("Saved at once", TaskList.readFromFile(file).get(0).getTitle());
		assertFalse(Config.get().getDataChanged());

		Config.get().setAutosaveOnChange(false);
		Gui.menu(window, "menu_task", "menu_task_delete");
		Gui.answer(JOptionPane.YES_OPTION);
		assertEquals(1, TaskList.readFromFile(file).size());
		assertTrue(Config.get().getDataChanged());
	}
}
