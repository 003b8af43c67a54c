/*
 * Date helpers in the China locale: formatting the current time, parsing two text formats, and
 * reading the month, day and weekday of a date.
 */
package com.zalvarix.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static String magicTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static Date String2Date(String str) {
		// Tries a full timestamp first, then an eight-digit year-month-day, and returns null if
		// neither fits. Text after a match is ignored.
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str, new ParsePosition(0));
		if (date == null) {
			date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(str, new ParsePosition(0));
		}
		return date;
	}

	public static int getMonthByDate(Date date) {
		// Calendar months count from 0, so March gives 2 and this returns 3.
		return calendar(date).get(Calendar.MONTH) + 1;
	}

	public static int getDateByDate(Date date) {
		return calendar(date).get(Calendar.DAY_OF_MONTH);
	}

	public static String getWeekOfDate(Date date) {
		// Sunday is 1 and Saturday is 7, so subtracting 1 gives the index into WEEK.
		return WEEK[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
	}

	private static Calendar calendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
}
