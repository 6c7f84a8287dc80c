/*
 * Formats a duration in milliseconds as zero-padded mm:ss, or as hh:mm:ss once it reaches an hour,
 * dropping leftover milliseconds.
 */
package com.sh.reminder.util;

/**
 * Helper for formatting time spans.
 */
public class Time {
	public static String toString(long ms) {
		long sec = ms / 1000;
		long min = sec / 60;
		long hrs = min / 60;
		// Whole minutes and hours are subtracted to leave remainders, so 3723000 ms gives 3723 s,
		// 62 min and 1 h, then 3 s and 2 min, printed as 01:02:03.
		sec = sec - min * 60;
		min = min - hrs * 60;
		StringBuilder sb_sec = new StringBuilder("" + sec);
		StringBuilder sb_min = new StringBuilder(min + ":");
		StringBuilder sb_hrs = new StringBuilder(hrs + ":");
		if (sec < 10)
			sb_sec.insert(0, "0");
		if (min < 10)
			sb_min.insert(0, "0");
		if (hrs < 10)
			sb_hrs.insert(0, "0");
		if (hrs > 0)
			return "" + sb_hrs.toString() + sb_min.toString()
					+ sb_sec.toString();
		else
			return "" + sb_min.toString() + sb_sec.toString();
	}
}
