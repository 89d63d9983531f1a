package com.android.launcher3.widget;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

/**
 * Pre-Lollipop twin of {@link AppWidgetManagerCompatVL}: one user profile, configure activity
 * started directly.
 */
class AppWidgetManagerCompatV16 extends AppWidgetManagerCompat {

    AppWidgetManagerCompatV16(Context context) {
        super(context);
    }

    @Override
    public List<AppWidgetProviderInfo> getInstalledProviders() {
        return appWidgetManager.getInstalledProviders();
    }

    @Override
    public boolean bindAppWidget(int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        if (super.bindAppWidget(appWidgetId, info, options)) {
            return true;
        }
        return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options);
    }

    @Override
    public void startConfigureActivity(AppWidgetProviderInfo info, int appWidgetId, Activity activity, AppWidgetHost appWidgetHost, int requestCode) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, "activity not found", Toast.LENGTH_SHORT).show();
        }
    }
}
