package com.android.launcher3;

import static com.android.launcher3.LauncherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.widget.FolderManager;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class OurFoldersTest {
    Launcher l;

    @Before
    public void setUp() throws Exception {
        prepare();
        l = start();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static OurFolders open(Launcher l, String folder) {
        desktopView(l, folder).performClick();
        idle();
        return OurFolders.sInstance;
    }

    static RecyclerView page(OurFolders f, int index) {
        return ((OurFolders.OurFolderViewPagerAdapter) f.viewPager.getAdapter()).pages.get(index).get();
    }

    static List<String> items(RecyclerView page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            names.add(((TextView) page.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    static TextView tab(OurFolders f, int i) {
        return (TextView) f.tabLayout.getTabAt(i).getCustomView();
    }

    /** A folder the user made: numbers above 1024 show the default name. */
    FolderInfo userFolder(String... pkgs) {
        FolderInfo mine = new FolderInfo();
        mine.title = "1025";
        LauncherAppState.getInstance().getModel().addItemToWorkspace(l, mine);
        FolderManager.addAppsToFolder(mine, pkgs);
        return mine;
    }

    @Test
    public void folderTapOpensOneTabPerFolderInNumberOrderOnTheTappedPage() {
        userFolder(A, B);
        OurFolders f = open(l, "Folder");
        assertSame(f, l.getDragLayer().getChildAt(l.getDragLayer().getChildCount() - 1));
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < f.tabLayout.getTabCount(); i++) tabs.add(tab(f, i).getText().toString());
        assertEquals(Arrays.asList("App Lock", "System", "Recent", "Folder"), tabs);
        assertEquals(3, f.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Alpha", "Beta"), items(page(f, 3)));

        // swipe back towards Recent: its title grows and brightens, Folder's shrinks
        float small = tab(f, 2).getTextSize(), big = tab(f, 3).getTextSize();
        ViewPager pager = f.viewPager;
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (float x = 150; x <= 400; x += 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertTrue(tab(f, 2).getTextSize() > small);
        assertTrue(tab(f, 3).getTextSize() < big);
        assertTrue(tab(f, 2).getCurrentTextColor() >>> 24 > 76);

        l.onBackPressed();
        idle();
        assertNull(f.getParent());
        assertFalse(OurFolders.isShowing());
        assertEquals(View.VISIBLE, l.getWorkspace().getVisibility());
    }

    /** Long-presses the page's first item and drops it on the drop target. */
    void dragFirstItemTo(OurFolders f, int page, int targetId) {
        View item = page(f, page).getChildAt(0);
        item.performLongClick();
        assertTrue(l.getDragController().isDragging());
        assertEquals(View.INVISIBLE, item.getVisibility());
        Rect r = new Rect();
        ((DropTarget) l.findViewById(targetId)).getHitRectRelativeToDragLayer(r);
        long t = SystemClock.uptimeMillis();
        l.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY(), 0));
        l.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle();
        assertFalse(l.getDragController().isDragging());
    }

    @Test
    public void droppedOnRemoveOrUninstalledAppsLeaveTheFolderAndTheEmptiedFolderGoes() {
        FolderInfo mine = userFolder(A, B);
        dragFirstItemTo(open(l, "Folder"), 3, R.id.delete_target);
        assertFalse(OurFolders.isShowing());
        assertEquals(Arrays.asList("Beta"), titles(mine.contents));
        assertNull(LauncherModel.packageItemIds.get(A.hashCode()));

        OurFolders f = open(l, "Folder");
        dragFirstItemTo(f, 3, R.id.uninstall_target);
        Intent uninstall = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + B, uninstall.getDataString());
        assertEquals(1, mine.contents.size());
        shadowOf(l).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(mine.contents.isEmpty());
        assertNull(LauncherModel.folders.get(mine.id));
        assertFalse(desktopTitles(l).contains("Folder"));
        Cursor c = LauncherAppState.getLauncherProvider().getReadableDatabase()
                .rawQuery("SELECT _id FROM favorites WHERE _id=? OR container=?", new String[]{"" + mine.id, "" + mine.id});
        assertEquals(0, c.getCount());
        c.close();
    }

    static List<String> titles(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo a : apps) names.add(a.title.toString());
        return names;
    }

    @Test
    public void resumeFillsRecentFolderFromUsageStatsWithoutTheLauncherAndItsAppsStayPut() {
        OurFolders f = open(l, "Recent");
        assertEquals(2, f.viewPager.getCurrentItem());
        assertTrue(items(page(f, 2)).isEmpty());
        UsageStatsManager usm = (UsageStatsManager) l.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        for (String pkg : new String[]{B, l.getPackageName(), A}) {
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(pkg).setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 60000).build());
        }
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("Beta", "Alpha"), titles(FolderManager.peekRecentFolder().contents));
        assertEquals(Arrays.asList("Beta", "Alpha"), items(page(f, 2)));
        // option 16: no drag
        page(f, 2).getChildAt(0).performLongClick();
        assertFalse(l.getDragController().isDragging());
        assertEquals(View.VISIBLE, page(f, 2).getChildAt(0).getVisibility());
    }
}
