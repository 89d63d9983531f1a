package com.norvomex.module.applock.theme.entities;

import android.graphics.drawable.Drawable;

/** A launchable app as the lists show it. */
public class AppEntity {
    public final String packageName;
    public final String label;
    public final Drawable icon;

    public AppEntity(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }
}
