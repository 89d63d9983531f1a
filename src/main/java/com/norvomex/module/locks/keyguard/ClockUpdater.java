/*
 * Runnable for MyDigitalClock that writes the time, month, day and weekday into the clock as one
 * SpannableString, then reposts itself on the clock's handler at the next whole second until the
 * clock is detached.
 */
package com.norvomex.module.locks.keyguard;

import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;

import com.norvomex.module.locks.R$string;

import java.util.Calendar;

class ClockUpdater implements Runnable {
    final MyDigitalClock clock;
    StringBuilder builder;

    ClockUpdater(MyDigitalClock clock) {
        this.clock = clock;
        builder = new StringBuilder();
    }

    public void run() {
        // A detached clock skips both the redraw and the repost, which ends the chain; the clock's
        // onAttachedToWindow starts a new one.
        if (!clock.detached) {
            clock.calendar.setTimeInMillis(System.currentTimeMillis());
            builder.setLength(0);

            String normalClockFormatString = String.valueOf(DateFormat.format(clock.format, clock.calendar));
            builder.append(normalClockFormatString);
            // Calendar.MONTH counts from 0, hence the +1. The text reads: time, newline, month,
            // month label, day, day label, weekday.
            String timeStr ="\n"+(clock.calendar.get(Calendar.MONTH)+1)+clock.context.getString(R$string.ivy_module_popup_month)+""+clock.calendar.get(Calendar.DAY_OF_MONTH)+clock
                    .context.getString(R$string.ivy_module_popup_day);
            builder.append(timeStr);
            String dayWeek =  clock.getDayName(clock.calendar);
            builder.append(dayWeek);
            SpannableString ss = new SpannableString(builder.toString());

            ss.setSpan(new AbsoluteSizeSpan((int)clock.getTextSize()), 0,normalClockFormatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything after the time is drawn at 40% of the clock's text size. In 12-hour mode
            // the last three characters of the time also get 40%, e.g. "9:05 AM" (length 7) gets a
            // span from 4 to 7, covering the space and a two-letter marker.
            ss.setSpan(new AbsoluteSizeSpan((int)(clock.getTextSize()*0.4f)), normalClockFormatString.length(),builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!clock.get24HourMode()){
                ss.setSpan(new AbsoluteSizeSpan((int)(clock.getTextSize()*0.4f)), normalClockFormatString.length()-3,
                        normalClockFormatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            clock.setText(ss);


            clock.invalidate();

            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime, the time base postAtTime uses: now =
            // 12345 gives 13000, and now = 12000 also gives 13000, so the delay is never zero.
            long next = now + (1000 - now % 1000);
            clock.handler.postAtTime(clock.ticker, next);
        }
    }


}
