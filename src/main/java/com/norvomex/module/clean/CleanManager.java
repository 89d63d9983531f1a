/*
 * Works synchronously on the calling thread. startClean walks the running process list and asks
 * ActivityManager once per distinct package to kill its background processes. It then reports how
 * many packages it asked about.
 */
package com.norvomex.module.clean;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashSet;
import java.util.List;

/** Frees memory by killing the background processes of the other running apps. */
public class CleanManager {
    private static final CleanManager instance = new CleanManager();

    public interface CleanListener {
        void onCleanFinished(int killedPackages);
    }

    public static CleanManager getInstance() {
        return instance;
    }

    /** listener may be null. */
    public void startClean(Context context, CleanListener listener) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Dedups packages shared between processes: a package in three processes is requested and
        // counted once. The count is of requests made, and it is 0 when the process list is null.
        HashSet<String> killed = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(context.getPackageName()) && killed.add(pkg)) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        if (listener != null) {
            listener.onCleanFinished(killed.size());
        }
    }
}
