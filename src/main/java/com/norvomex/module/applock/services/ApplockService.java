/*
 * Watches which app is in the foreground and asks ApplockCore's lock handler to show a lock screen
 * when a package from the lock map comes to the front. onCreate collects the launcher packages,
 * builds a foreground-app use case, restores temporary unlocks from preferences and registers the
 * service as the lock-data listener. After a 2-second pause it loads the lock map and starts a
 * single-thread scheduler that runs LockTask every 100 ms. ApplockCore updates the shared maps
 * through refreshLockData, onAppUnlocked, clearUnlockedApps and LockTask.onUnlocked, while
 * LockTask reads them on the scheduler thread.
 */
package com.norvomex.module.applock.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;

import com.norvomex.module.applock.ApplockCore;
import com.norvomex.module.applock.db.SharedHashMap;
import com.norvomex.module.applock.gettopmanager.GetTopAppUseCase;
import com.norvomex.module.applock.gettopmanager.privideTopCase;
import com.norvomex.module.applock.interfaces.IUnlockHandle;
import com.norvomex.module.applock.interfaces.IUpdateLockData;
import com.norvomex.module.applock.module.NewApplicationModule;
import com.landavo.common.Utils;
import com.selsatec.client.SelsaTec;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ApplockService extends Service implements IUpdateLockData {
    /**
     * Used as a set of packages whose activities answer MAIN/HOME; the Boolean value is never
     * read.
     */
    HashMap<String, Boolean> homePackages = new HashMap<String, Boolean>(2);
    SharedHashMap lockMap;
    GetTopAppUseCase topAppUseCase;
    /**
     * Packages unlocked only until a launcher comes to the front; synchronized because the
     * scheduler thread and the callbacks both touch it.
     */
    Map<String, Integer> tempUnlocked = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Packages unlocked until clearUnlockedApps runs; returning to the home screen does not clear
     * these.
     */
    Map<String, Integer> unlockedApps = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * When true, every LockTask run sleeps 2 seconds before polling.
     */
    boolean startupDelay = false;
    boolean ready = false;
    /**
     * Created in startLockTask and shut down in onDestroy.
     */
    ScheduledExecutorService scheduler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadHomePackages();
        initTopAppUseCase();
        restoreTempUnlocks();
        ApplockCore.instance.setLockDataListener(this);
        // The lock map must be loaded before startLockTask, because checkPackage reads lockMap
        // without a null check; if the sleep is interrupted, neither step runs.
        try {
            Thread.sleep(2000);
            loadLockMap();
            startLockTask();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SelsaTec.onCreate(this);
    }

    private void loadHomePackages() {
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> homeResolveInfo = getPackageManager().queryIntentActivities(homeIntent, 0);
        if (homeResolveInfo != null) {
            for (ResolveInfo resInfo : homeResolveInfo) {
                homePackages.put(resInfo.activityInfo.packageName, true);
            }
        }
    }

    private synchronized void startLockTask() {
        try {
            scheduler = Executors.newScheduledThreadPool(1);
            // With one thread, runs never overlap: a run longer than 100 ms delays the next one
            // instead of running beside it.
            scheduler.scheduleAtFixedRate(new LockTask(this), 0, 100, TimeUnit.MILLISECONDS);
        } catch (Exception err) {
            throw new RuntimeException("here");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the polling thread started in onCreate.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }

    private void initTopAppUseCase() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Utils.requireAsk4Permission(Utils.USAGE_ACCESS);
        }

        // LockTask calls execute() on this use case each poll and ignores a null result.
        topAppUseCase = privideTopCase.getInstance().provideTopAppUseCase(activityManager, true, getApplication());
    }

    private void loadLockMap() {
        lockMap = ApplockCore.instance.getLockMap(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY restarts can deliver a null intent, hence the check.
        if (intent != null) {
            intent.getIntExtra("_work_", 0);
        }
        return Service.START_STICKY;
    }

    @Override
    public void refreshLockData() {
        // A new map takes effect on the next poll, within about 100 ms.
        lockMap = ApplockCore.instance.getLockMap(this);
    }

    @Override
    public void onAppUnlocked(String pkg) {
        // Writing to both maps keeps the package unlocked past a trip to the home screen until
        // clearUnlockedApps empties unlockedApps.
        tempUnlocked.put(pkg, 0);
        unlockedApps.put(pkg, 0);
    }

    @Override
    public void clearUnlockedApps() {
        unlockedApps.clear();
    }

    /**
     * Runs on the scheduler thread; lockRunnable runs on the main handler's thread, and the two
     * share pendingPackage.
     */
    private class LockTask implements IUnlockHandle, Runnable {
        String pendingPackage;
        final ApplockService service;
        String lockedPackage;
        boolean unlocked;
        /**
         * Reads pendingPackage when it runs, not when it was posted, so it shows whichever package
         * was scheduled last.
         */
        Runnable lockRunnable = new Runnable() {
            public void run() {
                unlocked = true;
                lockedPackage = pendingPackage;
                if (ApplockCore.instance != null) {
                    ApplockCore.instance.getLockHandler().showLock(pendingPackage);
                }
            }
        };

        public LockTask(ApplockService service) {
            this.service = service;
            this.unlocked = false;
            // Registers with ApplockCore as the IUnlockHandle, so onUnlocked below receives its
            // callbacks.
            ApplockCore.instance.setUnlockHandle(this);
        }

        @Override
        public void run() {
            waitForStartup();
            String pkg = service.topAppUseCase.execute();
            if (pkg != null) {
                checkPackage(pkg);
            }
        }

        private void waitForStartup() {
            if (service.startupDelay) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void checkPackage(String pkg) {
            // Example: com.example.mail is in lockMap and in neither unlock map, and
            // pendingPackage is null, so scheduleLock runs; 100 ms later pendingPackage equals it,
            // so no second lock is posted. When a launcher comes up, tempUnlocked and
            // pendingPackage are reset, and reopening the mail app locks it again.
            if ((service.unlockedApps == null || !service.unlockedApps.containsKey(pkg)) &&
                    !service.tempUnlocked.containsKey(pkg)) {
                if (service.homePackages.containsKey(pkg)) {
                    service.tempUnlocked.clear();
                    pendingPackage = null;
                } else if (service.lockMap.containsKey(pkg) &&
                        (pendingPackage == null ||
                                !pendingPackage.equals(pkg)) &&
                        service.tempUnlocked != null
                        && !service.tempUnlocked.containsKey(pkg)) {
                    scheduleLock(pkg);
                }
            }
        }

        private void scheduleLock(String pkg) {
            pendingPackage = pkg;
            NewApplicationModule.getInstance().getMainHandler().post(lockRunnable);
        }

        @Override
        public void onUnlocked() {
            // Marks the pending package as temporarily unlocked so later polls skip it until the
            // home screen appears; clearing pendingPackage lets the next locked app be scheduled.
            service.tempUnlocked.put(pendingPackage, 0);
            pendingPackage = null;
            unlocked = true;
        }
    }

    private void restoreTempUnlocks() {
        SharedPreferences sp = getSharedPreferences("tmp_server", Context.MODE_PRIVATE);
        String temp = sp.getString("tmp_unlock", "");
        // stored as alternating package and value entries separated by ';'
        String[] res = temp.split(";");
        // Example: "a;0;b;1" splits into four parts, giving a→0 and b→1; a trailing package
        // without a value, or a value that is not a number, raises an exception that is caught and
        // skipped.
        for (int i = 0; i < res.length; i += 2) {
            try {
                tempUnlocked.put(res[i], Integer.parseInt(res[i + 1]));
            } catch (Exception | Error e) {
            }
        }
    }
}
