/*
 * Lists recently used package names, leaving out this launcher's own package. Lollipop and later
 * read UsageStatsManager, newest first, which needs usage access (openUsageAccessSettings opens
 * that settings screen); older versions read the recent task list.
 */
package com.android.launcher3.widget;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.landavo.common.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentApps {
    public static ArrayList<String> getRecentApps(Context context) {
        if (Utilities.ATLEAST_LOLLIPOP) {
            return getRecentAppsFromUsageStats(context);
        }
        return getRecentAppsFromTasks(context);
    }

    /**
     * True below Lollipop, or when usage access does not have to be requested.
     */
    public static boolean canSkipPermissionCheck() {
        return (!Utilities.ATLEAST_LOLLIPOP) || (!Utils.requireAsk4Permission(Utils.USAGE_ACCESS));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openUsageAccessSettings(Context context) {
        // NEW_TASK lets the settings screen start from a non-activity context.
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ArrayList<String> getRecentAppsFromUsageStats(Context mContext) {
        // At most three rows of the grid: 5 columns allow 15 packages.
        final int n = LauncherAppState.getInstance().getDeviceProfile().numColumns * 3;
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);

        Calendar cal = Calendar.getInstance();
        // Queries daily buckets from 24 hours ago until now.
        cal.add(Calendar.HOUR_OF_DAY, -24);
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, cal.getTimeInMillis(), System.currentTimeMillis());
        // The window spans two daily buckets, so a package can come twice: the latest use first.
        Collections.sort(queryUsageStats, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
            }
        });

        ArrayList<String> list = new ArrayList<>();
        final String pkg = mContext.getPackageName();
        for (UsageStats usageStats : queryUsageStats) {
            String p = usageStats.getPackageName();
            // This launcher's own package is never listed, and each package only once.
            if (p.equals(pkg) || list.contains(p)) {
                continue;
            }
            list.add(p);
            // Stops once n distinct packages are collected.
            if (list.size() >= n) {
                break;
            }
        }

        return list;
    }

    private static ArrayList<String> getRecentAppsFromTasks(Context context) {
        final int n = LauncherAppState.getInstance().getDeviceProfile().numColumns;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Requests up to three times the column count, e.g. 12 tasks for 4 columns; these results
        // are not de-duplicated or capped at n, so a package with several tasks appears more than
        // once.
        List<ActivityManager.RecentTaskInfo> recent = am.getRecentTasks(n * 3, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

        ArrayList<String> list = new ArrayList<>();
        final String pkg = context.getPackageName();

        for (ActivityManager.RecentTaskInfo rti : recent) {
            // Each task's package comes from the component of its base intent.
            String p = rti.baseIntent.getComponent().getPackageName();
            if (p.equals(pkg)) {
                continue;
            }
            list.add(p);
        }
        return list;
    }

}
