package com.norvomex.module.locks.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "action_shuaxin" (refresh): redraws the charging screen while it is shown.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BatteryService.batteryView != null) {
            BatteryService.batteryView.refresh();
        }
    }
}
