package com.norvomex.module.applock.interfaces;

/** The lock service's side of ApplockCore: lock map changes and packages let through. */
public interface IUpdateLockData {
    void refreshLockData();

    void onAppUnlocked(String pkg);

    void clearUnlockedApps();
}
