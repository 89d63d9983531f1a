/*
 * Runs the charging screen. Battery broadcasts keep a BatteryEntry and a charging flag current,
 * and start commands carrying _c_ or _s_ decide whether to show a full-screen MyWidgetContainer
 * holding a BatteryView. The container, the view and the time-tick receiver are static and shared
 * with BatteryChangeReceiver and TimeTickReceiver, so they outlive any one service instance in the
 * process. The screen is built once per showing and torn down by onUnlock, which the view calls
 * back, or by the static dismiss.
 */
package com.norvomex.module.locks.battery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvomex.module.locks.R$layout;
import com.norvomex.module.locks.container.MyWidgetContainer;
import com.selsatec.client.SelsaTec;

import java.util.HashMap;

public class BatteryService extends Service implements BatteryView.UnlockListener {


    BatteryEntry batteryEntry;
    boolean charging;

    static MyWidgetContainer container;
    static BatteryView batteryView;
    static BroadcastReceiver timeTickReceiver = new TimeTickReceiver();

    /**
     * Starts the service with the _c_ extra. The value it carries replaces the current charging
     * flag before onStartCommand decides what to show.
     */
    public static void setCharging(Context context, boolean value) {
        Intent intent = new Intent(context, BatteryService.class);
        intent.putExtra("_c_", value);
        context.startService(intent);
    }

    /**
     * Sends _s_, which makes onStartCommand re-run its show logic with the charging flag it
     * already holds; onStartCommand checks only that the extra is present and never reads the
     * boolean.
     */
    public static void setScreenState(Context context, boolean value) {
        Intent intent = new Intent(context, BatteryService.class);
        intent.putExtra("_s_", value);
        context.startService(intent);
    }

    HashMap<String,Boolean> flags = new HashMap<>();
    BroadcastReceiver batteryChangeReceiver, batteryReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver registered below gets the
        // current battery state without waiting for a change.
        SelsaTec.onCreate(this);

        // 註冊電池廣播接收器
        registerReceiver(batteryChangeReceiver = new BatteryChangeReceiver(this), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        //註冊自定義電池廣播接收器
        registerReceiver(batteryReceiver = new BatteryReceiver(),new IntentFilter("action_shuaxin"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryChangeReceiver);
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A sticky restart passes a null intent. Both that and a start with neither extra return
        // START_STICKY without touching the screen.
        if (intent != null) {
            // Charging state
            if (intent.hasExtra("_c_")) {
                charging = intent.getBooleanExtra("_c_", false);
            } else
                if (intent.hasExtra("_s_")) {
                    // keep the current charging state
                } else {
                    return START_STICKY;
                }
            if (charging) {
                // new container
                if (container == null) {
                    // The window is built and shown only when no container exists; a repeat start
                    // while charging just refreshes the existing view.
                    container = new MyWidgetContainer.Builder()
                            .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                            .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .build(this);
                    // The view starts at level 50 when no battery broadcast has produced an entry
                    // yet, and setBatteryEntry then receives that same entry, null or not.
                    container.show();
                    // new view
                    batteryView = new BatteryView(this,
                            R$layout.ivy_module_popup_battery_view,
                            (batteryEntry == null ? 50 : batteryEntry.getLevel()));
                    batteryView.setBatteryEntry(batteryEntry);
                    batteryView.setUnlockListener(this);

                    FrameLayout.LayoutParams layoutParams = container.createLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                    // Time ticks are registered only when a container is created, and they are
                    // unregistered only in onUnlock.
                    container.addView(batteryView.getView(), layoutParams);
                    // Tick Time
                    registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
                } else {
                    batteryView.refresh();
                }
            } else {
                // set entry to view
                if (batteryView != null) {
                    // When not charging, an existing screen stays up and only receives the latest
                    // entry.
                    batteryView.setBatteryEntry(batteryEntry);
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Remove Views
     */
    public static void dismiss() {
        // Static teardown for callers without the service instance: it hides the window, destroys
        // the view and clears both statics, so the next charging start builds a new screen. The
        // time-tick receiver stays registered, and TimeTickReceiver's null check turns later ticks
        // into no-ops.
        if (container != null) {
            container.hide();
            if (batteryView != null) {
                batteryView.destroy();
            }
            container = null;
            batteryView = null;
        }
    }

    @Override
    public void onUnlock() {
        if (container != null) {
            container.hide();
            if (batteryView != null) {
                batteryView.destroy();
            }
            container = null;
            batteryView = null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second unlock, so any failure here is swallowed.
            unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }
}
