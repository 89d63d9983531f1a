/*
 * Widget provider base that answers both system widget broadcasts and the launcher's own ENABLE,
 * UPDATE, DISABLE, DELETE and OPTIONS_CHANGED broadcasts sent by AppWidgetManagerCompat, so
 * launcher-hosted widgets get the usual callbacks. Instance counts and updates go through
 * AppWidgetManagerCompat, which merges system and launcher-hosted ids. Subclasses supply
 * buildRemoteViews and may override the first-added and last-removed hooks.
 */
package com.android.launcher3.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public abstract class LauncherWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass handles system actions first; the custom actions below are then mapped to
        // the same callbacks with a null AppWidgetManager.
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "com.android.launcher3.widget.ENABLE":
                this.onEnabled(context);
                break;
            case "com.android.launcher3.widget.UPDATE":
                // Ids come from the extra; the UPDATE sent by bindAppWidget has none, so onUpdate
                // updates every instance.
                this.onUpdate(context, null, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
                break;
            case "com.android.launcher3.widget.DISABLE":
                this.onDisabled(context);
                break;
            case "com.android.launcher3.widget.DELETE":
                this.onDeleted(context, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
                break;
            case "com.android.launcher3.widget.OPTIONS_CHANGED":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.onOptionsChanged(context, intent);
                }
                break;
        }
    }

    /**
     * Calls {@link #onLastInstanceRemoved(Context)} when no instance of this provider is left.
     */
    @Override
    public final void onDisabled(Context context) {
        // Counts system and launcher-hosted instances together, so the hook runs only when neither
        // kind is left.
        AppWidgetManagerCompat man = AppWidgetManagerCompat.getInstance(context);
        int ids[] = man.getAppWidgetIds(new ComponentName(context, getClass()));
        if (ids.length <= 0) {
            onLastInstanceRemoved(context);
        }
    }

    protected void onLastInstanceRemoved(Context context) {
    }

    protected void onFirstInstanceAdded(Context context) {
    }

    /**
     * Calls {@link #onFirstInstanceAdded(Context)} when exactly one instance of this provider exists.
     */
    @Override
    public final void onEnabled(Context context) {
        AppWidgetManagerCompat man = AppWidgetManagerCompat.getInstance(context);
        int ids[] = man.getAppWidgetIds(new ComponentName(context, getClass()));
        // One instance, counting both kinds, marks the first; a count of 2 or 0 skips the hook.
        if (ids.length == 1) {
            onFirstInstanceAdded(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void onOptionsChanged(Context context, Intent intent) {
        // A missing id extra gives -1, and the options bundle may be null.
        this.onAppWidgetOptionsChanged(context, null,
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1),
                intent.getBundleExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS));
    }

    /**
     * Null ids make onUpdate rebuild every instance of this provider.
     */
    protected void requestUpdate(final Context context) {
        onUpdate(context, null, null);
    }

    /**
     * Updates the given instances, or all instances of this provider when no ids are given.
     *
     * @see #buildRemoteViews(Context, int)
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        // updateAppWidget routes each id: ids below -1 to their bound host view, the rest to the
        // system.
        AppWidgetManagerCompat manager = AppWidgetManagerCompat.getInstance(context);
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, getClass()));
        }

        for (int i = 0, N = appWidgetIds.length; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = buildRemoteViews(context, appWidgetId);
            manager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * This should be implemented to return the {@link RemoteViews} with UI elements for the
     * particular id.
     */
    protected abstract RemoteViews buildRemoteViews(Context context, int widgetId);
}
