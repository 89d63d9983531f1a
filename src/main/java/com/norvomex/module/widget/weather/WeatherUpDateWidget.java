/*
 * Renders stored weather into the large home-screen widget. It reads the "current" weather list
 * and uses a "mode" flag in the "Data" preferences to choose between the stored temperature and
 * its celsiusToFahrenheit conversion. The value is rounded to whole degrees and pushed to every
 * LargeWeatherWidget through AppWidgetManager.
 */
package com.norvomex.module.widget.weather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.List;

public class WeatherUpDateWidget {
	
	 
	/**
	 * Only mode 2 updates a widget; any other mode reads and formats the data, then returns
	 * without touching a view.
	 */
	public static void updateWidget(Context context, int mode) {
		Log.d("TAG", "upDateWidget");
		SharedPreferences preferences = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		List<String> list = SharedPrefsStrListUtil.getStringList(context, "current");
		String city = "Cabbana";
		String icon = "1";
		String temp = "24";
		String condition = "Sunny";
		if (list != null && list.size() > 0) {
			String[] w_info = list.get(1).split("-");
			// The flag defaults to true, which shows the stored number as is; false shows the
			// celsiusToFahrenheit result.
			if (preferences.getBoolean("mode", true)) {
				city = list.get(0);
				icon = w_info[0];
				temp = w_info[1];
				condition = w_info[2];
			} else {
				city = list.get(0);
				icon = w_info[0];
				temp = Util.celsiusToFahrenheit(w_info[1]);
				condition = w_info[2];
			}
		}
		double c_temp = 0;
		try {
			c_temp = Double.parseDouble(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rounds to whole degrees, so 24.4 becomes 24. An unparseable temperature stays 0 and
		// shows as 0°.
		long t_temp = Math.round(c_temp);
		// Math.round rounds halves up, so 24.5 shows as 25 and -0.5 as 0.
		temp = t_temp + "°";
		PendingIntent.getActivity(context, 0, new Intent("com.norvomex.module.widget.themeshop.OPEN_ACTIVITY"), 0);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		RemoteViews views;
		switch (mode) {
		case 2:
			views = new RemoteViews(context.getPackageName(), R.layout.ivy_module_widget_weather_large);
			views.setTextViewText(R.id.ivy_module_widget_weather_large_city_name, city);
			views.setTextViewText(R.id.ivy_module_widget_weather_large_temperature, temp);
			// Icon text that is not an integer throws NumberFormatException here; an integer
			// outside 0 to 47 gets the fallback icon from Match.
			views.setImageViewResource(R.id.ivy_module_widget_weather_large_icon, Match.getWeatherIcon(context, Integer.valueOf(icon)));
			views.setTextViewText(R.id.ivy_module_widget_weather_large_weather_text, condition);
			// Replaces the views of all placed widgets of this provider in one call.
			appWidgetManager.updateAppWidget(new ComponentName(context, LargeWeatherWidget.class), views);
			break;
		default:
			break;
		}
	}
}
