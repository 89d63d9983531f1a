/*
 * Renders each activity's icon once into an iconSizePx square bitmap and keeps it in a map by
 * component. Later calls for the same component reuse that bitmap for the life of this cache.
 * getTitleAndIcon also fills an item's title from its activity label, falling back to the package
 * name.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.HashMap;

/** Labels and icon bitmaps of launchable activities, the bitmaps kept by component. */
public class IconCache {
    private final PackageManager pm;
    private final int iconSize;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<>();

    public IconCache(Context context, DeviceProfile profile) {
        pm = context.getPackageManager();
        iconSize = profile.iconSizePx;
    }

    /** Fills the title from the activity's label (the activity is looked up when not given). */
    public void getTitleAndIcon(AppInfo info, ActivityInfo activityInfo, boolean useLowResIcon) {
        try {
            if (activityInfo == null) {
                // Resolves the activity from the component when the caller gave none; if the
                // activity is missing, the code falls through to the package-name title.
                activityInfo = pm.getActivityInfo(info.componentName, 0);
            }
            info.launcherActivityInfo = activityInfo;
            info.title = activityInfo.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            info.title = info.componentName.getPackageName();
        }
        // Warms the cache, so the view's later getIcon call finds the bitmap in the map.
        getIcon(info.getIntent(), info.user);
    }

    public Bitmap getIcon(Intent intent, UserHandle user) {
        ComponentName cn = intent.getComponent();
        Bitmap icon = icons.get(cn);
        if (icon == null) {
            Drawable d;
            try {
                d = pm.getActivityIcon(cn);
            } catch (PackageManager.NameNotFoundException e) {
                // A component that cannot be found gets the default activity icon, which is then
                // cached under that component too.
                d = pm.getDefaultActivityIcon();
            }
            icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, iconSize, iconSize);
            d.draw(new Canvas(icon));
            icons.put(cn, icon);
        }
        return icon;
    }
}
