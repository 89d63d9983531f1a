/*
 * Keeps one process-wide widget manager that serves two kinds of ids: launcher-hosted ones,
 * tracked in local maps, and all others, passed to the system AppWidgetManager. bindAppWidget
 * records a launcher-hosted provider, bindHostView attaches its view, updateAppWidget pushes
 * RemoteViews to it, and deleteAppWidget undoes the binding. Lifecycle changes reach providers as
 * explicit broadcasts with the launcher's own widget actions, which LauncherWidgetProvider turns
 * back into its callbacks. The subclass chosen by getInstance supplies provider listing and
 * configuration.
 */
package com.android.launcher3.widget;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AppWidgetManagerCompat {

    private static final Object lock = new Object();
    private static AppWidgetManagerCompat instance;
    final AppWidgetManager appWidgetManager;
    final Context context;

    // Widgets with ids below -1 are hosted by the launcher itself, not by the system.
    SparseArray<AppWidgetHostView> hostViews = new SparseArray<>();
    /**
     * Provider info per launcher-hosted id; SparseArray keeps keys ascending, which sets the order
     * of local ids in getAppWidgetIds.
     */
    SparseArray<AppWidgetProviderInfo> providerInfos = new SparseArray<>();
    /**
     * Live launcher-hosted instances per provider, used to send ENABLE on the first binding and
     * DISABLE after the last deletion.
     */
    HashMap<ComponentName, Integer> providerCounts = new HashMap<>();

    AppWidgetManagerCompat(final Context context) {
        this.context = context;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
    }

    /**
     * Lazily creates the single instance under the lock, from the application context so no
     * Activity is retained; API 21 and above get the Lollipop subclass, older versions
     * AppWidgetManagerCompatV16.
     */
    public static AppWidgetManagerCompat getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    instance = new AppWidgetManagerCompatVL(context.getApplicationContext());
                } else {
                    instance = new AppWidgetManagerCompatV16(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public abstract void startConfigureActivity(AppWidgetProviderInfo info, int appWidgetId, Activity activity, AppWidgetHost appWidgetHost, int requestCode);

    public abstract List<AppWidgetProviderInfo> getInstalledProviders();


    /**
     * Returns the system's ids for the provider followed by its launcher-hosted ids: system ids
     * {5, 7} plus local ids -5 and -3 give {5, 7, -5, -3}.
     */
    public int[] getAppWidgetIds(ComponentName provider) {
        List<Integer> ols = new ArrayList<Integer>();
        for (int i = 0; i < providerInfos.size(); i++) {

            final AppWidgetProviderInfo info = providerInfos.valueAt(i);
            if (info.provider.equals(provider)) {
                ols.add(providerInfos.keyAt(i));
            }
        }
        int[] ids = appWidgetManager.getAppWidgetIds(provider);
        int[] idss = new int[ids.length + ols.size()];
        System.arraycopy(ids, 0, idss, 0, ids.length);
        for (int i = ols.size() - 1; i >= 0; i--) {
            idss[ids.length + i] = ols.get(i);
        }
        return idss;
    }

    public AppWidgetProviderInfo getAppWidgetInfo(final int id) {
        if (id < -1) {
            return providerInfos.get(id);
        }
        return appWidgetManager.getAppWidgetInfo(id);
    }

    /**
     * Updates for a launcher-hosted id are dropped until its view has been bound here.
     */
    public void bindHostView(int id, AppWidgetHostView hostView) {
        if (id < -1) {
            hostViews.put(id, hostView);
        }
    }

    public void updateAppWidget(int id, RemoteViews views) {
        if (id < -1) {
            AppWidgetHostView hostView = hostViews.get(id);
            if (hostView != null) {
                hostView.updateAppWidget(views);
            }
        } else {
            appWidgetManager.updateAppWidget(id, views);
        }
    }

    /**
     * Returns false for ids of -1 or more so subclasses can fall back to system binding. The first
     * binding of a provider sends ENABLE before UPDATE; later ones send only UPDATE. UPDATE
     * carries no ids, so LauncherWidgetProvider.onUpdate then refreshes every instance of that
     * provider.
     */
    public boolean bindAppWidget(final int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        if (appWidgetId < -1) {
            providerInfos.put(appWidgetId, info);
            if (providerCounts.containsKey(info.provider)) {
                providerCounts.put(info.provider, providerCounts.get(info.provider) + 1);
            } else {
                providerCounts.put(info.provider, 1);
                sendBroadcast(context, "com.android.launcher3.widget.ENABLE", info.provider);
            }
            sendBroadcast(context, "com.android.launcher3.widget.UPDATE", info.provider);
            return true;
        }
        return false;
    }

    /**
     * One broadcast per launcher-hosted instance, so a provider with two instances receives the
     * action twice.
     */
    public void sendBroadcastToAll(final String action) {
        for (int i = 0; i < providerInfos.size(); i++) {
            final AppWidgetProviderInfo info = providerInfos.valueAt(i);
            context.sendBroadcast(new Intent(action).setComponent(info.provider));
        }
    }

    public void sendBroadcast(Context context, String action, ComponentName compName) {
        context.sendBroadcast(new Intent(action).setComponent(compName));
    }

    public void sendBroadcastWithId(Context context, String action, ComponentName compName, int appWidgetId) {
        context.sendBroadcast(new Intent(action).setComponent(compName).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId}));
    }

    public void deleteAppWidget(Context context, int appWidgetId) {
        // The info must be read before the id leaves providerInfos, because the lookup for
        // launcher-hosted ids goes through that map.
        AppWidgetProviderInfo info = getAppWidgetInfo(appWidgetId);
        providerInfos.remove(appWidgetId);
        int c = providerCounts.get(info.provider);
        c -= 1;
        if (c <= 0) {
            providerCounts.remove(info.provider);
        } else {
            providerCounts.put(info.provider, c);
        }
        sendBroadcastWithId(context, "com.android.launcher3.widget.DELETE", info.provider, appWidgetId);
        hostViews.remove(appWidgetId);

        // DISABLE follows DELETE only when the count reached zero, e.g. a count of 1 drops to 0
        // and both broadcasts go out.
        if (c <= 0) {
            sendBroadcast(context, "com.android.launcher3.widget.DISABLE", info.provider);
        }
    }
}
