package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

/** A launchable activity of an installed app. */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    /** The resolved launcher activity; IconCache reads its label and icon. */
    public ActivityInfo launcherActivityInfo;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public Intent getIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Only the launcher's own items carry a drawable; apps take theirs from the IconCache. */
    public Drawable getIconDrawable() {
        return null;
    }
}
