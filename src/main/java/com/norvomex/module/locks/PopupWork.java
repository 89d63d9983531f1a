/*
 * Keeps one receiver registered for the service's lifetime: added in onCreate, removed in
 * onDestroy. onBind returns null, so the service cannot be bound. The three actions feed
 * BatteryService: screen on as a screen state of true, and the two power actions as a charging
 * flag.
 */
package com.norvomex.module.locks;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.norvomex.module.locks.battery.BatteryService;

/**
 * Background service started by LockWidgetManager.init: hands charger plug and unplug and screen
 * on to BatteryService.
 */
public class PopupWork extends Service {

    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                BatteryService.setScreenState(context, true);
            } else {
                // Only the two power actions reach this branch, so anything but POWER_CONNECTED
                // means unplugged, and disconnect yields false.
                BatteryService.setCharging(context, Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
