/*
 * Runs a home-screen clock widget that refreshes itself once a minute. When the first instance is
 * added, it sets a repeating wall-clock alarm, starting at the next minute boundary, that
 * broadcasts a package-restricted CLOCK_UPDATE intent. onReceive lets the base class handle the
 * broadcast first and then calls the inherited requestUpdate for that action. buildRemoteViews
 * renders hour, minute, am/pm, date and week number from one instant, following the system
 * 12/24-hour setting. Removing the last instance cancels the alarm through an identical
 * PendingIntent.
 */
package com.alrolio.android.clockwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.launcher3.widget.LauncherWidgetProvider;
import com.privacy.security.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyWidgetProvider extends LauncherWidgetProvider
{
  /**
   * Action string that both createPendingIntent and onReceive rely on; the two must stay equal or
   * the ticks are ignored.
   */
  public static String clockUpdateAction = "com.alrolio.android.clockwidget.CLOCK_UPDATE";
  private static String ampmFormat;
  private static String dateFormat;
  /**
   * SimpleDateFormat patterns: "h" gives 1-12 without padding, "HH" gives 00-23 padded, "w" gives
   * the week of the year.
   */
  private static String hourFormat12 = "h";
  private static String hourFormat24 = "HH";
  private static String minuteFormat;
  private static String weekFormat = "w";

  static
  {
    minuteFormat = "mm";
    // Formats like "Tue 5 Mar" in an English locale, which buildRemoteViews then uppercases.
    dateFormat = "EEE d MMM";
    ampmFormat = "a";
  }

  @Override
  public void onLastInstanceRemoved(Context context)
  {
    // Cancels the alarm set in onFirstInstanceAdded; this works because createPendingIntent builds
    // the same request code and intent each time.
    Log.e("haha", "disabled");
    ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(createPendingIntent(context));
  }

  @Override
  protected RemoteViews buildRemoteViews(Context context, int appWidgetId)
  {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
    // A single Date feeds every field, so hour, minute and date cannot straddle a minute change.
    Date date = new Date();
    // The setting may be unset; anything but "12" means the 24-hour format
    String timeSetting = Settings.System.getString(context.getContentResolver(), "time_12_24");
    SimpleDateFormat hourFormatter;
    if ("12".equals(timeSetting))
      hourFormatter = new SimpleDateFormat(hourFormat12, Locale.getDefault());
    else
      hourFormatter = new SimpleDateFormat(hourFormat24, Locale.getDefault());
    views.setTextViewText(R.id.hour, hourFormatter.format(date));
    views.setTextViewText(R.id.minute, new SimpleDateFormat(minuteFormat, Locale.getDefault()).format(date));
    // In 24-hour mode the am/pm view is set to empty text, so no marker is shown.
    if ("12".equals(timeSetting))
    {
      SimpleDateFormat ampmFormatter = new SimpleDateFormat(ampmFormat, Locale.getDefault());
      views.setTextViewText(R.id.ampm, ampmFormatter.format(date));
    }
    else
      views.setTextViewText(R.id.ampm, "");
    views.setTextViewText(R.id.date, new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date).toUpperCase());
    SimpleDateFormat weekFormatter = new SimpleDateFormat(weekFormat, Locale.getDefault());
    // Week numbering follows the default locale's calendar rules, so the number can differ between
    // locales for the same day.
    views.setTextViewText(R.id.week, context.getResources().getString(R.string.week).toUpperCase() + " " + weekFormatter.format(date));
    return views;
  }

  private PendingIntent createPendingIntent(Context context)
  {
    Log.e("haha", "create intent");
    Intent intent = new Intent(clockUpdateAction);
    intent.setPackage(context.getPackageName());
    // Fixed request code 1 plus an identical intent yields a matching PendingIntent each time;
    // FLAG_UPDATE_CURRENT reuses an existing one instead of creating a second.
    return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public void onFirstInstanceAdded(Context context)
  {
    Log.d("onEnabled", "GO");
    Calendar calendar = Calendar.getInstance();
    // Example: now = 125,000 ms gives 185,000, minus 185,000 % 60,000 = 5,000, so the first alarm
    // is at 180,000; at exactly 120,000 it is a full minute later. RTC alarms do not wake a
    // sleeping device.
    long oneMinuteLater = 60000L + calendar.getTimeInMillis();
    // Round down to the start of the next minute
    long nextMinute = oneMinuteLater - oneMinuteLater % 60000L;
    Log.e("haha", "1min - now = " + nextMinute + " real = " + (60000L + System.currentTimeMillis()));
    ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, nextMinute, 60000L, createPendingIntent(context));
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log.e("haha", "receive: " + intent);
    // The base class sees every broadcast first; equals on the constant also tolerates a null
    // action.
    super.onReceive(context, intent);
    if (clockUpdateAction.equals(intent.getAction()))
      requestUpdate(context);
  }

  @Override
  public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
    Log.e("haha", "restored");
    super.onRestored(context, oldWidgetIds, newWidgetIds);
  }
  
}
