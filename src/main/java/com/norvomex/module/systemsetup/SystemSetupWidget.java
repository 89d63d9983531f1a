/*
 * Renders a row of quick-setting switches on the launcher and reacts both to taps on them and to
 * system state broadcasts. buildRemoteViews picks each icon from the live Wi-Fi and ringer state
 * plus the static fields. It binds taps on the Wi-Fi, brightness, sound and flashlight images to
 * broadcasts aimed at this app's own package. onReceive handles those broadcasts through
 * SwitchControl or Permission, and copies flashlight and Wi-Fi state from incoming intents into
 * the static fields before calling requestUpdate, so a later build can show them. A flashlight tap
 * without camera permission is routed to PermissionActivity instead of toggling.
 */
package com.norvomex.module.systemsetup;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.launcher3.widget.LauncherWidgetProvider;

public class SystemSetupWidget extends LauncherWidgetProvider {
    /**
     * Flashlight state as last reported by SwitchControl.toggleFlashlight or a FLASHLIGHT_ON
     * broadcast, starting as false; static so a value set in one onReceive call is seen by later
     * builds, even on another provider instance.
     */
    private static boolean flashLightOn = false;
    /**
     * Last EXTRA_WIFI_STATE from WIFI_STATE_CHANGED_ACTION. Before any such broadcast it holds 0,
     * which is WIFI_STATE_DISABLING, so neither override in buildRemoteViews applies and the live
     * isWifiEnabled result stands.
     */
    private static int wifiState;
    /**
     * Last EXTRA_RINGER_MODE from RINGER_MODE_CHANGED_ACTION, falling back to RINGER_MODE_NORMAL
     * when the extra is absent.
     */
    private static int ringerMode;

