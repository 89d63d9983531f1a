/*
 * DigitalClock subclass driven by a NewClockUpdater chain that starts when the view is attached
 * and ends once detached is set. A settings ContentObserver refreshes the format string whenever
 * system settings change; the observer is dropped on detach and re-added, with the format
 * recomputed, on reattach. NewClockUpdater reads the calendar, format, handler, ticker and context
 * fields directly.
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

public class MyDigitalClockNew extends DigitalClock {
	Calendar calendar;
	String format;
	private FormatChangeObserver formatObserver;
	Runnable ticker;
	Handler handler;
	boolean detached = false;

	Context context=null;

	public MyDigitalClockNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		if (calendar == null)
			calendar = Calendar.getInstance();
		formatObserver = new FormatChangeObserver(this);
		// Registering on Settings.System.CONTENT_URI with descendants means any system setting
		// change triggers updateFormat, not only the 12/24-hour switch.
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
		// A new Handler, bound to the looper of the thread that attaches the view, and a new
		// updater are made on each attach; the immediate run fills the text before the first
		// scheduled tick.
		handler = new Handler();
		// 重绘
		ticker = new NewClockUpdater(this);
		ticker.run();
	}


	String getDayName(Calendar c)
	{
		// Calendar.DAY_OF_WEEK ranges from SUNDAY = 1 to SATURDAY = 7, so each case maps one day;
		// any other value returns null.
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
			// The trailing "aa" marker is what NewClockUpdater shrinks by taking the time string's
			// last three characters.
			format = "h:mm aa";
		}
	}

	static class FormatChangeObserver extends ContentObserver {
		final MyDigitalClockNew clock;

		public FormatChangeObserver(MyDigitalClockNew clock) {
			super(new Handler());
			this.clock = clock;
		}

		@Override
		public void onChange(boolean selfChange) {
			clock.updateFormat();
		}
	}
}
