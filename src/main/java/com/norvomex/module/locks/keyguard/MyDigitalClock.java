/*
 * DigitalClock subclass whose text is written by a ClockUpdater chain started on attach. A
 * ContentObserver on system settings keeps the 12/24-hour format string current. Detaching
 * unregisters the observer and sets detached, which stops the updater at its next run; reattaching
 * registers the observer again and restarts the chain. ClockUpdater reads the calendar, format,
 * handler and context fields directly.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.norvomex.module.locks.R$string;

import java.util.Calendar;

public class MyDigitalClock extends DigitalClock {
	Calendar calendar;
	String format;
	private FormatChangeObserver formatObserver;
	Runnable ticker;
	Handler handler;
	boolean detached = false;

	Context context=null;

	public MyDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		if (calendar == null)
			calendar = Calendar.getInstance();
		formatObserver = new FormatChangeObserver(this);
		// Observing Settings.System.CONTENT_URI with descendants means any system-setting change,
		// not only the time format, reruns updateFormat.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, formatObserver);
		updateFormat();
    }

	@Override
	protected void onAttachedToWindow() {
		// Back after a detach: observe the settings again and catch up on changes missed
		if (detached) {
			getContext().getContentResolver().registerContentObserver(
					Settings.System.CONTENT_URI, true, formatObserver);
			updateFormat();
		}
		detached = false;
		super.onAttachedToWindow();
		// Each attach creates a fresh Handler on the attaching thread's looper and a new updater.
		// Running the updater at once shows the time without waiting a second.
		handler = new Handler();
		// 重绘
		ticker = new ClockUpdater(this);
		ticker.run();
	}


	String getDayName(Calendar c)
	{
		// Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, matching the cases; any other
		// value leaves the result null.
		int  i  = c.get(Calendar.DAY_OF_WEEK);
		String result = null;
		switch (i)
		{
		case 1:
			result = context.getString(R$string.ivy_module_popup_sunday);
			break;
		case 2:
			result = context.getString(R$string.ivy_module_popup_monday);
			break;
		case 3:
			result = context.getString(R$string.ivy_module_popup_tuesday);
			break;
		case 4:
			result = context.getString(R$string.ivy_module_popup_wednesday);
			break;
		case 5:
			result = context.getString(R$string.ivy_module_popup_thursday);
			break;
		case 6:
			result = context.getString(R$string.ivy_module_popup_friday);
			break;
		case 7:
			result = context.getString(R$string.ivy_module_popup_saturday);
			break;
		}
		return  result;
	}

	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().getContentResolver().unregisterContentObserver(formatObserver);
		detached = true;
	}

	final boolean get24HourMode() {
		return  DateFormat.is24HourFormat(getContext());
	}

	final void updateFormat() {
		if (get24HourMode()) {
			format = "k:mm";
		}else{
			// "aa" appends the AM/PM marker, which ClockUpdater sizes by the time string's last
			// three characters.
			format = "h:mm aa";
		}
	}

	static class FormatChangeObserver extends ContentObserver {
		final MyDigitalClock clock;

		public FormatChangeObserver(MyDigitalClock clock) {
			super(new Handler());
			this.clock = clock;
		}

		@Override
		public void onChange(boolean selfChange) {
			clock.updateFormat();
		}
	}
}
