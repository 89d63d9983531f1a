/*
 * Checks rules of the lock module beneath its screens. It covers how patterns are written as
 * strings and compared, and how stored accounts survive a restart and a change of password mode.
 * It also checks how the battery screen colours its charging stages by level and how a right swipe
 * on that screen unlocks.
 */
package com.norvomex.module.locks.view;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvomex.module.locks.battery.BatteryEntry;
import com.norvomex.module.locks.battery.LockScreensTest;
import com.norvomex.module.locks.keyguard.ScreenLockView;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocksRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void patternsSerializeRowByRowInDrawingOrder() {
        // cells[row][column] becomes row * 3 + column, kept in drawing order: [1][2] is 5 and
        // [0][0] is 0, giving "[5, 0]".
        List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.cells[1][2], LockPatternView.Cell.cells[0][0]);
        assertEquals("[5, 0]", LockPatternUtils.serialize(pattern));
        // A null pattern serialises to an empty string, while an empty list keeps its brackets.
        assertEquals("", LockPatternUtils.serialize(null));
        assertEquals("[]", LockPatternUtils.serialize(Collections.<LockPatternView.Cell>emptyList()));
        List<LockPatternView.Cell> reversed = new ArrayList<>(pattern);
        Collections.reverse(reversed);
        // Comparison depends on order, and null never equals an empty list.
        assertFalse(LockPatternUtils.isSamePattern(pattern, reversed));
        assertTrue(LockPatternUtils.isSamePattern(pattern, new ArrayList<>(pattern)));
        assertFalse(LockPatternUtils.isSamePattern(null, Collections.<LockPatternView.Cell>emptyList()));
    }

    @Test
    public void accountsAreStoredAndOnlyAChangedPasswordModeDropsThem() throws Exception {
        // Two accounts are written, then the manager is reset and initialised again, which reads
        // them back from storage.
        Locks.init().setAccountPassword("root", "[0, 1, 2]").setAccountPassword("admin", "[3, 4, 5]");
        // a restart reads the accounts back
        LockWidgetManager manager = Locks.init();
        assertEquals("[0, 1, 2]", manager.getAccountPassword("root"));
        // Setting pattern mode, which the stored patterns already use, keeps the accounts. Moving
        // to keypad clears them, and the clearing holds after another restart.
        manager.setPasswordMode(LockWidgetManager.PasswordMode.PATTERN);
        assertEquals("[3, 4, 5]", manager.getAccountPassword("admin"));
        manager.setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD);
        assertNull(manager.getAccountPassword("root"));
        assertNull(Locks.init().getAccountPassword("admin"));
    }

    private static Integer colour(Drawable d) {
        // null stands for no background; a drawable that is not a ColorDrawable would fail the
        // cast.
        return d == null ? null : ((ColorDrawable) d).getColor();
    }

    @Test
    public void chargingLevelBandsColourTheStagesAndUnpluggedShowsTheTip() throws Exception {
        Locks.init();
        ScreenLockView lock = new ScreenLockView(app, R.layout.ivy_module_popup_battery_view, 50, false, true);
        View root = lock.getView();
        Integer red = colour(app.getResources().getDrawable(R.drawable.ivy_module_popup_shape_red));
        Integer yellow = colour(app.getResources().getDrawable(R.drawable.ivy_module_popup_shape_yellow));
        Integer green = colour(app.getResources().getDrawable(R.drawable.ivy_module_popup_shape_green));
        // Levels sit on the band edges: 20 is the last level with only the red speed stage, 21 to
        // 99 colour two stages yellow, and 100 turns all three green.
        int[] levels = {20, 21, 99, 100};
        Integer[][] stages = {{red, null, null}, {yellow, yellow, null}, {yellow, yellow, null}, {green, green, green}};
        int[] ids = {R.id.ivy_module_popup_bv_speed, R.id.ivy_module_popup_bv_continue, R.id.ivy_module_popup_bv_trickle};
        for (int i = 0; i < levels.length; i++) {
            // USB stays plugged in every round, so only the level changes between rounds.
            lock.updateBattery(new BatteryEntry(app, LockScreensTest.battery(levels[i], BatteryManager.BATTERY_PLUGGED_USB)));
            for (int s = 0; s < 3; s++) {
                // The message names the level, so a failure shows which band broke.
                assertEquals("level " + levels[i], stages[i][s], colour(root.findViewById(ids[s]).getBackground()));
            }
        }
        // Plugged 0 means unplugged: the charging status is hidden and a tip with the red text
        // background shows instead.
        lock.updateBattery(new BatteryEntry(app, LockScreensTest.battery(15, 0)));
        assertEquals(View.GONE, root.findViewById(R.id.ivy_module_popup_bv_battery_status).getVisibility());
        View tip = root.findViewById(R.id.ivy_module_popup_bv_no_plug_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(colour(app.getResources().getDrawable(R.drawable.ivy_module_popup_bv_text_bg_red)), colour(tip.getBackground()));
    }

    @Test
    public void aLongFastRightSwipeUnlocksOnce() throws Exception {
        Locks.init();
        ScreenLockView lock = new ScreenLockView(app, R.layout.ivy_module_popup_battery_view, 50, false, true);
        final int[] unlocks = {0};
        // Counts listener calls; the one-element array lets the lambda change the count.
        lock.unlockListener = () -> unlocks[0]++;
        long t = SystemClock.uptimeMillis();
        // DOWN at x 0, then ten moves of 60 px every 10 ms to x 600, then UP at 600 (Math.min
        // holds the last point), all on y 100. The listener must fire once for the whole gesture,
        // not once per move.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.getView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 60 * Math.min(i, 10), 100, 0));
        }
        assertEquals(1, unlocks[0]);
    }
}
