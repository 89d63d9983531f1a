/*
 * Shows a full-screen panel of system toggles whose icons track live device state. onCreate
 * registers a broadcast receiver for radio and ringer changes and a settings observer for
 * rotation, brightness and airplane mode, then paints the initial icons through CheckState.
 * onResume repaints the network, airplane and GPS icons, and onDestroy removes both listeners.
 * Taps arrive at itemOnClick, which toggles through SwitchControl, opens a system settings screen,
 * asks for a permission, or hands off to a listener. The static start method stores that listener
 * and two visibility flags in static fields that the activity reads.
 */
package com.norvomex.module.systemsetup;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 系统设置界面activity
 */

public class SetupMainActivity extends Activity {

    /**
     * These are static so that start can set them without an instance; onCreate reads them to show
     * or hide two items, and they keep their values for later instances until start runs again.
     */
    private static boolean appManagerVisible = false;
    private static boolean privacyDesktopVisible = false;
    private IntentFilter stateFilter;
    private SwitchBroadcastReceiver switchReceiver;
    private ContentResolver contentResolver;
    private MyContentObserver contentObserver;
    /**
     * Fixed settings URIs; registration in onCreate and matching in MyContentObserver.onChange
     * both use these same objects, compared with equals.
     */
    static final Uri autoRotateUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
    static final Uri autoBrightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    static final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    static final Uri airplaneModeUri = Settings.System.getUriFor(Settings.System.AIRPLANE_MODE_ON);