    /**
     * Static so views can be built from just a Context; the override below delegates here, so
     * every widget instance gets identical views. Wi-Fi and ringer icons come from querying the
     * system services on each call, while the flashlight icon comes only from the cached flag.
     */
    static RemoteViews buildRemoteViews(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // setPackage limits each broadcast to this app, and the distinct action strings are what
        // onReceive dispatches on.
        Intent intentWiFi = new Intent("com.norvomex.module.systemsetup.WIFI").setPackage(context.getPackageName());
        Intent intentSound = new Intent("com.norvomex.module.systemsetup.SOUND").setPackage(context.getPackageName());
        Intent intentVibrate = new Intent("com.norvomex.module.systemsetup.VIBRATE").setPackage(context.getPackageName());
        Intent intentHotspot = new Intent("com.norvomex.module.systemsetup.HOTSPOT").setPackage(context.getPackageName());
        Intent intentRotate = new Intent("com.norvomex.module.systemsetup.ROTATE").setPackage(context.getPackageName());
        Intent intentBluetooth = new Intent("com.norvomex.module.systemsetup.BLUETOOTH").setPackage(context.getPackageName());
        Intent intentAdaptiveBrightness = new Intent("com.norvomex.module.systemsetup.ADAPTIVE_BRIGHTNESS").setPackage(context.getPackageName());
        Intent intentBrightness = new Intent("com.norvomex.module.systemsetup.BRIGHTNESS").setPackage(context.getPackageName());
        Intent intentFlashLight = new Intent("com.norvomex.module.systemsetup.FLASHLIGHT").setPackage(context.getPackageName());
        // All use request code 0 and no flags; since Intent.filterEquals compares actions, each
        // action still gets its own PendingIntent.
        PendingIntent pendingIntentWiFi = PendingIntent.getBroadcast(context, 0, intentWiFi, 0);
        PendingIntent pendingIntentSound = PendingIntent.getBroadcast(context, 0, intentSound, 0);
        PendingIntent.getBroadcast(context, 0, intentVibrate, 0);
        PendingIntent.getBroadcast(context, 0, intentHotspot, 0);
        PendingIntent.getBroadcast(context, 0, intentRotate, 0);
        PendingIntent.getBroadcast(context, 0, intentBluetooth, 0);
        PendingIntent.getBroadcast(context, 0, intentAdaptiveBrightness, 0);
        PendingIntent pendingIntentBrightness = PendingIntent.getBroadcast(context, 0, intentBrightness, 0);
        PendingIntent pendingIntentFlashLight = PendingIntent.getBroadcast(context, 0, intentFlashLight, 0);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.system_setup_widget);
        // The live Wi-Fi state sets the icon first; the cached wifiState below can then override
        // it.
        if (wifiManager.isWifiEnabled()) {
            remoteViews.setImageViewResource(R.id.widget_switch_wifi, R.drawable.system_setup_widget_wifi_on);
        } else {
            remoteViews.setImageViewResource(R.id.widget_switch_wifi, R.drawable.system_setup_widget_wifi_off);
        }
        // Only the settled states override: after a WIFI_STATE_ENABLED broadcast the icon is on
        // even if isWifiEnabled just returned false, while ENABLING, DISABLING or UNKNOWN leave
        // the live choice in place.
        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
            remoteViews.setImageViewResource(R.id.widget_switch_wifi, R.drawable.system_setup_widget_wifi_off);
        } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            remoteViews.setImageViewResource(R.id.widget_switch_wifi, R.drawable.system_setup_widget_wifi_on);
        }
        // Only RINGER_MODE_NORMAL counts as on; vibrate and silent both show the off icon.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            remoteViews.setImageViewResource(R.id.widget_switch_sound, R.drawable.system_setup_widget_sound_on);
        } else {
            remoteViews.setImageViewResource(R.id.widget_switch_sound, R.drawable.system_setup_widget_sound_off);
        }
        if (flashLightOn) {
            remoteViews.setImageViewResource(R.id.widget_switch_flashLight, R.drawable.system_setup_widget_flashlight_on);
        } else {
            remoteViews.setImageViewResource(R.id.widget_switch_flashLight, R.drawable.system_setup_widget_flashlight_off);
        }
        // Only these four images get click handlers; the brightness image gets no icon here, so it
        // keeps whatever the layout defines.
        remoteViews.setOnClickPendingIntent(R.id.widget_switch_wifi, pendingIntentWiFi);
        remoteViews.setOnClickPendingIntent(R.id.widget_switch_brightness, pendingIntentBrightness);
        remoteViews.setOnClickPendingIntent(R.id.widget_switch_sound, pendingIntentSound);
        remoteViews.setOnClickPendingIntent(R.id.widget_switch_flashLight, pendingIntentFlashLight);
        return remoteViews;
    }

    /**
     * Ignores appWidgetId and returns the shared static build.
     */
    @Override
    protected RemoteViews buildRemoteViews(Context context, int appWidgetId) {
        return buildRemoteViews(context);
    }

    /**
     * Passes every intent to super first, then dispatches on the action string.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.e("TEST", "intent " + intent);
        if (intent.getAction().equals("com.norvomex.module.systemsetup.WIFI")) {
            SwitchControl.toggleWifi(context);
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.SOUND")) {
            SwitchControl.toggleSound(context);
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.VIBRATE")) {
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.HOPSPOT")) {
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.ROTATE")) {
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.BLUETOOTH")) {
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.ADAPTIVE_BRIGHTNESS")) {
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.BRIGHTNESS")) {
            // Switches only when the permission is already held; otherwise this tap just starts
            // the request, and a later tap is needed to switch.
            if (Permission.hasBrightnessPermission(context)) {
                SwitchControl.switchBrightness(context);
            } else {
                Permission.requestBrightnessPermission(context);
            }
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.FLASHLIGHT")) {
            // Without CAMERA permission the incoming intent itself is redirected to
            // PermissionActivity, keeping its FLASHLIGHT action, and the flashlight is not
            // touched.
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED) {
                intent.setClass(context, PermissionActivity.class);
                // started from a receiver context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Stores the state returned by the toggle before requestUpdate, since
                // buildRemoteViews reads this field rather than the intent.
                flashLightOn = SwitchControl.toggleFlashlight();
                requestUpdate(context);
            }
        } else if (intent.getAction().equals("com.norvomex.module.systemsetup.FLASHLIGHT_ON")) {
            // Lets other code report the flashlight state directly; a missing extra counts as off.
            flashLightOn = intent.getBooleanExtra("flashLightState", false);
            requestUpdate(context);
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra defaults to WIFI_STATE_DISABLED, which forces the off icon on the
            // next build.
            wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            requestUpdate(context);
        } else if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
            requestUpdate(context);
        } else if (intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
        }
    }
}
