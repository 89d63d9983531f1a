package com.norvomex.module.applock;

import android.content.Context;
import android.content.Intent;

import com.norvomex.module.applock.db.SharedHashMap;
import com.norvomex.module.applock.interfaces.IUnlockHandle;
import com.norvomex.module.applock.interfaces.IUpdateLockData;
import com.norvomex.module.applock.services.ApplockService;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;

import java.util.List;

/**
 * The app lock's entry: the persisted lock map, the running ApplockService's listeners, the
 * packages let through from the unlocked app lock folder, and the handler that shows the lock.
 */
public class ApplockCore {
    public static ApplockCore instance = new ApplockCore();

    private IUpdateLockData lockDataListener;
    private IUnlockHandle unlockHandle;
    private final UnlockState unlockState = new UnlockState();
    private final LockHandler lockHandler = new LockHandler();

    public static ApplockCore getInstance() {
        return instance;
    }

    public UnlockState getUnlockState() {
        return unlockState;
    }

    public LockHandler getLockHandler() {
        return lockHandler;
    }

    /** A fresh copy of the persisted lock map (package to true). */
    public SharedHashMap getLockMap(Context context) {
        return new SharedHashMap(context, "applock_lock_map");
    }

    /** Adds the packages to the lock map and starts ApplockService, which reloads it. */
    public void lockApps(List<String> pkgs, Context context) {
        SharedHashMap map = getLockMap(context);
        for (String pkg : pkgs) {
            map.put(pkg, true);
        }
        context.startService(new Intent(context, ApplockService.class));
        refreshLockData();
    }

    public void unlockApp(String pkg, Context context) {
        getLockMap(context).remove(pkg);
        refreshLockData();
    }

    /** Empties the lock map. */
    public void reset(Context context) {
        getLockMap(context).clear();
        refreshLockData();
    }

    private void refreshLockData() {
        if (lockDataListener != null) {
            lockDataListener.refreshLockData();
        }
    }

    public void setLockDataListener(IUpdateLockData listener) {
        lockDataListener = listener;
    }

    public void setUnlockHandle(IUnlockHandle handle) {
        unlockHandle = handle;
    }

    /** Packages opened from the unlocked app lock folder stay unlocked until the folder closes. */
    public class UnlockState {
        public void allowPackage(String pkg) {
            if (lockDataListener != null) {
                lockDataListener.onAppUnlocked(pkg);
            }
        }

        public void clearAllowedPackages() {
            if (lockDataListener != null) {
                lockDataListener.clearUnlockedApps();
            }
        }
    }

    /** Shows the locks module's unlock overlay for pkg; a correct unlock tells the service. */
    public class LockHandler {
        public void showLock(String pkg) {
            LockWidgetManager.getInstance().registerEvent(IWidgetEvent.EventType.UN_LOCK_SUCCESS, new IWidgetEvent.UnLockSuccessEvent() {
                @Override
                public void onUnlockSuccess(String accountName) {
                    if (unlockHandle != null) {
                        unlockHandle.onUnlocked();
                    }
                }

                @Override
                public void onUnlockDone(String accountName) {
                }
            }).showView(LockWidgetManager.ViewType.UNLOCK_VIEW);
        }
    }
}
