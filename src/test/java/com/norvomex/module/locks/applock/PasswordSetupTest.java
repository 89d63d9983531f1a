/*
 * Drives the SetupPattern activity for both pattern and keypad setup of account root. At each step
 * it checks the tip and title texts, what getAccountPassword returns, the resulting password mode
 * and which SetLockSuccessEvent callback fired. LockWidgetManager.openPatternSetup or
 * openKeypadSetup must run before started, because started builds whatever activity was last
 * launched from the application. Digits are entered by clicking pad buttons found by their text,
 * and patterns by Locks.draw with cell indices.
 */
package com.norvomex.module.locks.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.Locks;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LockWidgetManager manager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The same manager serves every assertion. The registered callbacks record which of the
        // two fired, so a test can require exactly one.
        manager = Locks.init();
        manager.registerEvent(IWidgetEvent.EventType.SET_LOCK_SUCCESS, new IWidgetEvent.SetLockSuccessEvent() {
            @Override
            public void onLockSetSuccess(Activity context) {
                events.add("success");
            }

            @Override
            public void onLockSetDone(Activity context) {
                events.add("done");
            }
        });
    }

    /**
     * Matches keys by button text, not by position in the pad, and fails the test when no key
     * shows the digit.
     */
    static View key(ViewGroup pad, String digit) {
        for (int i = 0; i < pad.getChildCount(); i++) {
            View v = pad.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().equals(digit)) return v;
        }
        throw new AssertionError("no key " + digit);
    }

    private SetupPattern started() {
        return Robolectric.buildActivity(SetupPattern.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void patternIsSavedAfterTheSameFourCellPatternTwice() {
        manager.setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD);
        manager.openPatternSetup(app, "root");
        SetupPattern a = started();
        // Two cells are below the four-cell minimum, so only the too-small tip appears. The next
        // four-cell draw is then treated as the first entry.
        Locks.draw(a.lockPatternView, 0, 1);
        assertEquals(app.getString(R.string.ivy_module_popup_pattern_too_small), text(a, R.id.ivy_module_popup_tip));

        Locks.draw(a.lockPatternView, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.ivy_module_popup_draw_graphical_passwd_again), text(a, R.id.ivy_module_popup_tip));
        // A different four-cell pattern as confirmation gives the mismatch tip and stores no
        // password.
        Locks.draw(a.lockPatternView, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.ivy_module_popup_passwd_not_match), text(a, R.id.ivy_module_popup_tip));
        assertNull(manager.getAccountPassword("root"));

        // Drawing the first pattern again is accepted as confirmation, so the mismatch kept the
        // first entry. The password is saved as the list text of the cells, the mode switches from
        // KEYPAD to PATTERN, and only the done callback fires.
        Locks.draw(a.lockPatternView, 0, 1, 2, 5);
        assertEquals("[0, 1, 2, 5]", manager.getAccountPassword("root"));
        assertEquals(LockWidgetManager.PasswordMode.PATTERN, manager.getPasswordMode());
        assertEquals("[done]", events.toString());
    }

    @Test
    public void keypadPasswordIsSavedWhenConfirmed() {
        manager.openKeypadSetup(app, "root");
        SetupPattern a = started();
        ViewGroup pad = (ViewGroup) a.getWindow().getDecorView().findViewWithTag("ivy_module_popup_numpad");
        for (String d : new String[] {"1", "2", "3", "4"}) key(pad, d).performClick();
        // OK after four digits moves to the confirm step without saving or firing any event.
        a.findViewById(R.id.ivy_module_popup_ok).performClick();
        assertEquals(app.getString(R.string.ivy_module_popup_confirm_pass), text(a, R.id.ivy_module_popup_title));
        assertTrue(events.isEmpty());
        // a half-typed confirmation and OK start over: nothing is kept to repeat
        for (String d : new String[] {"9", "9"}) key(pad, d).performClick();
        a.findViewById(R.id.ivy_module_popup_ok).performClick();
        // The title is back at the set-password prompt, showing the flow restarted from the first
        // entry.
        assertEquals(app.getString(R.string.ivy_module_popup_set_pass), text(a, R.id.ivy_module_popup_title));
        for (String d : new String[] {"9", "9"}) key(pad, d).performClick();
        assertNull(manager.getAccountPassword("root"));
        a.findViewById(R.id.ivy_module_popup_ok).performClick();
        // After the restart 99 is the first entry. Typing the matching 99 saves it as soon as the
        // last digit is entered, without OK, and fires only the success callback.
        for (String d : new String[] {"9", "9"}) key(pad, d).performClick();
        assertEquals("99", manager.getAccountPassword("root"));
        assertEquals(LockWidgetManager.PasswordMode.KEYPAD, manager.getPasswordMode());
        assertEquals("[success]", events.toString());
    }

    @Test
    public void nextWithoutDigitsShowsTheEmptyToast() {
        manager.openKeypadSetup(app, "root");
        SetupPattern a = started();
        ViewGroup pad = (ViewGroup) a.getWindow().getDecorView().findViewWithTag("ivy_module_popup_numpad");
        key(pad, "5").performClick();
        a.findViewById(R.id.ivy_module_popup_ok).performClick();
        // cancel goes back to the first entry with the dots cleared
        a.findViewById(R.id.ivy_module_popup_passwd_cancel).performClick();
        // OK with no digits shows the empty-password toast and saves nothing.
        a.findViewById(R.id.ivy_module_popup_ok).performClick();
        assertEquals(app.getString(R.string.ivy_module_popup_passwd_empty), ShadowToast.getTextOfLatestToast());
        assertNull(manager.getAccountPassword("root"));
    }
}
