/*
 * Builds a large time-and-weather widget whose layout, images and optional font all come from a
 * theme package chosen at runtime. The theme name is read once from LocalDB under
 * TIME_WEATHERpackageName into a static field and checked to be installed; when it is not, it is
 * reset to this app's own package and saved. buildRemoteViews loads the theme's Resources through
 * createPackageContext, looks up every layout, view ID and drawable by name, and fills the views
 * from GetWeatherInformation and UpDateTime. A service is started when the first instance is added
 * and stopped when the last is removed. onReceive reacts to theme changes and to time or weather
 * broadcasts by calling requestUpdate.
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

public class TimeWeatherLargeWidget extends LauncherWidgetProvider {
    /**
     * Static, so all instances share one theme choice; null means not yet loaded from LocalDB. The
     * small widget reads and writes the same LocalDB key.
     */
    private static String themePackageName = null;

    @Override
    protected RemoteViews buildRemoteViews(Context context, int appWidgetId) {
        // Loaded lazily once; after that, only the UPDATE_THEME_LARGE broadcast or the fallback
        // below changes it.
        if (themePackageName == null) {
            themePackageName = LocalDB.getString(context, "TIME_WEATHERpackageName", context.getPackageName());
        }
        // Supplies the icon, wea, city and temp values used below.
        Map<String, String> cityMap = GetWeatherInformation.getWeatherMap(context);
        // getPackageInfo serves only as an installed check: if the saved theme was removed, the
        // name falls back to this app and the fallback is persisted, so later loads skip the
        // missing package.
        try {
            context.getPackageManager().getPackageInfo(themePackageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            themePackageName = context.getPackageName();
            LocalDB.putValue(context.getApplicationContext(), "TIME_WEATHERpackageName", themePackageName);
            LocalDB.commit(context.getApplicationContext());
            e.printStackTrace();
        }
        // Tapping the widget launches whatever activity handles this action, through an implicit
        // intent.
        final String OPEN_ACTIVITY = "com.norvomex.module.widget.themeshop.OPEN_ACTIVITY";
        final Intent openIntent = new Intent(OPEN_ACTIVITY);
        final PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, 0);
        // Stays null, and is returned as null, if the theme context or the layout cannot be
        // created.
        RemoteViews remoteViews = null;

        Log.d("TAG", "appWidgetId" + appWidgetId);
        // The theme context is used only for its Resources; a NameNotFoundException here skips
        // everything below and returns null.
        try {
            // 从主题工程中获取资源
            final Context otherContext = context.createPackageContext(themePackageName, Context.CONTEXT_IGNORE_SECURITY);
            final Resources resources = otherContext.getResources();
            try {
                // Passing the theme package to RemoteViews makes the host inflate the layout from
                // that package, so every ID set below must come from the same resources.
                remoteViews = new RemoteViews(themePackageName, resources.getIdentifier("ivy_module_time_weather_large_widget", "layout", themePackageName));
                // The icon has its own try so a missing drawable does not stop the texts: with
                // icon value X the drawable must be named ivy_module_widget_weather_X, and
                // getIdentifier returns 0 when it is absent, which makes getDrawable throw.
                try {
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_icon", "id", themePackageName), ((BitmapDrawable) resources.getDrawable(resources.getIdentifier("ivy_module_widget_weather_" + cityMap.get("icon"), "drawable", themePackageName))).getBitmap());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // With a theme font, each text is drawn into a bitmap with the given size and
                // alignment (time 61, date 18, weather 20, city and temperature 18 right-aligned);
                // without one, the same IDs get plain text.
                if (WidgetFont.hasWidgetFont(context, themePackageName)) {
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_time", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, UpDateTime.getTime(), 61, Paint.Align.LEFT));
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_date", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, UpDateTime.getWeatherWidgetDate(), 18, Paint.Align.LEFT));
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_weather", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, cityMap.get("wea"), 20, Paint.Align.LEFT));
                    remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_citytemp", "id", themePackageName), WidgetFont.drawTextBitmap(context, themePackageName, cityMap.get("city") + " " + cityMap.get("temp"), 18, Paint.Align.RIGHT));
                } else {
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_large_time", "id", themePackageName), UpDateTime.getTime());
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_large_date", "id", themePackageName), UpDateTime.getWeatherWidgetDate());
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_large_weather", "id", themePackageName), cityMap.get("wea"));
                    remoteViews.setTextViewText(resources.getIdentifier("ivy_module_widget_timeweather_large_citytemp", "id", themePackageName), cityMap.get("city") + " " + cityMap.get("temp"));
                }
                // Only the wheal view gets the click handler.
                remoteViews.setOnClickPendingIntent(resources.getIdentifier("ivy_module_widget_timeweather_large_wheal", "id", themePackageName), openPendingIntent);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            /* 设置主题资源中的背景 */
            try {
                // Top and bottom share one try, so a missing top drawable also skips the bottom.
                remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_background_top", "id", themePackageName), ((BitmapDrawable) resources.getDrawable(resources.getIdentifier("ivy_module_widget_timeweather_background_large_top", "drawable", themePackageName))).getBitmap());
                remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_background_bottom", "id", themePackageName), ((BitmapDrawable) resources.getDrawable(resources.getIdentifier("ivy_module_widget_timeweather_background_large_bottom", "drawable", themePackageName))).getBitmap());
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // The single full background is tried separately, so it is applied whether or not the
            // top and bottom pair exists.
            try {
                remoteViews.setImageViewBitmap(resources.getIdentifier("ivy_module_widget_timeweather_large_background", "id", themePackageName), ((BitmapDrawable) resources.getDrawable(resources.getIdentifier("ivy_module_widget_timeweather_background_large", "drawable", themePackageName))).getBitmap());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return remoteViews;
    }

    /**
     * Starts the large widget service once the first instance is placed; onLastInstanceRemoved
     * stops it, so the two must stay paired.
     */
    @Override
    protected void onFirstInstanceAdded(Context context) {
        super.onFirstInstanceAdded(context);
        //天气桌面控件大
        context.startService(new Intent(context, TimeWeatherWidgetLargeWidgetService.class));
    }

    @Override
    protected void onLastInstanceRemoved(Context context) {
        super.onLastInstanceRemoved(context);
        context.stopService(new Intent(context, TimeWeatherWidgetLargeWidgetService.class));
    }

    /**
     * A theme change updates the static name before requestUpdate, so the rebuild uses the new
     * theme, and then persists it for later loads; the time and weather actions only request a
     * rebuild.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null && intent.getAction().equals("com.norvomex.module.widget.timeweather.UPDATE_THEME_LARGE")) {
            themePackageName = intent.getStringExtra("packageName");
            requestUpdate(context);
            //保存themePackageName
            LocalDB.putValue(context.getApplicationContext(), "TIME_WEATHERpackageName", themePackageName);
            LocalDB.commit(context.getApplicationContext());
        } else if (intent.getAction().equals("com.norvomex.module.widget.timeweather.UPDATE_WIDGET_WEATHER_LARGE")) {
            requestUpdate(context);
        } else if (intent.getAction().equals("com.norvomex.module.widget.timeweather.UPDATE_WIDGET_TIME_LARGE")) {
            requestUpdate(context);
        }
    }
}
