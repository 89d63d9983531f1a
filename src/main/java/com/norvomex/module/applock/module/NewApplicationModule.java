/*
 * Holds one process-wide Handler bound to the main looper, so code on any thread can post work to
 * the UI thread through getMainHandler().
 */
package com.norvomex.module.applock.module;

import android.os.Handler;
import android.os.Looper;

/** Shared objects of the app lock module. */
public class NewApplicationModule {
    private static final NewApplicationModule instance = new NewApplicationModule();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NewApplicationModule getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
