/*
 * Static helpers that format the current time and a localized date string, keeping every
 * intermediate value in public static fields that each call overwrites. formatTime gives a 24-hour
 * HH:mm string. formatDate needs a Context to read month names and a day suffix from string
 * resources.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;

import com.privacy.security.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimerUtil {
	
	public static SimpleDateFormat weekdayFormat;
	public static SimpleDateFormat timeFormat;
	public static long timeMillis;
	public static long dateMillis;
	public static Date date;
	public static Date time;
	public static Calendar calendar;

	public static String formatTime() {
		timeMillis = System.currentTimeMillis();
		time = new Date(timeMillis);
		timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return timeFormat.format(time);
	}

	public static String formatDate(Context context) {
		dateMillis = System.currentTimeMillis();
		date = new Date(dateMillis);
		String dateString;

		calendar = Calendar.getInstance();
		weekdayFormat = new SimpleDateFormat("E", Locale.getDefault());

		// Calendar.MONTH counts from 0, so adding 1 maps January to case 1. For 5 March, MONTH is
		// 2 and getMonth is 3, which selects the Mar resource.
		int getMonth = calendar.get(Calendar.MONTH) + 1;
		int localeMonth = 0;

		switch (getMonth) {
			case 1:
				localeMonth = R.string.ivy_module_popup_Jan;
				break;

			case 2:
				localeMonth = R.string.ivy_module_popup_Feb;
				break;

			case 3:
				localeMonth = R.string.ivy_module_popup_Mar;
				break;

			case 4:
				localeMonth = R.string.ivy_module_popup_Apr;
				break;

			case 5:
				localeMonth = R.string.ivy_module_popup_May;
				break;

			case 6:
				localeMonth = R.string.ivy_module_popup_Jun;
				break;

			case 7:
				localeMonth = R.string.ivy_module_popup_Jul;
				break;

			case 8:
				localeMonth = R.string.ivy_module_popup_Aug;
				break;

			case 9:
				localeMonth = R.string.ivy_module_popup_Sep;
				break;

			case 10:
				localeMonth = R.string.ivy_module_popup_Oct;
				break;

			case 11:
				localeMonth = R.string.ivy_module_popup_Nov;
				break;

			case 12:
				localeMonth = R.string.ivy_module_popup_Dec;
				break;
		}

		String month = context.getString(localeMonth);
		String dotDay = context.getString(R.string.ivy_module_popup_day);
		// Joins the short weekday, a space, the month name, the day of month and the day suffix,
		// with no space between the last three. The weekday comes from date and the day from
		// calendar, which are read from the clock separately.
		dateString = weekdayFormat.format(date) + " " + month + calendar.get(Calendar.DAY_OF_MONTH) + dotDay;
		return dateString;
	}
}
