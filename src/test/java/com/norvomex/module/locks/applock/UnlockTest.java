/*
 * Drives the unlock flow of the lock widget manager under Robolectric. Each test starts from a
 * freshly reset manager that holds two pattern accounts. It shows the unlock overlay or activity
 * and feeds it touches or key taps. It then checks the overlay windows, the input-block layer and
 * the account names collected by the unlock-success handler. Patterns are stored as cell indices
 * in row-by-row order, so "[0, 1, 2]" is the top row and "[6, 7, 8]" the bottom row.
 */
package com.norvomex.module.locks.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.Locks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private LockWidgetManager manager;
    /**
     * Filled by the success handler registered in setUp; JUnit builds a new test instance for each
     * test, so every test starts with it empty.
     */
    private final List<String> unlocked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resets the manager's static state first, so accounts and handlers from an earlier test
        // cannot leak in.
        manager = Locks.init();
        manager.setAccountPassword("root", "[0, 1, 2]").setAccountPassword("guest", "[6, 7, 8]");
        manager.registerEvent(IWidgetEvent.EventType.UN_LOCK_SUCCESS, new IWidgetEvent.UnLockSuccessEvent() {
            @Override
            public void onUnlockSuccess(String accountName) {
                // Only the success callback records anything; onUnlockDone is left empty, so the
                // tests see unlocks through this list alone.
                unlocked.add(accountName);
            }

            @Override
            public void onUnlockDone(String accountName) {
            }
        });
    }

    private LockPatternView showOverlay() {
        manager.showView(LockWidgetManager.ViewType.UNLOCK_VIEW);
        // The overlay window is added through posted work, so the main looper must run before the
        // window list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, Locks.overlays().size());
        // The pattern view is looked up by its tag inside the single overlay; the cast fails if
        // that tag sits on another kind of view.
        return (LockPatternView) Locks.overlays().get(0).findViewWithTag("ivy_module_popup_lpv_lock");
    }

    @Test
    public void overlayShowsWrongForUnknownPatternAndClosesOnAnyAccountsPattern() {
        // a second request replaces the overlay shown first
        manager.showView(LockWidgetManager.ViewType.UNLOCK_VIEW);
        LockPatternView pattern = showOverlay();
        // The middle row belongs to neither account, so the view switches to its wrong display and
        // no unlock is recorded.
        Locks.draw(pattern, 3, 4, 5);
        assertTrue(Locks.shownWrong(pattern));
        // After half a second of looper time, the wrong pattern is cleared from the view and the
        // display leaves the wrong state.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, Locks.cellsShown(pattern));
        assertFalse(Locks.shownWrong(pattern));
        assertTrue(unlocked.isEmpty());

        // The bottom row is guest's pattern, not root's, so any stored account's pattern unlocks;
        // the handler gets that account's name and the overlay window is removed.
        Locks.draw(pattern, 6, 7, 8);
        assertEquals("guest", unlocked.get(0));
        assertTrue(Locks.overlays().isEmpty());
    }

    @Test
    public void fifthWrongPatternInARowBlocksInputFor30Seconds() {
        LockPatternView pattern = showOverlay();
        // The block layer is taken as the last, topmost child of the container three levels above
        // the pattern view.
        ViewGroup root = (ViewGroup) pattern.getParent().getParent().getParent();
        View layer = root.getChildAt(root.getChildCount() - 1);
        // Four wrong tries in a row leave input open; the fifth shows the layer, which hides again
        // once 30 seconds of main-looper time pass.
        for (int i = 0; i < 4; i++) Locks.draw(pattern, 3, 4, 5);
        assertEquals(View.GONE, layer.getVisibility());
        Locks.draw(pattern, 3, 4, 5);
        assertEquals(View.VISIBLE, layer.getVisibility());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void unlockActivityTakesTheKeypadPasswordInKeypadMode() {
        // The mode is changed before root's password is set, because a changed password mode drops
        // stored accounts (see LocksRulesTest).
        manager.setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD).setAccountPassword("root", "42");
        manager.showView(LockWidgetManager.ViewType.UNLOCK_VIEW_ACTIVITY);
        Application app = RuntimeEnvironment.getApplication();
        // The activity variant launches UnlockActivity instead of adding a window; the captured
        // start intent is used to build that activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), started.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(UnlockActivity.class, started).setup().get();
        ViewGroup pad = (ViewGroup) activity.getWindow().getDecorView().findViewWithTag("ivy_module_popup_numpad");
        // One digit of the two is not enough, so the activity stays open until the full password
        // "42" is entered.
        PasswordSetupTest.key(pad, "4").performClick();
        assertFalse(activity.isFinishing());
        PasswordSetupTest.key(pad, "2").performClick();
        assertEquals("root", unlocked.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registryKeepsOneHandlerPerTypeAndDropsWrongTypes() {
        IWidgetEvent.SettingEvent first = new IWidgetEvent.SettingEvent() {
            @Override
            public void onSetting() {
            }
        };
        IWidgetEvent.SettingEvent second = new IWidgetEvent.SettingEvent() {
            @Override
            public void onSetting() {
            }
        };
        // Registrations chain. The second handler replaces the first for the same type, and a
        // String is not taken as a handler. A setting handler given for the intruder type is
        // refused, so that type stays empty.
        manager.registerEvent(IWidgetEvent.EventType.ON_SETTING_EVENT, first)
                .registerEvent(IWidgetEvent.EventType.ON_SETTING_EVENT, second)
                .registerEvent(IWidgetEvent.EventType.ON_SETTING_EVENT, "not a handler")
                .registerEvent(IWidgetEvent.EventType.ON_INTRUDER_EVENT, first);
        assertSame(second, manager.getEvent(IWidgetEvent.EventType.ON_SETTING_EVENT));
        assertNull(manager.getEvent(IWidgetEvent.EventType.ON_INTRUDER_EVENT));
    }
}
