/*
 * Keeps one shared state object per application context taken from SdkEnv. The object is built on
 * first use and rebuilt whenever that context changes.
 */
package com.android.launcher3;

import android.content.Context;

import com.landavo.common.SdkEnv;

/** Holds the model, database, icon cache and profiles of the application the launcher runs in. */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    final Context context;
    private final InvariantDeviceProfile invariantDeviceProfile = new InvariantDeviceProfile();
    private final DeviceProfile deviceProfile;
    private final IconCache iconCache;
    private final LauncherProvider provider;
    private final LauncherModel model;

    private LauncherAppState(Context context) {
        this.context = context;
        // The order matters: the DeviceProfile must exist before the IconCache, which reads its
        // icon size, and the model is made last, from the finished state.
        deviceProfile = new DeviceProfile(context, invariantDeviceProfile);
        iconCache = new IconCache(context, deviceProfile);
        provider = new LauncherProvider(context);
        model = new LauncherModel(this);
    }

    /** SdkEnv must be initialised (Launcher.onCreate does that first); a new application gets a new state. */
    public static LauncherAppState getInstance() {
        Context context = SdkEnv.env().context;
        // This is an identity comparison: any other context object discards the old icon cache,
        // profiles and model.
        if (sInstance == null || sInstance.context != context) {
            sInstance = new LauncherAppState(context);
        }
        return sInstance;
    }

    public static LauncherProvider getLauncherProvider() {
        return getInstance().provider;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return invariantDeviceProfile;
    }
}
