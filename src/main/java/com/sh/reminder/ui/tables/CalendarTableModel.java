/*
 * Lays out one month as a fixed 6-by-7 grid starting on Monday, so 42 consecutive days cover the
 * month plus spill-over days from its neighbours. setMonth must run before any cell is read, since
 * every lookup is an offset from initialDate, which stays null until then. Cells return
 * day-of-month numbers for display, while getLocalDateAt, getRowOf and getColumnOf map between
 * grid positions and full dates.
 */
package com.sh.reminder.ui.tables;

import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

public class CalendarTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final int COLUMNS = 7;
	private static final int DAYS_DISPLAYED = 42;

	// First date shown in the grid (the Monday on or before the 1st)
	private LocalDate initialDate;

	@Override
	public int getRowCount() {
		return 6;
	}

	@Override
	public int getColumnCount() {
		return COLUMNS;
	}

	@Override
	public String getColumnName(int col) {
		// getShortWeekdays is indexed by Calendar constants, where Sunday is 1, so the columns are
		// remapped to start the week on Monday. Column 6, and any other value, falls through to
		// Sunday.
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		if (col == 0) {
			return names[Calendar.MONDAY];
		} else if (col == 1) {
			return names[Calendar.TUESDAY];
		} else if (col == 2) {
			return names[Calendar.WEDNESDAY];
		} else if (col == 3) {
			return names[Calendar.THURSDAY];
		} else if (col == 4) {
			return names[Calendar.FRIDAY];
		} else if (col == 5) {
			return names[Calendar.SATURDAY];
		}
		return names[Calendar.SUNDAY];
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The cell offset is row*7+col, so row 2, column 3 is 17 days after initialDate.
		return initialDate.plusDays(col + (COLUMNS * (row))).getDayOfMonth();
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return int.class;
	}

	public LocalDate getLocalDateAt(int row, int col) {
		return initialDate.plusDays(col + (COLUMNS * (row)));
	}

	public void setMonth(int year, int month) {
		LocalDate tmp_date = LocalDate.of(year, month, 1);
		// getDayOfWeek runs from 1 for Monday to 7 for Sunday, so the 1st is moved back that value
		// minus one. A month starting on a Thursday (4) makes the grid begin three days earlier.
		initialDate = tmp_date.minusDays(tmp_date.getDayOfWeek().getValue() - 1);
		fireTableDataChanged();
	}

	public int getRowOf(LocalDate date) {
		for (int i = 0; i < DAYS_DISPLAYED; i++) {
			if (date.equals(initialDate.plusDays(i))) {
				return i / COLUMNS;
			}
		}
		return -1;
	}

	public int getColumnOf(LocalDate date) {
		for (int i = 0; i < DAYS_DISPLAYED; i++) {
			if (date.equals(initialDate.plusDays(i))) {
				// Equivalent to i % 7, so 17 gives column 3.
				return i - (COLUMNS * (i / COLUMNS));
			}
		}
		return -1;
	}

	public boolean isInCurrentMonth(int row, int col) {
		int day = (int) getValueAt(row, col);
		// The test uses only the day number and the row. A day above 7 in row 0, or below 14 in
		// rows 4 and 5, counts as outside the month. For example, a 30 in row 0 or a 3 in row 5 is
		// greyed.
		if ((row == 0) && (day > getColumnCount() * 1)) {
			return false;
		} else if ((row >= 4) && (day < getColumnCount() * 2)) {
			return false;
		}
		return true;
	}

}
