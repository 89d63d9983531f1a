package com.norvomex.module.widget.time;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.widget.RemoteViews;

class TextTimeWidgetService$1 implements Runnable {

    final TextTimeWidgetService service;
    final RemoteViews views;
    final AppWidgetManager appWidgetManager;
    final ComponentName widgetName;
    final Handler handler;

    TextTimeWidgetService$1(TextTimeWidgetService service, RemoteViews views, AppWidgetManager appWidgetManager, ComponentName widgetName, Handler handler) {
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
        appWidgetManager.updateAppWidget(widgetName, views);
        // run again at the start of the next minute
        handler.postDelayed(this, 60000L - (System.currentTimeMillis() % 60000L));
    }
}
