package com.norvomex.module.locks.battery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.norvomex.module.locks.container.LocalDB;

/**
 * Battery state from an ACTION_BATTERY_CHANGED intent: update takes the raw extras, refresh works
 * out the percentage and whether a charger is plugged in.
 */
public class BatteryEntry {

    final Context context;
    int rawLevel;
    int scale;
    int plugged;
    int level;
    boolean charging;

    public BatteryEntry(Context context, Intent intent) {
        this.context = context;
        update(intent);
        refresh();
    }

    public void update(Intent intent) {
        rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public void refresh() {
        level = scale > 0 ? rawLevel * 100 / scale : 0;
        charging = plugged != 0;
    }

    /**
     * Keeps the last known level.
     */
    public void save() {
        LocalDB.put(context, "_battery_level_", level);
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
