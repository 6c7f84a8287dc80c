/*
 * Checks the calendar grid for two months: weekday columns begin on Monday, cells before and after
 * the month hold days of the neighbouring months and are flagged as outside it, and a date not in
 * the grid gives row -1.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.ui.tables.CalendarTableModel;

import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** The calendar grid of the edit window (J7). */
class CalendarTableModelTest {
	@Test
	void weeksStartOnMondayAndDaysOutsideTheMonthAreMarked() {
		CalendarTableModel model = new CalendarTableModel();
		model.setMonth(2026, 12);
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		assertEquals(names[Calendar.MONDAY], model.getColumnName(0));
		assertEquals(names[Calendar.SUNDAY], model.getColumnName(6));
		// December 2026 begins on a Tuesday, so the first cell holds the Monday before it, 30
		// November.
		assertEquals(LocalDate.of(2026, 11, 30), model.getLocalDateAt(0, 0));
		// With the 1st at cell index 1, the 17th is index 17 in row-major order: row 17 / 7 = 2,
		// column 17 % 7 = 3, a Thursday.
		assertEquals(2, model.getRowOf(LocalDate.of(2026, 12, 17)));
		assertEquals(3, model.getColumnOf(LocalDate.of(2026, 12, 17)));
		assertFalse(model.isInCurrentMonth(0, 0));
		assertTrue(model.isInCurrentMonth(0, 1));
		// The 31st is index 31, row 4 column 3; the cell after it and the whole sixth row belong
		// to January.
		assertTrue(model.isInCurrentMonth(4, 3));
		assertFalse(model.isInCurrentMonth(4, 4));
		assertFalse(model.isInCurrentMonth(5, 0));

		model.setMonth(2026, 6);
		// June 2026 starts on a Monday, so the grid begins with the 1st and 31 May is not in it.
		assertEquals(LocalDate.of(2026, 6, 1), model.getLocalDateAt(0, 0));
		assertEquals(-1, model.getRowOf(LocalDate.of(2026, 5, 31)));
	}
}
