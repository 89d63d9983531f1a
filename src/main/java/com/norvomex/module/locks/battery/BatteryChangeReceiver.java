/*
 * Keeps the service's battery record in step with battery-changed broadcasts: the first broadcast
 * builds the entry and later ones update and refresh it. After that, the charging flag, any shown
 * view and the stored entry follow the record.
 */
package com.norvomex.module.locks.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryChangeReceiver extends BroadcastReceiver {

    final BatteryService service;

    BatteryChangeReceiver(BatteryService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // create battery entry
        if (service.batteryEntry == null) {
            // Only a broadcast arriving while no entry exists reaches this branch; every later one
            // reuses and updates the same entry.
            service.batteryEntry = new BatteryEntry(context, intent);
        } else {
            // update battery entry
            service.batteryEntry.update(intent);
            service.batteryEntry.refresh();
        }

        // set charging state
        service.charging = service.batteryEntry.isCharging();


        // set entry to view
        if (BatteryService.batteryView != null) {
            // batteryView is a BatteryService static that stays null while no charging screen is
            // shown, so this update is skipped then.
            BatteryService.batteryView.setBatteryEntry(service.batteryEntry);
        }

        service.batteryEntry.save();
    }

}
