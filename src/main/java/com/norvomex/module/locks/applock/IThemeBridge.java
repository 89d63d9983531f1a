package com.norvomex.module.locks.applock;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * What a lock theme reads from the app it locks: label, icon and resources by name.
 */
public interface IThemeBridge {
    CharSequence getLabel();

    Drawable getIcon();

    Resources getResources();

    int getIdentifier(String name, String type);
}
