/*
 * Robolectric tests for the clock widget provider as hosted through AppWidgetManagerCompat.
 * Binding a hosted instance schedules a repeating minute alarm and fills the hour, minute, AM/PM
 * and week fields. Firing that alarm redraws with the current 12/24-hour setting, and deleting
 * instances sends the lifecycle broadcasts. Each test starts from a reset compat singleton and
 * idles the main looper after each bind or delete, so queued broadcasts and posted work are
 * delivered.
 */
package com.alrolio.android.clockwidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.android.launcher3.widget.AppWidgetManagerCompat;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AppWidgetManagerCompat keeps one instance per process; each test has a new application
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "instance", null);
    }

    /**
     * Provider info pointing at MyWidgetProvider in this app; no other fields are set.
     */
    private AppWidgetProviderInfo clock() {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, MyWidgetProvider.class);
        return info;
    }

    /**
     * Reads one field of the hosted widget; the cast fails if the id is not a TextView.
     */
    private String text(AppWidgetHostView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void hostedClockSetsMinuteAlarmShowsTimeAndCancelsAlarmWhenRemoved() {
        AppWidgetManagerCompat compat = AppWidgetManagerCompat.getInstance(app);
        AppWidgetProviderInfo info = clock();
        AppWidgetHostView host = new AppWidgetHostView(app);
        // The host view is bound to id -2, and the 24-hour setting is written, before the widget
        // is bound, so the first render uses both.
        compat.bindHostView(-2, host);
        Settings.System.putString(app.getContentResolver(), "time_12_24", "24");
        compat.bindAppWidget(-2, info, null);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(60000L, alarm.getIntervalMs());
        // The interval is one minute and the trigger time is a whole multiple of 60 000 ms, so
        // updates land on minute boundaries.
        assertEquals(0, alarm.getTriggerAtMs() % 60000L);
        assertTrue(text(host, R.id.hour).matches("\\d\\d"));
        assertTrue(text(host, R.id.minute).matches("\\d\\d"));
        // In 24-hour mode the AM/PM field stays empty.
        assertEquals("", text(host, R.id.ampm));
        assertTrue(text(host, R.id.week).startsWith("WEEK "));

        Settings.System.putString(app.getContentResolver(), "time_12_24", "12");
        // Firing the stored alarm re-renders with the setting now at 12, so the AM/PM field fills
        // in.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(host, R.id.ampm).matches("AM|PM"));

        compat.deleteAppWidget(app, -2);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the only instance leaves no alarm scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void onlyTheFirstInstanceEnablesAndTheLastOneCountingSystemWidgetsDisables() {
        AppWidgetManagerCompat compat = AppWidgetManagerCompat.getInstance(app);
        AppWidgetProviderInfo info = clock();
        compat.bindAppWidget(-2, info, null);
        shadowOf(Looper.getMainLooper()).idle();
        compat.bindAppWidget(-3, info, null);
        // A third instance is created through the system AppWidgetManager shadow rather than
        // through the compat layer.
        int systemId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // The expected order is the system id first, then the hosted ids newest first.
        assertArrayEquals(new int[]{systemId, -3, -2}, compat.getAppWidgetIds(info.provider));
        compat.deleteAppWidget(app, -2);
        compat.deleteAppWidget(app, -3);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Each action is recorded with the shared prefix removed.
            sent.add(intent.getAction().replace("com.android.launcher3.widget.", ""));
        }
        assertEquals(Arrays.asList("ENABLE", "UPDATE", "UPDATE", "DELETE", "DELETE", "DISABLE"), sent);
        // the system's instance is left, so the minute alarm stays
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
