package com.norvomex.module.systemsetup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The write-settings permission that rotation and brightness need (granted in system settings
 * from Android 6).
 */
public class Permission {

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Opens the system screen that grants it. */
    public static void requestWriteSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean hasBrightnessPermission(Context context) {
        return canWriteSettings(context);
    }

    public static void requestBrightnessPermission(Context context) {
        requestWriteSettings(context);
    }
}
