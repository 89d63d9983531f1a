package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.norvomex.module.locks.container.MyWidgetContainer;

/**
 * The screen lock: a ScreenView in an overlay window, removed when the ScreenView finishes.
 */
public class KeyGuard {

    public static void show(Context context) {
        final MyWidgetContainer container = new MyWidgetContainer.Builder()
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .build(context);
        container.addView(new ScreenView(context, new IWidgetListener() {
            @Override
            public void onFinish() {
                container.hide();
            }
        }));
        container.show();
    }
}
