/*
 * Runs ApplockService end to end against the usage stats shadow and checks when a lock overlay
 * appears. Each step adds a foreground event and lets real time pass so the service's polling sees
 * it. A lock overlay tracked by Locks must then appear for a locked package and go away when the
 * stored pattern is drawn. The single test is one sequence in which each step builds on the state
 * left by the previous ones. It covers the stored temporary unlock entry, an unlocked app staying
 * open until home is shown, packages allowed by the unlock state, locks added while running, and a
 * destroyed service.
 */
package com.norvomex.module.applock.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landavo.common.SdkEnv;
import com.norvomex.module.applock.ApplockCore;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.Locks;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ApplockServiceTest {
    private UsageStatsManager usm;

    /** Brings pkg to the front and gives the service's 100 ms poll time to act. */
    private void front(String pkg) throws Exception {
        // The event is stamped with the current time.
        shadowOf(usm).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Sleeping 500 ms, five times the poll period, gives the service's polling time to see the
        // event. Idling the main looper then runs whatever it posted, such as showing an overlay.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    private void assertLockedThenUnlock() throws Exception {
        // The overlay needs a poll plus a main-thread post, so this waits up to 30 rounds of 100
        // ms, 3 s in all, before the size check.
        for (int i = 0; i < 30 && Locks.overlays().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, Locks.overlays().size());
        // Drawing cells 0, 1 and 2 matches the password set for root, and a match must remove the
        // overlay.
        Locks.draw((LockPatternView) Locks.overlays().get(0).findViewWithTag("ivy_module_popup_lpv_lock"), 0, 1, 2);
        assertTrue(Locks.overlays().isEmpty());
    }

    @Test
    public void lockedAppInFrontIsLockedUntilUnlockedThenAgainAfterHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkEnv.init(app);
        // The password is stored as the list text that a drawing of cells 0, 1, 2 is compared
        // against.
        Locks.init().setAccountPassword("root", "[0, 1, 2]");
        ComponentName home = new ComponentName("com.home", "com.home.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        // Registering a HOME activity makes com.home the launcher. Bringing it to the front is
        // what locks again any app unlocked earlier.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        // The tmp_unlock entry names com.r, which is why com.r draws no overlay below although it
        // is locked.
        app.getSharedPreferences("tmp_server", Context.MODE_PRIVATE).edit().putString("tmp_unlock", "com.r;0;com.x;1").commit();
        ApplockCore.instance.lockApps(Arrays.asList("com.l", "com.m", "com.r"), app);
        usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        ServiceController<ApplockService> service = Robolectric.buildService(ApplockService.class).create();

        front("com.r");
        // com.n is not locked at this point, so no overlay appears.
        front("com.n");
        assertTrue(Locks.overlays().isEmpty());
        front("com.l");
        assertLockedThenUnlock();
        front("com.m");
        assertLockedThenUnlock();
        // com.l stays unlocked even after another locked app was shown in between. Only passing
        // through home locks it again, as the next steps check.
        front("com.l");
        assertTrue(Locks.overlays().isEmpty());
        front("com.home");
        front("com.l");
        assertLockedThenUnlock();

        // opened from the unlocked app lock folder: let through, even past home, until it closes
        ApplockCore.instance.getUnlockState().allowPackage("com.l");
        front("com.home");
        front("com.l");
        assertTrue(Locks.overlays().isEmpty());
        // Clearing the allowed packages restores normal locking after home.
        ApplockCore.instance.getUnlockState().clearAllowedPackages();
        front("com.home");
        front("com.l");
        assertLockedThenUnlock();

        // locking more apps while the service runs reaches it
        ApplockCore.instance.lockApps(Arrays.asList("com.n"), app);
        front("com.n");
        assertLockedThenUnlock();

        // a stopped service polls no more
        service.destroy();
        front("com.home");
        front("com.l");
        assertTrue(Locks.overlays().isEmpty());
    }
}
