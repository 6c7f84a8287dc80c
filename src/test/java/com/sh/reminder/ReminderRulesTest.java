/*
 * Checks the time rules of a task's reminder with tasks due relative to now: which moments are
 * reminder marks, the remaining minutes used for sorting, the Due-in text, and the order and state
 * icons of the Due-in column. Most offsets keep half a minute away from a whole minute, so the
 * results hold even when a check runs a moment late.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sh.reminder.task.Reminder;
import com.sh.reminder.task.Task;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.tables.TaskTable;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.util.Lang;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules behind the Due-in column and the reminder window (J7, J9). */
class ReminderRulesTest {
	@BeforeAll
	static void english() throws Exception { Gui.resetUserData(); }

	private static Task due(LocalDateTime due, int period) { return Gui.task("t", due, period); }

	private static LocalDateTime in(long seconds) { return LocalDateTime.now().plusSeconds(seconds); }

	@Test
	void compareTimesMarksTheReminderPoints() {
		Task done = due(in(-60), Reminder.PERIOD_DUE_NOW);
		done.setAccomplished(true);
		// compareTimes gives 2 for a done task, 0 at a reminder mark, -1 between marks or when
		// overdue, and 1 otherwise, as with no due date, no period or no mark reached yet.
		assertEquals(2, done.getReminder().compareTimes());
		assertEquals(1, due(null, Reminder.PERIOD_5_MIN).getReminder().compareTimes());
		assertEquals(1, due(in(-30), Reminder.PERIOD_NONE).getReminder().compareTimes());
		assertEquals(1, due(in(3 * 3600), Reminder.PERIOD_1_HOUR).getReminder().compareTimes());
		// at a mark: due now, 5 minutes (one minute of grace is added), 15 minutes and an hour before
		assertEquals(0, due(in(-30), Reminder.PERIOD_DUE_NOW).getReminder().compareTimes());
		assertEquals(0, due(in(4 * 60 + 30), Reminder.PERIOD_5_MIN).getReminder().compareTimes());
		assertEquals(0, due(in(14 * 60 + 30), Reminder.PERIOD_15_MIN).getReminder().compareTimes());
		assertEquals(0, due(in(59 * 60 + 30), Reminder.PERIOD_1_HOUR).getReminder().compareTimes());
		// An hour's period also has a mark five minutes before the due time.
		assertEquals(0, due(in(4 * 60 + 30), Reminder.PERIOD_1_HOUR).getReminder().compareTimes());
		// between marks, before the first mark, and overdue
		assertEquals(-1, due(in(9 * 60 + 30), Reminder.PERIOD_15_MIN).getReminder().compareTimes());
		assertEquals(1, due(in(9 * 60 + 30), Reminder.PERIOD_5_MIN).getReminder().compareTimes());
		// 89.5 minutes before is earlier than the first mark of a 15-minute period.
		assertEquals(1, due(in(89 * 60 + 30), Reminder.PERIOD_15_MIN).getReminder().compareTimes());
		assertEquals(-1, due(in(-600), Reminder.PERIOD_DUE_NOW).getReminder().compareTimes());
	}

	@Test
	void remainingTimeIsMinutesAndDoneOrUndatedTasksComeLast() {
		Task done = due(in(600), 0);
		done.toggleDone();
		// Done tasks sort after undated ones: Long.MAX_VALUE against Long.MAX_VALUE - 1.
		assertEquals(Long.MAX_VALUE, done.getReminder().getRemainingTime());
		assertEquals(Long.MAX_VALUE - 1, due(null, 0).getReminder().getRemainingTime());
		// Minutes round toward positive: 9.5 minutes left gives 10, and 10.5 minutes overdue gives
		// -10.
		assertEquals(10, due(in(9 * 60 + 30), 0).getReminder().getRemainingTime());
		assertEquals(-10, due(in(-630), 0).getReminder().getRemainingTime());
	}

	@Test
	void toStringShowsTheTimeLeftOrOverdue() {
		Task done = due(in(600), 0);
		done.toggleDone();
		assertEquals(Lang.txt("task_state_done"), done.getReminder().toString());
		assertEquals(Lang.txt("time_none"), due(null, 0).getReminder().toString());
		// Within the minute after the due time the text is time_now; 30 seconds ahead rounds up to
		// 1 minute.
		assertEquals(Lang.txt("time_now"), due(in(-30), 0).getReminder().toString());
		assertEquals("1 minute", due(in(30), 0).getReminder().toString());
		// 2 hours 14.5 minutes rounds up to 15 minutes, and units are joined with a comma.
		assertEquals("2 hours, 15 minutes", due(in(2 * 3600 + 14 * 60 + 30), 0).getReminder().toString());
		// 90.5 minutes overdue rounds to -90, shown as 1 hour, 30 minutes inside the overdue text.
		assertEquals("overdue (1 hour, 30 minutes)", due(in(-(90 * 60 + 30)), 0).getReminder().toString());
		// Nine days and two minutes show as 1 week, 2 days: only the two largest units appear.
		assertEquals("1 week, 2 days", due(in(9 * 24 * 3600 + 120), 0).getReminder().toString());
		assertEquals("1 year, 2 months", due(LocalDateTime.now().plusYears(1).plusMonths(2).plusMinutes(2), 0).getReminder().toString());
	}

	@Test
	void dueInColumnSortsByTimeLeftWithTheStateIcon() {
		Task done = due(in(-3600), 0);
		done.setTitle("done");
		done.setAccomplished(true);
		TaskList list = new TaskList();
		list.add(done);
		list.add(Gui.task("undated", null, 0));
		list.add(Gui.task("later", in(3 * 3600), 0));
		list.add(Gui.task("overdue", in(-600), 0));
		list.add(Gui.task("soon", in(600), 0));
		TaskTable table = Gui.onEdt(() -> new TaskTable(new TaskTableModel(list)));
		List<String> order = new ArrayList<>();
		List<String> icons = new ArrayList<>();
		Gui.onEdt(() -> {
			// One toggle sorts the Due-in column ascending.
			table.getRowSorter().toggleSortOrder(TaskTableModel.COL_DUE_IN);
			for (int row = 0; row < table.getRowCount(); row++) {
				order.add((String) table.getValueAt(row, 0));
				// The rendered Due-in cell carries the state icon, whose description ends in the
				// image file name.
				JLabel cell = (JLabel) table.prepareRenderer(table.getCellRenderer(row, 4), row, 4);
				String icon = ((ImageIcon) cell.getIcon()).getDescription();
				icons.add(icon.substring(icon.lastIndexOf('/') + 1));
			}
		});
		// Ascending by remaining time: overdue first, then soon and later, with undated and done
		// last by the maximal values above.
		assertEquals(List.of("overdue", "soon", "later", "undated", "done"), order);
		assertEquals(List.of("state_overdue.png", "state_undone.png", "state_undone.png", "state_no_due_date.png",
				"state_done.png"), icons);
	}
}
