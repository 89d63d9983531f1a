/*
 * Runnable for MyDigitalClockNew that rebuilds the clock text every second as a SpannableString of
 * time, date and weekday, then schedules its next run on the clock's handler; the chain stops once
 * the clock reports detached.
 */
package com.norvomex.module.locks.keyguard;

import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;

import com.norvomex.module.locks.R$string;

import java.util.Calendar;

class NewClockUpdater implements Runnable {
    final MyDigitalClockNew clock;
    StringBuilder builder;

    NewClockUpdater(MyDigitalClockNew clock) {
        this.clock = clock;
        builder = new StringBuilder();
    }

    public void run() {
        // While detached, nothing is drawn or reposted, so the loop ends here; the clock's
        // onAttachedToWindow creates a new updater.
        if (!clock.detached) {
            clock.calendar.setTimeInMillis(System.currentTimeMillis());
            builder.setLength(0);

            String normalClockFormatString = String.valueOf(DateFormat.format(clock.format, clock.calendar));
            builder.append(normalClockFormatString);
            // The +1 converts Calendar's zero-based MONTH; the resulting order is time, newline,
            // month, month label, day, day label, weekday.
            String timeStr ="\n"+(clock.calendar.get(Calendar.MONTH)+1)+clock.context.getString(R$string.ivy_module_popup_month)+""+clock.calendar.get(Calendar.DAY_OF_MONTH)+clock
                    .context.getString(R$string.ivy_module_popup_day);
            builder.append(timeStr);
            String dayWeek =  clock.getDayName(clock.calendar);
            builder.append(dayWeek);
            SpannableString ss = new SpannableString(builder.toString());

            ss.setSpan(new AbsoluteSizeSpan((int)clock.getTextSize()), 0,normalClockFormatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The date and weekday part is sized at 40% of the text size. For 12-hour time the
            // final three characters also get 40%, e.g. "11:30 PM" (length 8) gets a span from 5
            // to 8, the space and the marker.
            ss.setSpan(new AbsoluteSizeSpan((int)(clock.getTextSize()*0.4f)), normalClockFormatString.length(),builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!clock.get24HourMode()){
                ss.setSpan(new AbsoluteSizeSpan((int)(clock.getTextSize()*0.4f)), normalClockFormatString.length()-3,
                        normalClockFormatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            clock.setText(ss);


            clock.invalidate();

            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime, the base postAtTime uses: now = 7600
            // gives 8000, and now = 8000 gives 9000, so the delay is never zero.
            long next = now + (1000 - now % 1000);
            clock.handler.postAtTime(clock.ticker, next);
        }
    }


}
