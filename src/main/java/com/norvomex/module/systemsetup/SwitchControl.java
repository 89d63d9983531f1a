/*
 * Static helpers that flip device settings: Wi-Fi, ringer mode, auto-rotate, Bluetooth, brightness
 * mode and level, mobile data and the torch. Each toggle reads the current state first, mostly
 * through CheckState, and writes the opposite. The settings-table writes rely on the
 * write-settings permission that Permission checks. The torch is the only state this class holds,
 * as the open camera in a static field.
 */
package com.norvomex.module.systemsetup;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

/**
 * 开关控制类: switches the states that CheckState reads.
 */
public class SwitchControl {
    /** Open while the torch is on. */
    private static Camera camera;

    public static void toggleWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Writes the opposite of the state Wi-Fi reports right now.
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
    }

    /** Normal ringing on or off (silent). */
    public static void toggleSound(Context context) {
        AudioManager audioManager = CheckState.getAudioManager(context);
        // When isSoundOn reports true the ringer goes silent; otherwise it goes to normal.
        audioManager.setRingerMode(CheckState.isSoundOn(context) ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
    }

    /** Vibrate on, or off to silent. */
    public static void toggleVibrate(Context context) {
        AudioManager audioManager = CheckState.getAudioManager(context);
        // When isVibrateOn reports true the ringer goes silent; otherwise it goes to vibrate.
        audioManager.setRingerMode(CheckState.isVibrateOn(context) ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_VIBRATE);
    }

    public static void toggleAutoRotate(Context context) {
        // Writes 0 to turn auto-rotate off or 1 to turn it on, depending on the current state.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, CheckState.isAutoRotateOn(context) ? 0 : 1);
    }

    public static void toggleBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth have no adapter, and the call then does nothing.
        if (adapter == null) {
            return;
        }
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
    }

    public static void toggleAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                CheckState.isAutoBrightnessOn(context) ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /** Opens the brightness slider. */
    public static void adjustBrightness(Context context) {
        context.startActivity(new Intent(context, SetBrightnessActivity.class));
    }

    /** Steps the manual brightness low, middle, full, low, ... */
    public static void switchBrightness(Context context) {
        // 255 is used when no brightness level is stored.
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Manual mode is set first so that the level written next is the one used.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // The steps cycle through 30, 128 and 255: below 128 gives 128, from 128 up to 254 gives
        // 255, and 255 gives 30.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness < 128 ? 128 : brightness < 255 ? 255 : 30);
    }

    /** Only systems before Lollipop let an app switch mobile data; elsewhere this does nothing. */
    public static void switchMobileData(Context context, boolean enabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // The method is looked up by reflection, and any failure to find or call it is caught
            // and logged.
            ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(connectivityManager, enabled);
        } catch (Exception e) {
            Log.d("TEST", "mobile data not switchable: " + e);
        }
    }

    /** Needs the camera permission. Returns the new state, true for on. */
    public static boolean toggleFlashlight() {
        // A held camera means the torch is on, so releasing the camera switches the torch off.
        if (camera != null) {
            camera.release();
            camera = null;
            return false;
        }
        // The camera stays open while the torch is lit and is held until the next call releases
        // it.
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
        return true;
    }
}
