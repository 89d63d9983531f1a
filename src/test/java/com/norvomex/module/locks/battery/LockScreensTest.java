/*
 * Exercises the battery and screen-lock overlays. Charging changes reach the battery service,
 * which shows a battery overlay. The screen-lock overlay shows a clock. Both overlays use a view
 * pager whose pages respond to swipes and the back key. Helpers build battery-changed intents,
 * read text views, replay horizontal swipes and search view trees for the clock; LocksRulesTest
 * reuses the battery intent builder.
 */
package com.norvomex.module.locks.battery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvomex.module.locks.PopupWork;
import com.norvomex.module.locks.container.MyWidgetContainer;
import com.norvomex.module.locks.keyguard.MyDigitalClock;
import com.norvomex.module.locks.keyguard.MyDigitalClockNew;
import com.norvomex.module.locks.keyguard.ScreenView;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.Locks;
import com.privacy.security.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    /**
     * Robolectric gives each test a fresh application, so this field is per test as well.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LockWidgetManager manager;

    @Before
    public void setUp() throws Exception {
        // the news page of these screens loads from this machine only (nothing listens there)
        System.setProperty("ivy.news.url", "http://127.0.0.1:1/news");
        manager = Locks.init();
        // Drops service starts made during init, so getNextStartedService below returns only the
        // starts this test causes.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Scale is fixed at 100, so the level reads directly as a percentage; plugged 0 means no
     * charger, and a BATTERY_PLUGGED_* value names the charger type.
     */
    public static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    private String shownText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void chargingStartShowsTheBatteryScreenUntilItIsSwipedAway() {
        // Sent sticky, so a later registration for battery changes receives this 15 % on-AC state
        // at once.
        app.sendStickyBroadcast(battery(15, BatteryManager.BATTERY_PLUGGED_AC));
        BatteryService.setCharging(app, false);
        // setCharging is expected to start the service; that start intent is replayed into a
        // service built by hand, and while not charging no overlay appears.
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(Locks.overlays().isEmpty());

        BatteryService.setCharging(app, true);
        // The same service instance gets the charging intent with a new start id, as a second
        // start would deliver it.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        MyWidgetContainer overlay = Locks.overlays().get(0);
        int red = ((ColorDrawable) app.getResources().getDrawable(R.drawable.ivy_module_popup_shape_red)).getColor();
        // At 15 % only the first, speed, stage is coloured red; the next stage has no background
        // at all.
        assertEquals(red, ((ColorDrawable) overlay.findViewById(R.id.ivy_module_popup_bv_speed).getBackground()).getColor());
        assertNull(overlay.findViewById(R.id.ivy_module_popup_bv_continue).getBackground());
        Date now = new Date(System.currentTimeMillis());
        // Time and date follow the default locale, as HH:mm and as weekday with day/month.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now), shownText(overlay, R.id.ivy_module_popup_bv_time));
        assertEquals(new SimpleDateFormat("E d/M", Locale.getDefault()).format(now), shownText(overlay, R.id.ivy_module_popup_bv_date));

        ((TextView) overlay.findViewById(R.id.ivy_module_popup_bv_time)).setText("--");
        // The time was blanked just above; a minute-tick broadcast rewrites it, which shows the
        // overlay reacts to ACTION_TIME_TICK.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now), shownText(overlay, R.id.ivy_module_popup_bv_time));

        // a right swipe shows the news page, a left one dismisses the screen
        swipe(overlay, 0.2f, 0.8f);
        // The right swipe moves the pager to page 0; the back key then returns it to page 1, and
        // the left swipe from there removes the overlay.
        assertEquals(0, BatteryView.getViewPager().getCurrentItem());
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, BatteryView.getViewPager().getCurrentItem());
        swipe(overlay, 0.8f, 0.2f);
        assertTrue(Locks.overlays().isEmpty());
    }

    /** A finger across the middle of the view, from and to the given fractions of its width. */
    static void swipe(View v, float from, float to) {
        // Ten moves follow the down event, 10 ms apart, each a tenth of the way. From 0.2 to 0.8
        // over a 1000 px width this gives x = 260, 320, … 800, all at half the height.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * v.getWidth(), y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, (from + (to - from) * i / 10) * v.getWidth(), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, to * v.getWidth(), y, 0));
        // Pager scrolling and dismissal finish through posted work, so the looper is run before
        // callers assert.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chargerAndScreenBroadcastsReachTheBatteryService() {
        // Only creating the service is needed for it to receive these broadcasts; no start command
        // is sent.
        Robolectric.buildService(PopupWork.class).create();
        String[] actions = {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_SCREEN_ON};
        // Expected extra per action: the charging flag for connect and disconnect, and the screen
        // flag for screen-on.
        String[][] extras = {{"_c_", "true"}, {"_c_", "false"}, {"_s_", "true"}};
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent(actions[i]));
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
            // String.valueOf compares the extra as text, whether it was put as a boolean or as a
            // string.
            assertEquals(extras[i][1], String.valueOf(started.getExtras().get(extras[i][0])));
        }
    }

    /**
     * Depth-first search of a view tree for the first MyDigitalClock; it returns null when there
     * is none.
     */
    private static MyDigitalClock findClock(View v) {
        if (v instanceof MyDigitalClock) return (MyDigitalClock) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MyDigitalClock found = findClock(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void screenLockShowsTheClockAndBackReturnsToItsPage() {
        manager.showView(LockWidgetManager.ViewType.SCREEN_LOCK_VIEW);
        ShadowLooper.idleMainLooper();
        MyWidgetContainer overlay = Locks.overlays().get(0);
        Calendar c = Calendar.getInstance();
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        // Expected text is 12-hour time, a line break, then month/day and weekday. MONTH counts
        // from 0 and DAY_OF_WEEK from 1 for Sunday, hence the +1 and -1: MONTH 2 prints "3", and
        // DAY_OF_WEEK 3 picks "Tuesday".
        assertEquals(DateFormat.format("h:mm aa", c) + "\n" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH)
                + " " + days[c.get(Calendar.DAY_OF_WEEK) - 1], findClock(overlay).getText().toString());

        ScreenView.getViewPager().setCurrentItem(0);
        // Back from page 0 returns the pager to page 1, where the clock is.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ScreenView.getViewPager().getCurrentItem());
        // the empty page after the clock unlocks
        ScreenView.getViewPager().setCurrentItem(2);
        assertTrue(Locks.overlays().isEmpty());
    }

    @Test
    public void clocksFollowThe12HourSettingAndLetGoOfTheSettingsWhenRemoved() {
        // The 12-hour setting is stored before the clocks are made, so both must render h:mm aa.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        // Observer count taken before any clock exists; the final check shows each removed clock
        // unregisters its settings observer.
        int observers = shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(a);
        a.setContentView(frame);
        for (TextView clock : new TextView[] {new MyDigitalClock(a, null), new MyDigitalClockNew(a, null)}) {
            frame.addView(clock);
            // Only the first line is compared, since a clock may add more text after a line break.
            assertEquals(DateFormat.format("h:mm aa", Calendar.getInstance()).toString(), clock.getText().toString().split("\n")[0]);
            frame.removeView(clock);
        }
        assertEquals(observers, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
