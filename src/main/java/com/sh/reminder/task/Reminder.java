/*
 * Couples a task with a lead-time option and derives three things from the task's due time: a
 * firing decision, a signed minute count and a readable remaining-time text. All three measure
 * from the current time moved back one minute. They read the task through the stored back
 * reference on every call, so changes to the due time or done state apply at once.
 */
package com.sh.reminder.task;

import com.sh.reminder.util.Lang;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.temporal.ChronoUnit;

public class Reminder implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int PERIOD_DUE_NOW = 0;
	public static final int PERIOD_5_MIN = 1;
	public static final int PERIOD_15_MIN = 2;
	public static final int PERIOD_1_HOUR = 3;
	public static final int PERIOD_NONE = 4;
	public static final String[] OPTIONS_NAMES = Lang.txt("task_reminder_options").split(", ");
	
	private int id;
	private Task task;

	public Reminder(Task newTask, int newId) {
		task = newTask;
		setId(newId);
	}

	public void setId(int newId) {
		if (newId < 0) newId = 0;
		else if (newId > OPTIONS_NAMES.length-1) newId = OPTIONS_NAMES.length-1;
		id = newId;
	}

	public int getId() { return id; }

	public String getOptionName() {
		this.setId(id);
		return OPTIONS_NAMES[id];
	}

	/**
	 * Returns 2 when the task is done. Returns 1 without a due time, with the no-reminder option,
	 * or when the due time lies beyond the lead. Returns 0 at zero minutes or at a 60, 15 or 5
	 * mark the option covers, and -1 otherwise, including overdue and between marks. Example: due
	 * 10:05:00 and now 10:00:30 give a shifted time of 09:59:30 with 5 whole minutes left, so the
	 * 5-minute option returns 0.
	 */
	public int compareTimes() {
		if (task.isDone()) return 2;
		if (task.getDueDateTime() == null || id == PERIOD_NONE) return 1;
		LocalDateTime nowDateTime = LocalDateTime.now().minusMinutes(1);
		LocalDateTime targetDateTime = task.getDueDateTime();
		if (!targetDateTime.isBefore(nowDateTime)) {
			// Whole hours truncate, so this branch covers anything under two hours; with the
			// 1-hour option, 61 to 119 minutes return 1 below.
			if (nowDateTime.until(targetDateTime, ChronoUnit.HOURS) <= 1) {
				long min = nowDateTime.until(targetDateTime, ChronoUnit.MINUTES);
				// Zero minutes means the due time fell within the last minute, which fires for
				// every remaining option.
				if (min == 0) return 0;
				if (id == PERIOD_1_HOUR) {
					if (min == 60) return 0;
					if (min == 15) return 0;
					if (min == 5) return 0;
					if (min > 60) return 1;
				}
				if (id == PERIOD_15_MIN) {
					if (min == 15) return 0;
					if (min == 5) return 0;
					if (min > 15) return 1;
				}
				if (id == PERIOD_5_MIN) {
					if (min == 5) return 0;
					if (min > 5) return 1;
				}
				return -1;
			} else return 1;
		} else return -1;
	}

	/* Minutes until due (negative when overdue); Long.MAX_VALUE-1 without due date, Long.MAX_VALUE when done */
	public long getRemainingTime() {
		if (task.isDone()) return Long.MAX_VALUE;
		if (task.getDueDateTime() == null) return Long.MAX_VALUE-1;
		LocalDateTime dueDateTime = task.getDueDateTime();
		LocalDateTime endDateTime = task.getDueDateTime();
		LocalDateTime startDateTime = LocalDateTime.now().minusMinutes(1);
		// For a task more than a minute overdue, this counts from the due time to the real now and
		// negates the result, so a task due 10:00 gives -3 at 10:03:20.
		if (dueDateTime.isBefore(startDateTime)) {
			startDateTime = dueDateTime;
			endDateTime = LocalDateTime.now();
			return -startDateTime.until(endDateTime, ChronoUnit.MINUTES);
		}
		return startDateTime.until(endDateTime, ChronoUnit.MINUTES);
	}

	@Override
	public String toString() {
		if (task.isDone()) return Lang.txt("task_state_done");
		if (task.getDueDateTime() == null) return Lang.txt("time_none");
		LocalDateTime dueDateTime = task.getDueDateTime();
		LocalDateTime endDateTime = task.getDueDateTime();
		LocalDateTime startDateTime = LocalDateTime.now().minusMinutes(1);
		StringBuilder s = new StringBuilder("");
		boolean overdue = false;
		if (dueDateTime.isBefore(startDateTime)) {
			startDateTime = dueDateTime;
			endDateTime = LocalDateTime.now();
			overdue = true;
		}
		// Under a day, the text shows hours and minutes. For example, due 13:30 at 12:00 shifts
		// now to 11:59, giving 1 hour and 91 minutes, which reads as 1 hour and 31 minutes. A day
		// or more uses calendar dates only and drops the time of day.
		if (startDateTime.until(endDateTime, ChronoUnit.DAYS) == 0) {
			long hrs = startDateTime.until(endDateTime, ChronoUnit.HOURS);
			long min = startDateTime.until(endDateTime, ChronoUnit.MINUTES) - hrs*60;
			if (hrs > 0) {
				if (hrs == 1) s.append(""+hrs + " " + Lang.txt("time_hour"));
				if (hrs >= 2) s.append(""+hrs + " " + Lang.txt("time_hours"));
			}
			if (min > 0) {
				if (s.length() > 0) s.append(", ");
				if (min == 1) s.append(""+min + " " + Lang.txt("time_minute"));
				if (min >= 2) s.append(""+min + " " + Lang.txt("time_minutes"));
			}
			if (hrs == 0 && min == 0) s.append(Lang.txt("time_now"));
		} else {
			Period p = startDateTime.toLocalDate().until(endDateTime.toLocalDate());
			int years = p.getYears();
			int months = p.getMonths();
			int weeks = p.getDays()/7;
			int days = p.getDays() - weeks*7;
			if (years > 0) {
				if (years == 1) s.append(""+years + " " + Lang.txt("time_year"));
				if (years >= 2) s.append(""+years + " " + Lang.txt("time_years"));
			}
			if (months > 0) {
				if (s.length() > 0) s.append(", ");
				if (months == 1) s.append(""+months + " " + Lang.txt("time_month"));
				if (months >= 2) s.append(""+months + " " + Lang.txt("time_months"));
			}
			if (weeks > 0) {
				if (s.length() > 0) s.append(", ");
				if (weeks == 1) s.append(""+weeks + " " + Lang.txt("time_week"));
				if (weeks >= 2) s.append(""+weeks + " " + Lang.txt("time_weeks"));
			}
			if (days > 0) {
				if (s.length() > 0) s.append(", ");
				if (days == 1) s.append(""+days + " " + Lang.txt("time_day"));
				if (days >= 2) s.append(""+days + " " + Lang.txt("time_days"));
			}
		}
		if (overdue) s.insert(0, Lang.txt("time_overdue") + " (").append(")");
		return s.toString();
	}
}
