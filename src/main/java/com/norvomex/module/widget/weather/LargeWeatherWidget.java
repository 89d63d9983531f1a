package com.norvomex.module.widget.weather;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Large weather widget: shows the stored weather, then looks it up again by IP and shows the
 * answer.
 */
public class LargeWeatherWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WeatherUpDateWidget.updateWidget(context, 2);
        UpDateWeatherByIp.updateByIp(context, new UpDateWeatherByIp.IReceiveHandler() {
            @Override
            public void onLocation(String city, String area) {
                WeatherUpDateWidget.updateWidget(context, 2);
            }
        });
    }
}
