package com.norvomex.module.applock.gettopmanager;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Finds the package in front: from usage events on Lollipop and later (with useUsageStats), else
 * from the running tasks.
 */
public class GetTopAppUseCase {
    private final ActivityManager activityManager;
    private final UsageStatsManager usageStats;

    public GetTopAppUseCase(ActivityManager activityManager, boolean useUsageStats, Context context) {
        this.activityManager = activityManager;
        this.usageStats = useUsageStats && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE) : null;
    }

    /** The package last moved to the front in the past minute, or null when there is none. */
    public String execute() {
        if (usageStats == null) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}
