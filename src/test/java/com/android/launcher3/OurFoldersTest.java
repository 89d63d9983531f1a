/*
 * Robolectric tests for OurFolders, the folder pager opened from desktop folder cells. It has one
 * tab and one RecyclerView page per folder, dragging from a page to the remove or uninstall
 * targets, a Recent folder filled from usage stats, and an App Lock folder guarded by a pattern.
 * Each test prepares and starts a launcher through LauncherTest's helpers, then opens a folder by
 * tapping its desktop cell and reads the instance from OurFolders.sInstance. Main-looper time is
 * advanced in one-second steps so posted work settles, and drags are driven by raw MotionEvents
 * sent to the drag layer.
 */
package com.android.launcher3;

import static com.android.launcher3.LauncherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.widget.FolderManager;
import com.norvomex.module.applock.ApplockCore;
import com.norvomex.module.applock.interfaces.IUpdateLockData;
import com.norvomex.module.applock.theme.activities.GuideActivity;
import com.norvomex.module.locks.applock.SettingPasswordActivity;
import com.norvomex.module.locks.applock.SetupPattern;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.Locks;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class OurFoldersTest {
    /**
     * The launcher started for the current test.
     */
    Launcher l;

    @Before
    public void setUp() throws Exception {
        prepare();
        l = start();
    }

    static void idle() {
        // Advances the paused main looper by one second; the tests rely on this to settle the
        // opens, closes and drops they wait on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Taps the folder's desktop cell, lets it settle and returns the showing pager.
     */
    static OurFolders open(Launcher l, String folder) {
        desktopView(l, folder).performClick();
        idle();
        return OurFolders.sInstance;
    }

    static RecyclerView page(OurFolders f, int index) {
        // The adapter keeps one entry per page; get() on an entry yields that page's RecyclerView.
        return ((OurFolders.OurFolderViewPagerAdapter) f.viewPager.getAdapter()).pages.get(index).get();
    }

    /**
     * Names of the page's current children, read from each child's app_name label.
     */
    static List<String> items(RecyclerView page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            names.add(((TextView) page.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    static TextView tab(OurFolders f, int i) {
        // Each tab uses a custom TextView, which is what the size and colour checks read.
        return (TextView) f.tabLayout.getTabAt(i).getCustomView();
    }

    /** A folder the user made: numbers above 1024 show the default name. */
    FolderInfo userFolder(String... pkgs) {
        FolderInfo mine = new FolderInfo();
        mine.title = "1025";
        // The folder is added to the workspace before any apps are moved into it.
        LauncherAppState.getInstance().getModel().addItemToWorkspace(l, mine);
        FolderManager.addAppsToFolder(mine, pkgs);
        return mine;
    }

    @Test
    public void folderTapOpensOneTabPerFolderInNumberOrderOnTheTappedPage() {
        userFolder(A, B);
        OurFolders f = open(l, "Folder");
        // The pager is the drag layer's topmost child.
        assertSame(f, l.getDragLayer().getChildAt(l.getDragLayer().getChildCount() - 1));
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < f.tabLayout.getTabCount(); i++) tabs.add(tab(f, i).getText().toString());
        // The tabs follow folder number order, so the user folder, numbered 1025, comes last.
        assertEquals(Arrays.asList("App Lock", "System", "Recent", "Folder"), tabs);
        // The tapped folder's page, index 3, is shown first.
        assertEquals(3, f.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Alpha", "Beta"), items(page(f, 3)));

        // swipe back towards Recent: its title grows and brightens, Folder's shrinks
        float small = tab(f, 2).getTextSize(), big = tab(f, 3).getTextSize();
        ViewPager pager = f.viewPager;
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // A press at x = 100, then six moves from 150 to 400 in 50-pixel steps, 10 ms apart, form
        // a rightward drag toward the previous page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (float x = 150; x <= 400; x += 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertTrue(tab(f, 2).getTextSize() > small);
        assertTrue(tab(f, 3).getTextSize() < big);
        // This is the alpha byte of the text colour; above 76 of 255 means the Recent title has
        // brightened.
        assertTrue(tab(f, 2).getCurrentTextColor() >>> 24 > 76);

        l.onBackPressed();
        idle();
        // Back detaches the pager and shows the workspace again.
        assertNull(f.getParent());
        assertFalse(OurFolders.isShowing());
        assertEquals(View.VISIBLE, l.getWorkspace().getVisibility());
    }

    /** Long-presses the page's first item and drops it on the drop target. */
    void dragFirstItemTo(OurFolders f, int page, int targetId) {
        View item = page(f, page).getChildAt(0);
        // The long-press starts a drag and hides the item in place while it is dragged.
        item.performLongClick();
        assertTrue(l.getDragController().isDragging());
        assertEquals(View.INVISIBLE, item.getVisibility());
        Rect r = new Rect();
        View target = l.findViewById(targetId);
        // Drop targets report their hit rect relative to the drag layer. Other views use their own
        // hit rect, cut to its bottom 10 pixels, so the drop point lies 5 pixels above the bottom
        // edge.
        if (target instanceof DropTarget) {
            ((DropTarget) target).getHitRectRelativeToDragLayer(r);
        } else {
            target.getHitRect(r);
            r.top = r.bottom - 10;
        }
        long t = SystemClock.uptimeMillis();
        // A move followed by an up at the same point drops at the centre of that area.
        l.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY(), 0));
        l.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle();
        assertFalse(l.getDragController().isDragging());
    }

    @Test
    public void droppedOnRemoveOrUninstalledAppsLeaveTheFolderAndTheEmptiedFolderGoes() {
        FolderInfo mine = userFolder(A, B);
        // Page 3 is the user folder. Dropping A on the remove target closes the pager and removes
        // A's item id.
        dragFirstItemTo(open(l, "Folder"), 3, R.id.delete_target);
        assertFalse(OurFolders.isShowing());
        assertEquals(Arrays.asList(B), pkgs(mine.contents));
        assertNull(LauncherModel.packageItemIds.get(A.hashCode()));

        OurFolders f = open(l, "Folder");
        // Dropping B on the uninstall target asks for an uninstall with a result, and B stays in
        // the folder until that result arrives.
        dragFirstItemTo(f, 3, R.id.uninstall_target);
        Intent uninstall = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + B, uninstall.getDataString());
        assertEquals(1, mine.contents.size());
        // A successful result removes B, which empties the folder, so the folder leaves the model,
        // the desktop and the favorites table.
        shadowOf(l).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(mine.contents.isEmpty());
        assertNull(LauncherModel.folders.get(mine.id));
        assertFalse(desktopTitles(l).contains("Folder"));
        // Checks both the folder's own row and any rows that still list it as their container.
        Cursor c = LauncherAppState.getLauncherProvider().getReadableDatabase()
                .rawQuery("SELECT _id FROM favorites WHERE _id=? OR container=?", new String[]{"" + mine.id, "" + mine.id});
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void dropBackOnThePageOrCancelledUninstallKeepsTheApp() {
        FolderInfo mine = userFolder(A, B);
        OurFolders f = open(l, "Folder");
        View item = page(f, 3).getChildAt(0);
        // Dropping back on the pager's own pages ends the drag and shows the item again.
        dragFirstItemTo(f, 3, R.id.folder_pages);
        assertEquals(View.VISIBLE, item.getVisibility());
        // The uninstall drop keeps the item hidden while the result is pending.
        dragFirstItemTo(f, 3, R.id.uninstall_target);
        assertEquals(View.INVISIBLE, item.getVisibility());
        // A cancelled result shows the item again, leaves the pager open and keeps both apps in
        // their order.
        shadowOf(l).receiveResult(shadowOf(l).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, item.getVisibility());
        assertTrue(OurFolders.isShowing());
        assertEquals(Arrays.asList(A, B), pkgs(mine.contents));
    }

    static List<String> pkgs(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo a : apps) names.add(a.componentName.getPackageName());
        return names;
    }

    @Test
    public void resumeFillsRecentFolderFromUsageStatsWithoutTheLauncherAndItsAppsStayPut() {
        // Opening Recent selects page 2, which is empty because no usage stats exist yet.
        OurFolders f = open(l, "Recent");
        assertEquals(2, f.viewPager.getCurrentItem());
        assertTrue(items(page(f, 2)).isEmpty());
        UsageStatsManager usm = (UsageStatsManager) l.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // B used an hour ago today and also yesterday; A used a minute ago
        String[] apps = {B, l.getPackageName(), A, B};
        // Last-use times are one hour and twenty hours ago for B, and one minute ago for the
        // launcher and A. Each stat covers the hour before its last use.
        long[] used = {now - 3600000, now - 60000, now - 60000, now - 20 * 3600000};
        for (int i = 0; i < apps.length; i++) {
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(apps[i]).setFirstTimeStamp(used[i] - 3600000).setLastTimeStamp(used[i]).setLastTimeUsed(used[i]).build());
        }
        // Pausing and resuming the launcher is what refills the Recent folder.
        controller.pause().resume();
        idle();
        // each package once, the latest used first
        assertEquals(Arrays.asList(A, B), pkgs(FolderManager.peekRecentFolder().contents));
        // The page already open shows the refilled list without being reopened.
        assertEquals(Arrays.asList("Alpha", "Beta"), items(page(f, 2)));
        // option 16: no drag
        page(f, 2).getChildAt(0).performLongClick();
        assertFalse(l.getDragController().isDragging());
        // The long-pressed item stays visible because no drag took it.
        assertEquals(View.VISIBLE, page(f, 2).getChildAt(0).getVisibility());
    }

    @Test
    public void lockFolderWithoutPasswordLeadsThroughGuideAndPasswordSetupToLockedApps() {
        // Background AsyncTask work waits in this executor until runAll(), so the test controls
        // when the guide's loading finishes.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        OurFolders f = open(l, "App Lock");
        assertEquals(0, f.viewPager.getCurrentItem());
        // The tutorial banner carries the _tutorial_ tag; its button opens the guide with no
        // packages preselected.
        f.findViewWithTag("_tutorial_").findViewById(R.id.our_tutorial_banner_go).performClick();
        Intent guide = shadowOf(l).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringArrayListExtra("pkgs").isEmpty());

        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // Runs the queued background work, then lets its results reach the main thread.
        background.runAll();
        idle();
        ViewGroup list = g.findViewById(R.id.abs_list);
        // Measuring and laying out the list at 480×3000 makes it create the rows the loop
        // searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.applock_item_label);
            if (label != null && label.getText().toString().equals("Beta")) list.getChildAt(i).performClick();
        }
        g.findViewById(R.id.next).performClick();
        // Next puts B in the App Lock folder but locks nothing yet, because no password has been
        // set.
        assertEquals(Arrays.asList(B), pkgs(FolderManager.peekApplockFolder().contents));
        assertTrue(ApplockCore.instance.getLockMap(l).isEmpty());

        // Next also started the pattern setup, which runs here as its own activity.
        SetupPattern setup = Robolectric.buildActivity(SetupPattern.class, shadowOf(l).getNextStartedActivity()).setup().get();
        // The same four-point pattern is drawn twice.
        Locks.draw(setup.lockPatternView, 0, 1, 2, 5);
        Locks.draw(setup.lockPatternView, 0, 1, 2, 5);
        idle();
        // Setup finishes and B becomes locked; the open pager drops the tutorial banner and lists
        // Beta on page 0.
        assertTrue(setup.isFinishing());
        assertEquals(Collections.singleton(B), ApplockCore.instance.getLockMap(l).keySet());
        assertNull(f.findViewWithTag("_tutorial_"));
        assertEquals(Arrays.asList("Beta"), items(page(f, 0)));
    }

    @Test
    public void lockFolderWithPasswordIsCoveredUntilThePatternThenLetsTappedAppsThroughUntilClosed() {
        // With a stored pattern, the folder opens behind a lock cover instead of the tutorial.
        LockWidgetManager.getInstance().setAccountPassword("root", "[0, 1, 2]");
        FolderManager.addAppsToFolder(FolderManager.getApplockFolder(true), B);
        final List<String> calls = new ArrayList<>();
        // Records unlock callbacks and the clearing call, in order.
        ApplockCore.instance.setLockDataListener(new IUpdateLockData() {
            public void refreshLockData() {}
            public void onAppUnlocked(String pkg) { calls.add(pkg); }
            public void clearUnlockedApps() { calls.add("cleared"); }
        });
        OurFolders f = open(l, "App Lock");
        assertNull(f.findViewWithTag("_tutorial_"));
        LockPatternView pattern = (LockPatternView) f.findViewWithTag("ivy_module_popup_lpv_lock");
        // A wrong pattern keeps the cover attached; the stored pattern removes it.
        Locks.draw(pattern, 3, 4, 5);
        idle();
        assertTrue(pattern.isAttachedToWindow());
        Locks.draw(pattern, 0, 1, 2);
        idle();
        assertFalse(pattern.isAttachedToWindow());

        // Tapping the uncovered B launches its .Main activity and reports B as unlocked.
        page(f, 0).getChildAt(0).performClick();
        assertEquals(new ComponentName(B, B + ".Main"), shadowOf(l).getNextStartedActivity().getComponent());
        f.findViewById(R.id.our_applock_folder_setting).performClick();
        assertEquals(SettingPasswordActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(B), calls);
        // Closing the pager with Back clears the unlocked apps.
        l.onBackPressed();
        assertEquals(Arrays.asList(B, "cleared"), calls);
    }
}
