/*
 * Builds the small time-and-weather widget the same way as the large one: a theme package name is
 * loaded from LocalDB, checked to be installed, and used through createPackageContext to find the
 * layout, view IDs and drawables by name. Unlike the large widget, it keeps the theme name in an
 * instance field, so each new provider instance reads LocalDB again. It also sets its background
 * inside the main try instead of separately. A service is started with the first instance and
 * stopped with the last, and onReceive requests a rebuild on theme, time or weather broadcasts.
 */
package com.norvomex.module.widget.timeweather;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.launcher3.widget.LauncherWidgetProvider;

import com.norvomex.module.widget.time.UpDateTime;
import com.norvomex.module.widget.weather.GetWeatherInformation;
import com.norvomex.widget.LocalDB;
import com.norvomex.widget.WidgetFont;

import java.util.Map;

public class TimeWeatherSmallWidget extends LauncherWidgetProvider {
    /**
     * Per-instance and null until the first build reads LocalDB, under the key the large widget
     * also uses, so a theme saved by either widget is picked up by a fresh instance of this one.
     */
    private String themePackageName = null;


    @Override
    protected RemoteViews buildRemoteViews(Context context, int appWidgetId) {
        // Lazy load; the instance then keeps the name until UPDATE_THEME_SMALL or the fallback
        // below changes it.
        if (themePackageName == null) {
            themePackageName = LocalDB.getString(context, "TIME_WEATHERpackageName", context.getPackageName());
        }

        Map<String, String> cityMap = GetWeatherInformation.getWeatherMap(context);
        // Falls back to this app's own package, and saves it, when the stored theme is no longer
        // installed.
        try {
            context.getPackageManager().getPackageInfo(themePackageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            themePackageName = context.getPackageName();
            LocalDB.putValue(context.getApplicationContext(), "TIME_WEATHERpackageName", themePackageName);
            LocalDB.commit(context.getApplicationContext());
            e.printStackTrace();
        }
        final String OPEN_ACTIVITY = "com.norvomex.module.widget.themeshop.OPEN_ACTIVITY";
        final Intent openIntent = new Intent(OPEN_ACTIVITY);
        final PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, 0);
        // Returned as null if the theme context or the layout cannot be created.
        RemoteViews remoteViews = null;

        try {
            // 从主题工程中获取资源
            final Context otherContext = context.createPackageContext(themePackageName, Context.CONTEXT_IGNORE_SECURITY);
            final Resources resources = otherContext.getResources();
            try {
                // The layout is inflated from the theme package, so all IDs below are looked up in
                // its resources; getIdentifier returns 0 for any missing name.
                remoteViews = new RemoteViews(themePackageName, resources.getIdentifier("ivy_module_time_weather_small_widget", "layout", themePackageName));
                // Icon failures are contained here so the background and texts are still set; the
                // drawable name is ivy_module_widget_weather_ followed by the icon value.
                try {
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_small_icon", "id", themePackageName), ((BitmapDrawable) resources.getDrawable(resources.getIdentifier("ivy_module_widget_weather_" + cityMap.get("icon"), "drawable", themePackageName))).getBitmap());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // Outside a nested try: a missing or non-bitmap background ends the block before
                // the texts and the click handler are set.
                remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_small_background", "id", themePackageName), ((BitmapDrawable) resources.getDrawable(resources.getIdentifier("ivy_module_widget_timeweather_background_small", "drawable", themePackageName))).getBitmap());
                // The font path draws bitmaps with the time right-aligned at 15 and the
                // temperature at 45, the largest size; weather and city share one field in both
                // paths.
                if (WidgetFont.hasWidgetFont(context, themePackageName)) {
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_small_time", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, UpDateTime.getTime(), 15, Paint.Align.RIGHT));
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_small_date", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, UpDateTime.getWeatherWidgetDate(), 12, Paint.Align.LEFT));
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_small_weacity", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, cityMap.get("wea") + " " + cityMap.get("city"), 10, Paint.Align.LEFT));
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_small_temp", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, cityMap.get("temp"), 45, Paint.Align.LEFT));
                } else {
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_small_time", "id", themePackageName), UpDateTime.getTime());
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_small_date", "id", themePackageName), UpDateTime.getWeatherWidgetDate());
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_small_weacity", "id", themePackageName), cityMap.get("wea") + " " + cityMap.get("city"));
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_small_temp", "id", themePackageName), cityMap.get("temp"));
                }
                // Clicks on the wheal view open the theme shop action.
                remoteViews.setOnClickPendingIntent(resources.getIdentifier("ivy_module_widget_timeweather_small_wheal", "id", themePackageName), openPendingIntent);
            } catch (final Exception e) {
                e.printStackTrace();
            }

        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return remoteViews;
    }

    /**
     * Service lifetime follows the instance count: started here on the first instance and stopped
     * when the last is removed.
     */
    @Override
    protected void onFirstInstanceAdded(Context context) {
        super.onFirstInstanceAdded(context);
        //天气桌面控件小
        context.startService(new Intent(context, TimeWeatherWidgetSmallWidgetService.class));
    }

    @Override
    protected void onLastInstanceRemoved(Context context) {
        super.onLastInstanceRemoved(context);
        context.stopService(new Intent(context, TimeWeatherWidgetSmallWidgetService.class));
    }

    /**
     * A theme broadcast replaces the name from the packageName extra, rebuilds, then persists it;
     * time and weather broadcasts only rebuild.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null && intent.getAction().equals("com.norvomex.module.widget.timeweather.UPDATE_THEME_SMALL")) {
            themePackageName = intent.getStringExtra("packageName");
            requestUpdate(context);
            //保存themePackageName
            LocalDB.putValue(context.getApplicationContext(), "TIME_WEATHERpackageName", themePackageName);
            LocalDB.commit(context.getApplicationContext());
        } else if (intent.getAction().equals("com.norvomex.module.widget.timeweather.UPDATE_WIDGET_TIME_SMALL")) {
            Log.d("TAG", "smalltimeupdate");
            requestUpdate(context);
        } else if (intent.getAction().equals("com.norvomex.module.widget.timeweather.UPDATE_WIDGET_WEATHER_SMALL")) {
            requestUpdate(context);
        }
    }
}
