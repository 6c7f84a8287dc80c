/*
 * Before each test, opens a main window on fresh user data, starts a new task through the Task
 * menu and types the title Dentist; afterwards every window is disposed. One test sets a due date
 * and time in the embedded calendar and a reminder period, saves, and checks the stored task and
 * its Due-in text. The other adds, opens and removes an attachment through the file chooser and
 * the test opener's log. It also checks that a missing file is still saved but gives an error when
 * opened.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.task.Reminder;
import com.sh.reminder.task.Task;
import com.sh.reminder.ui.Calendar;
import com.sh.reminder.ui.EditTaskWindow;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.CalendarTableModel;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J7 and J8: the Reminder and Attachments tabs of the edit window. */
class EditTaskWindowTest {
	private TaskManagerWindow window;
	private EditTaskWindow edit;

	@BeforeEach
	void open() throws Exception {
		Gui.resetUserData();
		window = Gui.openMainWindow();
		Gui.menu(window, "menu_task", "menu_task_new");
		edit = Gui.window(EditTaskWindow.class);
		// The first text field of the edit window is taken as the title field.
		Gui.onEdt(() -> Gui.all(edit, JTextField.class).get(0).setText("Dentist"));
	}

	@AfterEach
	void close() { Gui.closeAll(); }

	@Test
	void dueDateFromTheCalendarShowsInTheDueInColumn() {
		Calendar calendar = Gui.all(edit, Calendar.class).get(0);
		Gui.click(edit, Lang.txt("wnd_edit_has_due_date"));
		List<AbstractButton> next = Gui.all(calendar, AbstractButton.class);
		// The date built below lies one month and one year ahead, so these two calendar buttons
		// are expected to move the shown month that far.
		Gui.click(next.get(0));
		Gui.click(next.get(2));
		// Moving to the 1st before adding a month keeps plusMonths from clamping a day such as 31
		// January; e.g. from 20 March 2026 this gives 15 April 2027.
		LocalDate day = LocalDate.now().withDayOfMonth(1).plusMonths(1).plusYears(1).withDayOfMonth(15);
		Gui.onEdt(() -> {
			JTable days = Gui.all(calendar, JTable.class).get(0);
			CalendarTableModel model = (CalendarTableModel) days.getModel();
			// The date is chosen by selecting its cell, found through the model's row and column
			// lookup.
			days.changeSelection(model.getRowOf(day), model.getColumnOf(day), false, false);
			Gui.all(calendar, JSpinner.class).get(0).setValue(10);
			Gui.all(calendar, JSpinner.class).get(1).setValue(30);
			// The third combo box is taken as the reminder list; its index must equal the period
			// id checked after saving.
			Gui.all(edit, JComboBox.class).get(2).setSelectedIndex(Reminder.PERIOD_15_MIN);
		});
		Gui.click(edit, Lang.txt("button_save"));

		Task task = window.getTaskTableModel().getTask(0);
		assertEquals(LocalDateTime.of(day, LocalTime.of(10, 30)), task.getDueDateTime());
		assertEquals(Reminder.PERIOD_15_MIN, task.getReminder().getId());
		String dueIn = window.getTaskTable().getValueAt(0, 4).toString();
		// About a year and a month ahead, so the Due-in text starts with one year.
		assertTrue(dueIn.startsWith("1 " + Lang.txt("time_year")), dueIn);
	}

	@Test
	void attachmentsAreAddedOpenedAndRemoved() throws Exception {
		File file = new File(FileUtils.getRoot() + "attachment.txt");
		Files.writeString(file.toPath(), "notes");
		// Deleted first so that the log's existence proves this open call.
		Gui.OPENED_LOG.delete();
		Gui.click(edit, Lang.txt("wnd_edit_add_attachment"));
		Gui.choose(file);
		JTable attachments = Gui.all(edit, JTable.class).get(1);
		assertEquals("attachment.txt", attachments.getValueAt(0, 0));

		Gui.click(edit, Lang.txt("wnd_edit_open_attachment"));
		// The opener writes its log outside the event thread, so the test polls for up to ten
		// seconds.
		Gui.waitUntil(() -> Gui.OPENED_LOG.exists());
		assertEquals("opened: " + file.getAbsolutePath(), Files.readString(Gui.OPENED_LOG.toPath()).trim());
		// with the selection cleared (a ctrl-click) remove and open have nothing to act on
		Gui.onEdt(() -> {
			attachments.clearSelection();
			Gui.button(edit, Lang.txt("wnd_edit_remove_attachment")).doClick();
			Gui.button(edit, Lang.txt("wnd_edit_open_attachment")).doClick();
			attachments.setRowSelectionInterval(0, 0);
		});
		// Without a selection the remove click left the single row in place.
		assertEquals(1, attachments.getRowCount());

		Gui.click(edit, Lang.txt("wnd_edit_remove_attachment"));
		assertEquals(0, attachments.getRowCount());

		File missing = new File(FileUtils.getRoot() + "missing.txt");
		Gui.click(edit, Lang.txt("wnd_edit_add_attachment"));
		Gui.choose(missing);
		Gui.click(edit, Lang.txt("wnd_edit_open_attachment"));
		// A file that does not exist is still added; only opening it shows the error.
		assertEquals(Lang.txt("wnd_edit_error_attachment"), Gui.answer(JOptionPane.OK_OPTION));
		Gui.click(edit, Lang.txt("button_save"));
		// The saved task keeps the absolute path of the missing file.
		assertEquals(List.of(missing.getAbsolutePath()), window.getTaskTableModel().getTask(0).getAttachments());
	}
}
