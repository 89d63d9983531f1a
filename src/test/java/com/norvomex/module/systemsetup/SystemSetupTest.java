/*
 * Tests the system-switch features. A home-screen widget and a setup screen show wifi, ringer,
 * vibrate, flashlight, bluetooth and mobile-data state as icons, and toggle them. A brightness
 * screen maps a slider to the system brightness setting. Changes are driven by broadcasts to the
 * app, clicks and permission results, and icons are checked by the resource each image was created
 * from. Static state in the widget and switch classes is reset before every test, so each test
 * starts with wifi on and the ringer normal.
 */
package com.norvomex.module.systemsetup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.launcher3.widget.AppWidgetManagerCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric-backed services, so toggles made by the code under test can be read back
     * directly.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void setUp() {
        // process-wide state of the switches outlives each test's application
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "instance", null);
        ReflectionHelpers.setStaticField(SwitchControl.class, "camera", null);
        ReflectionHelpers.setStaticField(SystemSetupWidget.class, "flashLightOn", false);
        ReflectionHelpers.setStaticField(SystemSetupWidget.class, "wifiState", 0);
        // Known starting state, wifi on and ringer normal, which the tests expect to show as "on"
        // icons.
        wifi.setWifiEnabled(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    private void send(Intent intent) {
        // Limited to this app's receivers; the main looper then runs so they finish before the
        // caller asserts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(View root, int id) {
        // Compares by the drawable's source resource id, which the shadow records.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesWidgetFollowsWifiAndRingerTogglesThemAndAsksCameraForFlashlight() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider for its layout; getViewFor is read again after
        // each change to see the latest views.
        int id = widgets.createWidget(SystemSetupWidget.class, R.layout.system_setup_widget);
        assertEquals(R.drawable.system_setup_widget_wifi_on, icon(widgets.getViewFor(id), R.id.widget_switch_wifi));
        assertEquals(R.drawable.system_setup_widget_sound_on, icon(widgets.getViewFor(id), R.id.widget_switch_sound));

        // The widget's own wifi action turns wifi off, but its icon changes only once a wifi-state
        // broadcast arrives, which the test sends itself.
        send(new Intent("com.norvomex.module.systemsetup.WIFI"));
        assertFalse(wifi.isWifiEnabled());
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertEquals(R.drawable.system_setup_widget_wifi_off, icon(widgets.getViewFor(id), R.id.widget_switch_wifi));

        // The sound action moves the ringer from normal to silent; as with wifi, the icon follows
        // the ringer broadcast.
        send(new Intent("com.norvomex.module.systemsetup.SOUND"));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        send(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
        assertEquals(R.drawable.system_setup_widget_sound_off, icon(widgets.getViewFor(id), R.id.widget_switch_sound));

        // The flashlight action opens PermissionActivity, which asks for the camera permission.
        send(new Intent("com.norvomex.module.systemsetup.FLASHLIGHT"));
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // Granting with request code 1 makes the activity finish and turns the widget's flashlight
        // icon on.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permission.isFinishing());
        assertEquals(R.drawable.system_setup_widget_flashlight_on, icon(widgets.getViewFor(id), R.id.widget_switch_flashLight));
    }

    @Test
    public void setupScreenShowsSwitchStatesTapsToggleThemAndCallTheListener() {
        final int[] appManagerClicks = {0};
        Activity launcher = Robolectric.setupActivity(Activity.class);
        // With these flags the app-manager item is shown and the privacy-desktop item hidden; the
        // listener receives taps on those items.
        SetupMainActivity.start(launcher, true, false, new SetupMainActivity.OnItemClick() {
            public void onAppManagerClick() {
                appManagerClicks[0]++;
            }

            public void onPrivacyDesktopClick() {
            }
        });
        // start launches through the given activity, and that intent is used to build the screen.
        SetupMainActivity screen = Robolectric.buildActivity(SetupMainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_app_manager).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_privacy_desktop).getVisibility());
        assertEquals(R.drawable.system_setup_activity_sound_on, icon(root, R.id.item_sound_image));
        assertEquals(R.drawable.system_setup_activity_vibrate_off, icon(root, R.id.item_vibrate_image));
        assertEquals(R.drawable.system_setup_activity_wifi_on, icon(root, R.id.item_wifi_image));

        // Starting from normal, a sound tap silences the ringer and a vibrate tap then sets
        // vibrate mode.
        screen.findViewById(R.id.item_sound).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        screen.findViewById(R.id.item_vibrate).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // the system's ringer broadcast sets both icons from the one mode
        send(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        assertEquals(R.drawable.system_setup_activity_sound_off, icon(root, R.id.item_sound_image));
        assertEquals(R.drawable.system_setup_activity_vibrate_on, icon(root, R.id.item_vibrate_image));
        // The wifi tap turns wifi off, and the app-manager tap reaches the listener exactly once.
        screen.findViewById(R.id.item_wifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        screen.findViewById(R.id.item_app_manager).performClick();
        assertEquals(1, appManagerClicks[0]);

        // A granted camera result delivered straight to the screen turns its flashlight icon on,
        // without PermissionActivity.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.system_setup_activity_flashlight_on, icon(root, R.id.item_flashlight_image));
    }

    @Test
    public void setupScreenShowsMissingBluetoothOffAndMobileDataAsFoundOnEachResume() {
        // With no bluetooth hardware the bluetooth icon shows off. The test taps it and then
        // checks mobile data, which the default connectivity shadow reports as on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ActivityController<SetupMainActivity> controller = Robolectric.buildActivity(SetupMainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        assertEquals(R.drawable.system_setup_activity_bluetooth_off, icon(root, R.id.item_bluetooth_image));
        controller.get().findViewById(R.id.item_bluetooth).performClick();
        assertEquals(R.drawable.system_setup_activity_cellular_networks_on, icon(root, R.id.item_cellular_networks_image));
        // mobile data switched off in the settings screen, then a device without mobile data
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // The screen reads mobile data again on resume, hence the pause and resume after each
        // change; a disconnected mobile network and no mobile network both show off.
        controller.pause().resume();
        assertEquals(R.drawable.system_setup_activity_cellular_networks_off, icon(root, R.id.item_cellular_networks_image));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        controller.pause().resume();
        assertEquals(R.drawable.system_setup_activity_cellular_networks_off, icon(root, R.id.item_cellular_networks_image));
    }

    @Test
    public void brightnessSliderShowsAndWritesTheSystemBrightness() {
        ContentResolver resolver = app.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        SetBrightnessActivity screen = Robolectric.setupActivity(SetBrightnessActivity.class);
        SeekBar bar = (SeekBar) screen.findViewById(R.id.brightness_seek_bar);
        // Full brightness 255 shows as progress 100; progress 50 is written back as 127, matching
        // 50 × 255 / 100 with the fraction dropped.
        assertEquals(100, bar.getProgress());
        bar.setProgress(50);
        assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }
}
