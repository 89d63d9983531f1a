/*
 * Process-wide singleton factory that builds a new GetTopAppUseCase on every call, passing the
 * Application as the context the use case reads its system service from.
 */
package com.norvomex.module.applock.gettopmanager;

import android.app.ActivityManager;
import android.app.Application;

public class privideTopCase {
    private static final privideTopCase instance = new privideTopCase();

    public static privideTopCase getInstance() {
        return instance;
    }

    public GetTopAppUseCase provideTopAppUseCase(ActivityManager activityManager, boolean useUsageStats, Application application) {
        return new GetTopAppUseCase(activityManager, useUsageStats, application);
    }
}
