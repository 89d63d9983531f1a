package com.norvomex.module.locks.container;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Defaults: full size, focusable, touch-modal, and an orientation that follows the activity
 * behind. Only width, height and orientation have setters here.
 */
public class MyWidgetContainer$Builder {

    boolean fullscreen = false;
    /**
     * Can get focus
     */
    boolean focusable = true;
    /**
     * Touch window modal
     */
    boolean touchModal = true;
    /**
     * Orientation
     */
    int orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
    /**
     * Gravity
     */
    int gravity = Gravity.NO_GRAVITY;
    /**
     * Width and height
     */
    int width, height;
    /**
     * Window type
     */
    int windowType;
    /**
     * Window flags
     */
    int windowFlags;

    public MyWidgetContainer$Builder() {
        width = ViewGroup.LayoutParams.FILL_PARENT;
        height = ViewGroup.LayoutParams.FILL_PARENT;
        // From KitKat on, the window uses TYPE_TOAST. Older releases use TYPE_SYSTEM_ALERT.
        windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Before KitKat no flags are set, so the window neither shows over the keyguard nor
        // dismisses it.
        windowFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR|WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN : 0;
    }

    public MyWidgetContainer$Builder setOrientation(int value) {
        orientation = value;
        return this;
    }

    public MyWidgetContainer$Builder setWidth(int value) {
        width = value;
        return this;
    }

    public MyWidgetContainer$Builder setHeight(int value) {
        height = value;
        return this;
    }

    public MyWidgetContainer build(Context context) {
        return new MyWidgetContainer(context, this);
    }

}