    ImageView soundImage, vibrateImage, wifiImage, rotateImage, bluetoothImage, adaptiveBrightnessImage, gpsImage, airplaneModeImage;
    private ImageView flashlightImage, brightnessImage, cellularImage;
    private LinearLayout appManagerItem,privacyDesktopItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why these window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_setup);

        stateFilter = new IntentFilter();
        // These literal actions are the ones SwitchBroadcastReceiver.onReceive tells apart by
        // comparing with the framework constants.
        stateFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        stateFilter.addAction("android.media.RINGER_MODE_CHANGED");
        stateFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        stateFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        stateFilter.addAction("android.location.PROVIDERS_CHANGED");
        stateFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        switchReceiver = new SwitchBroadcastReceiver();

        // Registered for the activity's lifetime and removed in onDestroy; unregistering a
        // receiver that was never registered throws, so the two calls must stay paired.
        registerReceiver(switchReceiver,stateFilter);

        // The Handler is created on the main thread here, so observer callbacks run on it and may
        // touch views directly.
        contentObserver = new MyContentObserver(new Handler());
        contentResolver = getContentResolver();
        // notifyForDescendants is false, so only changes to these exact URIs are reported.
        contentResolver.registerContentObserver(autoRotateUri,false,contentObserver);
        contentResolver.registerContentObserver(autoBrightnessModeUri,false,contentObserver);
        contentResolver.registerContentObserver(brightnessUri,false,contentObserver);
        contentResolver.registerContentObserver(airplaneModeUri,false,contentObserver);

        soundImage = findViewById(R.id.item_sound_image);
        vibrateImage = findViewById(R.id.item_vibrate_image);
        wifiImage = findViewById(R.id.item_wifi_image);
        rotateImage = findViewById(R.id.item_rotate_image);
        bluetoothImage = findViewById(R.id.item_bluetooth_image);
        flashlightImage = findViewById(R.id.item_flashlight_image);
        adaptiveBrightnessImage = findViewById(R.id.item_adaptive_brightness_image);
        brightnessImage = findViewById(R.id.item_brightness_image);
        gpsImage = findViewById(R.id.item_gps_image);
        airplaneModeImage = findViewById(R.id.item_airplane_mode_image);
        cellularImage = findViewById(R.id.item_cellular_networks_image);

        appManagerItem = findViewById(R.id.item_app_manager);
        privacyDesktopItem = findViewById(R.id.item_privacy_desktop);
        // These flags come from start; an activity launched some other way sees their defaults
        // (false) or the values left by an earlier start.
        if(appManagerVisible) appManagerItem.setVisibility(View.VISIBLE);
        else appManagerItem.setVisibility(View.GONE);
        if(privacyDesktopVisible) privacyDesktopItem.setVisibility(View.VISIBLE);
        else privacyDesktopItem.setVisibility(View.GONE);


        // Only the on icon is set here; when a check is false, the image keeps the drawable the
        // layout gave it. Flashlight and brightness are not set at all, and GPS, airplane mode and
        // cellular are painted in onResume.
        if (CheckState.isSoundOn(this)) soundImage.setImageResource(R.drawable.system_setup_activity_sound_on);
        if (CheckState.isVibrateOn(this)) vibrateImage.setImageResource(R.drawable.system_setup_activity_vibrate_on);
        if (CheckState.isWifiEnabled(getApplicationContext())) wifiImage.setImageResource(R.drawable.system_setup_activity_wifi_on);
        if (CheckState.isAutoRotateOn(this)) rotateImage.setImageResource(R.drawable.system_setup_activity_rotate_on);
        if (CheckState.isBluetoothEnabled()) bluetoothImage.setImageResource(R.drawable.system_setup_activity_bluetooth_on);
        if (CheckState.isAutoBrightnessOn(this)) adaptiveBrightnessImage.setImageResource(R.drawable.system_setup_activity_auto_brightness_on);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after the settings screens opened
        // from itemOnClick, so these three icons reflect changes made there; cellular sets both
        // states, while airplane mode and GPS set only on.
        if (CheckState.isNetworkConnected(this)) cellularImage.setImageResource(R.drawable.system_setup_activity_cellular_networks_on);
        else cellularImage.setImageResource(R.drawable.system_setup_activity_cellular_networks_off);
        if (CheckState.isAirplaneModeOn(this)) airplaneModeImage.setImageResource(R.drawable.system_setup_activity_airplane_mode_on);
        if (CheckState.isGpsEnabled(this)) gpsImage.setImageResource(R.drawable.system_setup_activity_gps_on);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations in onCreate so no further callbacks reach this destroyed
        // activity.
        unregisterReceiver(switchReceiver);
        contentResolver.unregisterContentObserver(contentObserver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Request code 1 is the camera request made by the flashlight tap; when it is granted,
            // the toggle that tap wanted is carried out now. A denial, or an empty result from a
            // cancelled request, changes nothing.
            case 1:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // toggleFlashlight's return value is taken as the new state: true shows the on
                    // icon.
                    if(SwitchControl.toggleFlashlight()){
                        flashlightImage.setImageResource(R.drawable.system_setup_activity_flashlight_on);
                    }else {
                        flashlightImage.setImageResource(R.drawable.system_setup_activity_flashlight_off);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repaints icons for settings-provider changes; the two-argument onChange receives the changed
     * URI, which is what tells the four registered settings apart.
     */
    class MyContentObserver extends ContentObserver{

        public MyContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if(uri.equals(autoRotateUri)){
                if (CheckState.isAutoRotateOn(SetupMainActivity.this)) rotateImage.setImageResource(R.drawable.system_setup_activity_rotate_on);
                else rotateImage.setImageResource(R.drawable.system_setup_activity_rotate_off);
            }else if(uri.equals(autoBrightnessModeUri)){
                if (CheckState.isAutoBrightnessOn(SetupMainActivity.this)) adaptiveBrightnessImage.setImageResource(R.drawable.system_setup_activity_auto_brightness_on);
                else adaptiveBrightnessImage.setImageResource(R.drawable.system_setup_activity_auto_brightness_off);
            }else if(uri.equals(brightnessUri)){
                // Changes to the brightness level are only logged; no icon depends on the level.
                Log.d("TEST","brightnessChange" + selfChange);
            }else if(uri.equals(airplaneModeUri)){
                if (CheckState.isAirplaneModeOn(SetupMainActivity.this)) airplaneModeImage.setImageResource(R.drawable.system_setup_activity_airplane_mode_on);
                else airplaneModeImage.setImageResource(R.drawable.system_setup_activity_airplane_mode_off);
            }
        }
    }

    //广播接收器，监听系统状态变化
    class SwitchBroadcastReceiver extends BroadcastReceiver{

        /**
         * Dynamically registered receivers run on the main thread by default, so views are updated
         * directly here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
                // A missing extra reads as disabled; the enabling, disabling and unknown states
                // leave the icon unchanged, so it flips only when Wi-Fi settles.
                int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,WifiManager.WIFI_STATE_DISABLED);
                if(wifi_state == WifiManager.WIFI_STATE_DISABLED){
                    wifiImage.setImageResource(R.drawable.system_setup_activity_wifi_off);
                }else if(wifi_state == WifiManager.WIFI_STATE_ENABLED){
                    wifiImage.setImageResource(R.drawable.system_setup_activity_wifi_on);
                }
            }

            else if(intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)){
                // Each of the three modes sets both icons, so sound and vibrate are never shown on
                // together; a missing extra is treated as normal.
                int ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE,AudioManager.RINGER_MODE_NORMAL);
                if(ringerMode == AudioManager.RINGER_MODE_NORMAL){
                    soundImage.setImageResource(R.drawable.system_setup_activity_sound_on);
                    vibrateImage.setImageResource(R.drawable.system_setup_activity_vibrate_off);
                }else if(ringerMode == AudioManager.RINGER_MODE_SILENT){
                    soundImage.setImageResource(R.drawable.system_setup_activity_sound_off);
                    vibrateImage.setImageResource(R.drawable.system_setup_activity_vibrate_off);
                }else if(ringerMode == AudioManager.RINGER_MODE_VIBRATE){
                    soundImage.setImageResource(R.drawable.system_setup_activity_sound_off);
                    vibrateImage.setImageResource(R.drawable.system_setup_activity_vibrate_on);
                }
            }

            else if(intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")){
                int hotspot_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,11);

            }

            else if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)
                    || intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)){
                // The adapter is queried instead of reading the intent extras, so both actions
                // lead to the same repaint; the turning-on and turning-off states leave the icon
                // as it was.
                switch (BluetoothAdapter.getDefaultAdapter().getState()){
                    case BluetoothAdapter.STATE_OFF:
                        bluetoothImage.setImageResource(R.drawable.system_setup_activity_bluetooth_off);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bluetoothImage.setImageResource(R.drawable.system_setup_activity_bluetooth_on);
                            default:
                                break;
                }

            }
             else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                Log.d("TEST","CONNECTIVITY_ACTION");
                int ret = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 4);
            }
            else if(intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)){
                // Any provider change re-queries GPS, so toggling another location provider still
                // repaints this icon with the current GPS value.
                if(CheckState.isGpsEnabled(SetupMainActivity.this)) gpsImage.setImageResource(R.drawable.system_setup_activity_gps_on);
                else gpsImage.setImageResource(R.drawable.system_setup_activity_gps_off);
            }
        }

    }

    //item点击事件
    public void itemOnClick(View view){
        // Airplane mode and GPS open their system settings screens instead of switching directly;
        // the new state is picked up by the observer, the receiver or onResume when the user
        // returns.
        if(view.getId() == R.id.item_airplane_mode){
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            startActivity(intent);
        }else if(view.getId() == R.id.item_cellular_networks){
            // Calls SwitchControl.switchMobileData with true, then opens the data usage screen by
            // explicit component name in the com.android.settings package.
            SwitchControl.switchMobileData(this,true);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
            startActivity(intent);
        }else if(view.getId() == R.id.item_wifi){
            SwitchControl.toggleWifi(getApplicationContext());
        }else if(view.getId() == R.id.item_sound){
            SwitchControl.toggleSound(this);
        }else if(view.getId() == R.id.item_vibrate){
            SwitchControl.toggleVibrate(this);
        }else if(view.getId() == R.id.item_rotate){
            // Writing system settings needs a separately granted permission; this tap only asks
            // for it and does not toggle, so the user must tap again once it is granted. Adaptive
            // brightness and brightness below follow the same pattern.
            if(!Permission.canWriteSettings(this)){
                Permission.requestWriteSettings(this);
            }else{
                SwitchControl.toggleAutoRotate(this);
            }
        }else if(view.getId() == R.id.item_bluetooth){
            SwitchControl.toggleBluetooth();
        }else if(view.getId() == R.id.item_gps){
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }else if(view.getId() == R.id.item_adaptive_brightness){
            if(!Permission.canWriteSettings(this)){
                Permission.requestWriteSettings(this);
            }else{
                SwitchControl.toggleAutoBrightness(this);
            }
        }else if(view.getId() == R.id.item_brightness){
            if(!Permission.canWriteSettings(this)){
                Permission.requestWriteSettings(this);
            }else{
               SwitchControl.adjustBrightness(this);
            }
        }else if(view.getId() == R.id.item_flashlight){
            // Camera is a runtime permission; if it is missing, the request with code 1 is
            // answered in onRequestPermissionsResult, which performs the toggle.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
            }else{
                if(SwitchControl.toggleFlashlight()){
                    flashlightImage.setImageResource(R.drawable.system_setup_activity_flashlight_on);
                }else {
                    flashlightImage.setImageResource(R.drawable.system_setup_activity_flashlight_off);
                }
            }
        }else if(view.getId() == R.id.item_setting){
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }else if(view.getId() == R.id.item_app_manager){
            // These two items are shown only when start was asked to show them, and their taps go
            // to the listener passed to start.
            itemClickListener.onAppManagerClick();
        }else if(view.getId() == R.id.item_privacy_desktop){
            itemClickListener.onPrivacyDesktopClick();
        }
    }

    /**
     * Static, like the visibility flags, so it is shared by every instance and replaced on each
     * call to start.
     */
    private static OnItemClick itemClickListener;

    /**
     * 开启系统设置界面
     * @param context
     * @param showAppManager
     * @param showPrivacyDesktop
     * @param onItemClick
     */
    public static void start(Context context, boolean showAppManager, boolean showPrivacyDesktop,OnItemClick onItemClick){
        // The intent only names this class; the flags and listener travel through the static
        // fields set after it, not through extras, and are read in onCreate and itemOnClick.
        Intent intent = new Intent(context, com.norvomex.module.systemsetup.SetupMainActivity.class);
        context.startActivity(intent);
        itemClickListener = onItemClick;
        appManagerVisible = showAppManager;
        privacyDesktopVisible = showPrivacyDesktop;
    }

    //item点击事件接口，用于app管理和隐私桌面的点击事件
    public interface OnItemClick {
        //app管理点击事件
        void onAppManagerClick();
        //隐私桌面点击事件
        void onPrivacyDesktopClick();
    }
}
