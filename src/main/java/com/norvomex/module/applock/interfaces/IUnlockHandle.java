package com.norvomex.module.applock.interfaces;

/** Told when the lock shown for the pending package has been unlocked. */
public interface IUnlockHandle {
    void onUnlocked();
}
