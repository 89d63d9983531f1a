package com.norvomex.module.locks.applock;

import android.content.Context;

/**
 * Shared theme state: the theme's context to inflate from (null: the app's own) and the bridge
 * that ThemeBridgeImpl.init installs.
 */
public class ThemeBridge {
    public static Context themeContext;
    public static IThemeBridge bridge;
}
