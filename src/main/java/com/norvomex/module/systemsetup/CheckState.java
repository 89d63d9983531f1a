/*
 * Static read-only checks of device settings and radios, each using the Context to reach a system
 * service or the settings provider and reducing the state to a boolean, which the settings panel
 * uses to pick on or off icons; none of them changes a setting.
 */
package com.norvomex.module.systemsetup;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

/**
 * 判断状态处理类
 * 包含音调开关、振动开关、wifi开关、自动旋转开关、蓝牙开关、自动亮度开关等状态的判断
 */

public class CheckState {

    public static boolean isWifiEnabled(Context context){
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * 判断音调开关是否开启
     *
     * @return true代表已开启，false代表未开启
     */
    public static boolean isSoundOn(Context context) {
        AudioManager audioManager = getAudioManager(context);
        // Only normal ringer mode counts as sound on, so silent and vibrate both give false here;
        // with isVibrateOn, silent mode reads as both off.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 判断振动开关是否开启
     *
     * @return true代表已开启，false代表未开启
     */
    public static boolean isVibrateOn(Context context) {
        AudioManager audioManager = getAudioManager(context);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * 判断自动旋转开关是否开启
     *
     * @return true代表已开启，false代表未开启
     */
    public static boolean isAutoRotateOn(Context context) {
        // A missing setting is read as 0, meaning rotation off; only the value 1 counts as on.
        int configValue = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        return configValue == 1;
    }

    /**
     * 判断蓝牙开关是否开启
     *
     * @return true代表已开启，false代表未开启
     */
    public static boolean isBluetoothEnabled() {
        // A device without Bluetooth has no default adapter, which reads as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 判断自动亮度开关是否开启
     *
     * @return true代表已开启，false代表未开启
     */
    public static boolean isAutoBrightnessOn(Context context) {
        try {
            // This overload throws when the setting is absent; that case is caught below and
            // reported as false.
            int automicBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            return automicBrightness == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network type is queried, so a Wi-Fi connection alone yields false, and a
        // connection still being set up already counts as connected.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without mobile data has no such network, which reads as not connected.
        if (networkInfo == null) return false;
        Log.d("TEST",networkInfo.getDetailedState()+"");
        return networkInfo.isConnectedOrConnecting();
    }

    public static boolean isAirplaneModeOn(Context context){
        // Read from Settings.System with a default of 0, so an absent value means airplane mode
        // off.
        return Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON,0) == 1;
    }

    public static boolean isGpsEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks the GPS provider alone; other location providers do not affect the result.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
