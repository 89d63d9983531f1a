/*
 * Drives the app lock module through Robolectric: the guide and app list activities over a fixture
 * of installed packages, the lock store in ApplockCore, the usage-stats top app lookup and the
 * usage access check. The fixture has two user apps and one system app. AsyncTasks go to a paused
 * executor, so app loading runs only when load calls runAll. That lets a test see the loading
 * state first, and idling the main looper then delivers the results to the UI. Beta is installed
 * before Alpha, so Alpha listed first shows the rows are ordered, not kept in install order.
 */
package com.norvomex.module.applock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landavo.common.SdkEnv;
import com.norvomex.module.applock.gettopmanager.GetTopAppUseCase;
import com.norvomex.module.applock.services.ApplockService;
import com.norvomex.module.applock.theme.ApplockThemeManager;
import com.norvomex.module.applock.theme.R;
import com.norvomex.module.applock.theme.activities.AppActivity;
import com.norvomex.module.applock.theme.activities.GuideActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ApplockTest {
    private Application app;
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SdkEnv is given the application before any module code runs in a test.
        SdkEnv.init(app);
        // From here on every AsyncTask queues on background until background.runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);
        install("com.b", "Beta", 0);
        install("com.a", "Alpha", 0);
        // FLAG_SYSTEM is what puts Sys under the System apps section in AppActivity.
        install("com.s", "Sys", ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // A MAIN/LAUNCHER intent filter makes each package show up as a launchable activity to
        // PackageManager queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Runs the app loading, then lays the list out and returns the texts of its rows. */
    private List<String> load(ViewGroup list) {
        // Background tasks must run before the looper idles, because their results are posted to
        // the main thread. A fixed 480 by 3000 layout is tall enough for the few rows in these
        // tests to be bound as child views.
        background.runAll();
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Section headers are plain TextViews while app rows keep their label in
            // applock_item_label, so both kinds of row yield a string.
            rows.add(String.valueOf(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.applock_item_label))).getText()));
        }
        return rows;
    }

    @Test
    public void guideListsPreselectedFirstAndHandsCheckedAppsToListener() {
        List<List<String>> selected = new ArrayList<>();
        // The listener receives the list of checked packages, and selected collects each list it
        // is handed.
        ApplockThemeManager.instance.setAppSelectListener(selected::add);
        // com.s is passed as preselected, so Sys comes first, ahead of the ordered rest.
        GuideActivity.launch(app, new ArrayList<>(Arrays.asList("com.s")));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = guide.findViewById(R.id.abs_list);
        assertEquals(Arrays.asList("Sys", "Alpha", "Beta"), load(list));

        // The third row is Beta, and clicking it checks it alongside the preselected Sys. Next
        // then finishes the guide and hands both packages to the listener. They are compared as
        // sets because their order is not asserted.
        list.getChildAt(2).performClick();
        guide.findViewById(R.id.next).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList("com.s", "com.b")), new HashSet<>(selected.get(0)));
    }

    @Test
    public void appActivityShowsSectionsAndRowTapTogglesLock() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals("App Lock", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View loading = activity.findViewById(R.id.applock_loading_progress);
        // The progress view stays visible until the paused background tasks run inside load.
        assertEquals(View.VISIBLE, loading.getVisibility());
        RecyclerView list = activity.findViewById(R.id.applock_listview);
        assertEquals(Arrays.asList("Apps", "Alpha", "Beta", "System apps", "Sys"), load(list));
        assertEquals(View.GONE, loading.getVisibility());

        // Index 0 is the Apps header, so index 2 is Beta. Tapping it locks Beta, and the reloaded
        // list gains a Locked apps section on top. In that list Beta sits at index 1, and tapping
        // it again unlocks it, leaving the lock map empty.
        list.getChildAt(2).performClick();
        assertTrue(ApplockCore.instance.getLockMap(app).containsKey("com.b"));
        assertEquals(Arrays.asList("Locked apps", "Beta", "Apps", "Alpha", "System apps", "Sys"), load(list));
        list.getChildAt(1).performClick();
        assertTrue(ApplockCore.instance.getLockMap(app).isEmpty());
    }

    @Test
    public void lockAppsThenResetLeavesThoseThenNone() {
        ApplockCore.getInstance().lockApps(Arrays.asList("com.a", "com.b"), app);
        assertEquals(new HashSet<>(Arrays.asList("com.a", "com.b")), ApplockCore.instance.getLockMap(app).keySet());
        // Locking apps is expected to start ApplockService as well as store the locks.
        assertEquals(ApplockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ApplockCore.getInstance().reset(app);
        assertTrue(ApplockCore.instance.getLockMap(app).isEmpty());
    }

    @Test
    public void topAppIsTheLastMovedToFrontInTheLastMinute() {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        GetTopAppUseCase top = new GetTopAppUseCase(null, true, app);
        long now = System.currentTimeMillis();
        // An event 70000 ms old lies outside the last minute, so no top app is found.
        shadowOf(usm).addEvent("com.old", now - 70000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        assertNull(top.execute());
        shadowOf(usm).addEvent("com.a", now - 3000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent("com.b", now - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // com.b going to the background afterwards does not dethrone it: the latest
        // MOVE_TO_FOREGROUND within the minute decides, so com.b beats com.a's earlier one.
        shadowOf(usm).addEvent("com.b", now - 1000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        assertEquals("com.b", top.execute());
    }

    @Test
    public void missingUsageAccessOpensItsSettings() {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With usage access allowed, building the activity starts nothing. With it set to ignored,
        // building it opens the usage access settings screen.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
