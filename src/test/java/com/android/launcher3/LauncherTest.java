/*
 * Robolectric tests for the Launcher activity's desktop. Four packages are installed into the
 * shadow package manager, the launcher is started as a home activity, and the desktop's cell
 * layout is read as a list of titled cells. The tests cover the initial layout and its persistence
 * across restarts, the Clean item, the hosted clock widget's lifecycle, moving apps into and out
 * of folders, the first-run tutorial and folder title resolution. OurFoldersTest imports the
 * static helpers and the shared controller field. prepare() must run before start() so the lock
 * module, the compat singleton and the installed apps are set up.
 */
package com.android.launcher3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.widget.AppWidgetManagerCompat;
import com.android.launcher3.widget.FolderManager;
import com.norvomex.module.applock.theme.activities.GuideActivity;
import com.norvomex.module.locks.view.Locks;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ivy.wallchanger.service.ShakeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Package names of three ordinary apps and one app flagged as a system app.
     */
    static final String A = "com.example.alpha", B = "com.example.beta", C = "com.example.gamma", S = "com.example.sys";

    /**
     * Registers a package whose launcher activity is pkg + ".Main" and carries the label, so the
     * launcher lists it under that label. The system flag sets FLAG_SYSTEM.
     */
    static void install(String pkg, String label, boolean system) {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowPackageManager spm = shadowOf(ctx.getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        spm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, f);
    }

    static void installApps() {
        install(A, "Alpha", false);
        install(B, "Beta", false);
        install(C, "Gamma", false);
        install(S, "Settings", true);
    }

    /**
     * Holds the most recently started launcher; tests use it to pause, restart or destroy that
     * instance.
     */
    static ActivityController<Launcher> controller;

    /**
     * Builds the launcher from a MAIN/HOME intent, runs it through create, start and resume, and
     * makes it visible. It then drains the main looper so posted loading work finishes before any
     * assertion.
     */
    static Launcher start() {
        controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Titles of the cells in the layout returned by getCellLayout(-100, 0), in child order; every
     * child must be a TextView.
     */
    static List<String> desktopTitles(Launcher l) {
        List<String> titles = new ArrayList<>();
        ViewGroup cells = l.getCellLayout(-100, 0);
        for (int i = 0; i < cells.getChildCount(); i++) titles.add(((TextView) cells.getChildAt(i)).getText().toString());
        return titles;
    }

    static View desktopView(Launcher l, String title) {
        ViewGroup cells = l.getCellLayout(-100, 0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (((TextView) cells.getChildAt(i)).getText().toString().equals(title)) return cells.getChildAt(i);
        }
        // The failure lists the titles that are present, so a missing item shows what was there
        // instead.
        throw new AssertionError("no " + title + " in " + desktopTitles(l));
    }

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    /**
     * Static, so OurFoldersTest can run the same preparation in its own setUp.
     */
    static void prepare() throws Exception {
        Locks.init();
        // one instance per process, and each test has a new application
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "instance", null);
        installApps();
    }

    @Test
    public void cleanItemPlaysItsAnimationOnceThenKillsOtherAppsBackgroundProcesses() {
        Launcher l = start();
        ActivityManager am = (ActivityManager) l.getSystemService(Context.ACTIVITY_SERVICE);
        // Two running processes: app A and the launcher's own package.
        List<ActivityManager.RunningAppProcessInfo> procs = new ArrayList<>();
        for (String pkg : new String[]{A, l.getPackageName()}) {
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
            procs.add(p);
        }
        shadowOf(am).setProcesses(procs);
        TextView clean = (TextView) desktopView(l, "Clean");
        AnimationDrawable anim = (AnimationDrawable) clean.getCompoundDrawables()[1];
        clean.performClick();
        // The tap starts the frame animation at once.
        assertTrue(anim.isRunning());
        // After 200 ms the animation has moved past its first frame, but no background kill has
        // happened yet.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotSame(anim.getFrame(0), anim.getCurrent());
        assertNull(shadowOf(am).getBackgroundPackage());
        // By 450 ms in total, the animation has stopped on frame 0 and the kill has happened. The
        // shadow reports A as the package passed to killBackgroundProcesses.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertFalse(anim.isRunning());
        assertSame(anim.getFrame(0), anim.getCurrent());
        assertEquals(A, shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void restartKeepsLayoutDropsUninstalledAppsAndAddsNewOnes() {
        // The first run builds and stores the layout. B is then uninstalled and Delta installed
        // before the second run.
        start().finish();
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        spm.clearIntentFilterForActivity(new ComponentName(B, B + ".Main"));
        spm.removePackage(B);
        install("com.example.delta", "Delta", false);
        Launcher l = start();
        List<String> services = new ArrayList<>();
        // Drains every service start request; the shake service must be among them.
        for (Intent i; (i = shadowOf(l.getApplication()).getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.contains(ShakeService.class.getName()));
        // Beta is gone and Delta comes last in child order; the other items keep their order.
        assertEquals(Arrays.asList("Clean", "System", "App Lock", "Recent", "Alpha", "Gamma", "Privacy Launcher", "Delta"),
                desktopTitles(l));
        ItemInfo gamma = (ItemInfo) desktopView(l, "Gamma").getTag();
        // Gamma keeps column 2 after the restart.
        assertEquals(2, gamma.cellX);
        ItemInfo delta = (ItemInfo) desktopView(l, "Delta").getTag();
        // Delta is placed at cell (1, 1).
        assertEquals(1, delta.cellX);
        assertEquals(1, delta.cellY);
        // Item ids per package are keyed by the package name's hashCode, and B's entry went with
        // it.
        assertNull(LauncherModel.packageItemIds.get(B.hashCode()));
    }

    @Test
    public void hostedClockWidgetShowsProviderViewsAndGoesWithTheLauncher() {
        start();
        // Keeps this instance's controller, because destroying it is part of the test.
        ActivityController<Launcher> c = controller;
        // The first child of the widget area is the hosted clock.
        AppWidgetHostView host = (AppWidgetHostView) ((ViewGroup) c.get().findViewById(R.id.widget_area)).getChildAt(0);
        assertTrue(((TextView) host.findViewById(R.id.hour)).getText().toString().matches("\\d\\d"));
        AlarmManager alarms = (AlarmManager) c.get().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        c.destroy();
        ShadowLooper.idleMainLooper();
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // 29 is the length of "com.android.launcher3.widget.", so only the action's suffix is
            // kept.
            if (i.getAction().startsWith("com.android.launcher3.widget.")) sent.add(i.getAction().substring(29));
        }
        // With one instance, start sends enable and update, destroy sends delete and disable, and
        // no alarm remains afterwards.
        assertEquals(Arrays.asList("ENABLE", "UPDATE", "DELETE", "DISABLE"), sent);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void startShowsAppsAndFoldersAndTapLaunchesApp() {
        Launcher l = start();
        // A fresh layout has four fixed items, then the three non-system apps, then the launcher's
        // own entry; the system app Settings is not among them.
        assertEquals(Arrays.asList("Clean", "System", "App Lock", "Recent", "Alpha", "Beta", "Gamma", "Privacy Launcher"),
                desktopTitles(l));
        // Tapping an app cell launches its .Main activity.
        desktopView(l, "Beta").performClick();
        Intent started = shadowOf(l).getNextStartedActivity();
        assertEquals(new ComponentName(B, B + ".Main"), started.getComponent());
    }

    @Test
    public void addAppsToFolderMovesAppsIntoItAndStoresThemRemoveFromFoldersPutsThemBack() {
        start();
        FolderInfo target = FolderManager.getApplockFolder(false);
        // The unknown package is not installed and is skipped; A and S move in, in the order
        // given.
        FolderManager.addAppsToFolder(target, A, S, "com.example.unknown");
        assertEquals(Arrays.asList(A, S), OurFoldersTest.pkgs(target.contents));
        assertFalse(desktopTitles(controller.get()).contains("Alpha"));
        // The System folder is reached through its desktop cell's tag, and it ends up empty.
        assertTrue(LauncherModel.folders.get(((ItemInfo) desktopView(controller.get(), "System").getTag()).id).contents.isEmpty());

        // A full shutdown and a new launcher show that the folder's contents were stored, not only
        // held in memory.
        controller.pause().stop().destroy();
        Launcher l = start();
        target = FolderManager.peekApplockFolder();
        assertEquals(Arrays.asList(A, S), OurFoldersTest.pkgs(target.contents));
        FolderManager.removeFromFolders(A, S);
        assertTrue(target.contents.isEmpty());
        // Without Alpha, the desktop holds seven items at indices 0 to 6, so the two returned apps
        // come next, at 7 and 8.
        assertEquals(Arrays.asList("Alpha", "Settings"), desktopTitles(l).subList(7, 9));
    }

    @Test
    public void desktopTutorialShowsOnceWithoutAccountAndItsButtonOpensGuide() {
        Launcher l = start();
        // The first start shows the tutorial dialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(R.id.our_tutorial_dlg_msg)).getText().toString().contains("App Lock"));
        d.findViewById(R.id.our_tutorial_dlg_go).performClick();
        assertFalse(d.isShowing());
        // The dialog's button closes it and opens GuideActivity with an empty pkgs list.
        Intent guide = shadowOf(l).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringArrayListExtra("pkgs").isEmpty());

        // A second start must not add a shown dialog, so the tutorial appears only once.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void folderTitlesAreNumbersResolvedToNames() {
        start();
        // "-1" maps to the App Lock name, a number above 1024 maps to the default name, and a
        // non-numeric title passes through unchanged.
        assertEquals("App Lock", FolderManager.resolveFolderTitle("-1"));
        assertEquals("Folder", FolderManager.resolveFolderTitle("4096"));
        assertEquals("Games", FolderManager.resolveFolderTitle("Games"));
    }
}
