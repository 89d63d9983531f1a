/*
 * Asks for the camera permission as soon as the activity is created. If the permission is granted,
 * it toggles the flashlight and broadcasts the new state to this app's own package as
 * "flashLightState", then closes either way.
 */
package com.norvomex.module.systemsetup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Started by the switches widget's flashlight: asks for the camera, then switches the torch and
 * tells the widget (FLASHLIGHT_ON).
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1; the result callback does not check it.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, and that case is treated as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendBroadcast(new Intent("com.norvomex.module.systemsetup.FLASHLIGHT_ON").setPackage(getPackageName())
                    .putExtra("flashLightState", SwitchControl.toggleFlashlight()));
        }
        // The activity closes whether or not the permission was granted.
        finish();
    }
}
