package com.norvomex.module.widget.timeweather;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norvomex.module.widget.weather.UpDateWeatherByIp;

/**
 * Runs while a large time+weather widget exists: tells the widget to redraw its time at every
 * minute, and refreshes the weather by IP at start and then every hour.
 */
public class TimeWeatherWidgetLargeWidgetService extends Service implements Runnable {
    private final Handler handler = new Handler();
    private int minutes;

    /** Suffix of the widget's actions (UPDATE_WIDGET_TIME_LARGE, UPDATE_WIDGET_WEATHER_LARGE). */
    String size() {
        return "LARGE";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(this);
    }

    @Override
    public void run() {
        if (minutes++ % 60 == 0) {
            UpDateWeatherByIp.updateByIp(this, new UpDateWeatherByIp.IReceiveHandler() {
                @Override
                public void onLocation(String city, String area) {
                    send("UPDATE_WIDGET_WEATHER_");
                }
            });
        }
        send("UPDATE_WIDGET_TIME_");
        handler.postDelayed(this, 60000L - (System.currentTimeMillis() % 60000L));
    }

    private void send(String action) {
        sendBroadcast(new Intent("com.norvomex.module.widget.timeweather." + action + size()).setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
