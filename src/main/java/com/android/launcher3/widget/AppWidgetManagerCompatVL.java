/*
 * Lollipop-and-later manager that lists widget providers across every user profile and binds
 * system widget ids under the provider's profile, after offering launcher-hosted ids to the base
 * class.
 */
package com.android.launcher3.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AppWidgetManagerCompatVL extends AppWidgetManagerCompat {

    private final UserManager userManager;

    AppWidgetManagerCompatVL(Context context) {
        super(context);
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    @Override
    public List<AppWidgetProviderInfo> getInstalledProviders() {
        List<AppWidgetProviderInfo> providers = new ArrayList<>();
        // Providers of all profiles known to UserManager are merged into one list, in profile
        // order.
        for (UserHandle user : userManager.getUserProfiles()) {
            providers.addAll(appWidgetManager.getInstalledProvidersForProfile(user));
        }
        return providers;
    }

    @Override
    public boolean bindAppWidget(int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        if (super.bindAppWidget(appWidgetId, info, options)) {
            return true;
        }
        // Reached only for ids of -1 or more; the system call returns false when binding this
        // provider is not permitted.
        return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.getProfile(), info.provider, options);
    }

    @Override
    public void startConfigureActivity(final AppWidgetProviderInfo info, final int appWidgetId, final Activity activity, final AppWidgetHost appWidgetHost, int requestCode) {
        try {
            // The result returns to the activity under requestCode; a missing or forbidden
            // configure activity shows a short toast instead of throwing.
            appWidgetHost.startAppWidgetConfigureActivityForResult(activity, appWidgetId, 0, requestCode, null);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, "activity not found", Toast.LENGTH_SHORT).show();
        }
    }
}
