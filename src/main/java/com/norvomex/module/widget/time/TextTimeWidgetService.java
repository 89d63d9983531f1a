/*
 * Keeps every text time widget showing the current time and date for as long as the service lives.
 * onCreate builds one RemoteViews and passes it to a TimeUpdater, along with the widget manager,
 * the provider's component name and this service's handler, then posts the updater. Each run fills
 * in the texts, pushes them and reposts itself for the next minute boundary. onDestroy removes the
 * pending run, which ends the loop.
 */
package com.norvomex.module.widget.time;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

/**
 * Keeps the text time widgets current: its runnable writes time and date now and at every minute.
 */
public class TextTimeWidgetService extends Service {
    /**
     * Created on the thread that creates the service. The same instance is shared with the
     * updater, so onDestroy can remove the very runnable that the updater reposts.
     */
    private final Handler handler = new Handler();
    private Runnable updater;

    @Override
    public void onCreate() {
        super.onCreate();
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.ivy_module_widget_time_text);
        updater = new TimeUpdater(this, views, AppWidgetManager.getInstance(this),
                new ComponentName(this, TextTimeWidget.class), handler);
        // The first update runs right away instead of waiting for the next minute.
        handler.post(updater);
    }

    @Override
    public void onDestroy() {
        // Without this, the runnable would keep reposting itself after the service is gone.
        handler.removeCallbacks(updater);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind, so the service only runs when started.
        return null;
    }

    static class TimeUpdater implements Runnable {

        final TextTimeWidgetService service;
        final RemoteViews views;
        final AppWidgetManager appWidgetManager;
        final ComponentName widgetName;
        final Handler handler;

        TimeUpdater(TextTimeWidgetService service, RemoteViews views, AppWidgetManager appWidgetManager, ComponentName widgetName, Handler handler) {
            this.service = service;
            this.views = views;
            this.appWidgetManager = appWidgetManager;
            this.widgetName = widgetName;
            this.handler = handler;
        }

        @Override
        public void run() {
            views.setTextViewText(R.id.ivy_module_widget_time_text_time, UpDateTime.getTime());
            views.setTextViewText(R.id.ivy_module_widget_time_text_date, UpDateTime.getTextWidgetDate());
            // Updating by ComponentName reaches every instance of the provider. The repost below
            // waits 60000 minus the milliseconds already past in the minute: at 45.3 s past, 60000
            // − 45300 = 14700 ms.
            appWidgetManager.updateAppWidget(widgetName, views);
            // run again at the start of the next minute
            handler.postDelayed(this, 60000L - (System.currentTimeMillis() % 60000L));
        }
    }
}
