package com.norvomex.module.locks.battery;

/**
 * Told when the charging screen is unlocked.
 */
public interface BatteryView$UnlockListener {
    void onUnlock();
}
