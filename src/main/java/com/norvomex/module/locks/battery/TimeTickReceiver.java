/*
 * Refreshes the shared battery view on each ACTION_TIME_TICK, once a minute, and does nothing
 * while no view is shown.
 */
package com.norvomex.module.locks.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BatteryService.batteryView != null) {
            BatteryService.batteryView.refresh();
        }
    }

}
