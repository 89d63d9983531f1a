/*
 * Tests the weather lookup that starts from the device's IP address. A local HTTPS stub server
 * built from stubs/weatherserver answers the IP, city and weather requests, and system properties
 * point the lookup at it. setUp must run before any lookup: it installs the stub's SSL socket
 * factory as the default for HttpsURLConnection and sets the three URLs. tearDown stops the server
 * and clears the URLs again. The lookups run on threads owned by HttpHelper, so tests call
 * awaitLookups to join those threads and then run what they posted to the main looper, before
 * checking stored preferences and widget views.
 */
package com.norvomex.module.widget.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.widget.AppWidgetManagerCompat;
import com.norvomex.module.widget.ShadowProviderUpdates;
import com.norvomex.module.widget.timeweather.TimeWeatherLargeWidget;
import com.norvomex.module.widget.timeweather.TimeWeatherWidgetLargeWidgetService;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderUpdates.class)
public class WeatherByIpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpsServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Drops the cached AppWidgetManagerCompat singleton, so it is built again for this test's
        // application.
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "instance", null);
        File data = new File("stubs/weatherserver");
        // Port 0 lets the system pick a free port. The real port is read back from the server's
        // address to build base.
        server = WeatherServer.start(0, data);
        // Every HttpsURLConnection opened after this uses the SSL context built from the stub's
        // data directory.
        HttpsURLConnection.setDefaultSSLSocketFactory(WeatherServer.sslContext(data).getSocketFactory());
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("weather.ip.url", base + "/ip");
        System.setProperty("weather.city.url", base + "/city");
        System.setProperty("weather.url", base + "/weather");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("weather.ip.url");
        System.clearProperty("weather.city.url");
        System.clearProperty("weather.url");
    }

    /** Waits for the lookups running on HttpHelper's threads, then for what they posted. */
    private static void awaitLookups() throws InterruptedException {
        // Matches threads by class-name prefix, so HttpHelper and classes nested in it, such as
        // HttpHelper$1, are caught. Each is joined for at most 15 seconds, and a thread that has
        // already ended returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(HttpHelper.class.getName())) {
                thread.join(15000);
            }
        }
        // Idling afterwards runs the results that the finished threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherFoundByIpIsStoredAndShownByTheLargeWeatherWidget() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(LargeWeatherWidget.class, R.layout.ivy_module_widget_weather_large);
        // Right after creation, before any lookup has finished, the widget shows the city it
        // already had.
        assertEquals("Cabbana", text(widgets.getViewFor(id), R.id.ivy_module_widget_weather_large_city_name));
        // the stored or default temperature is in degrees C: shown as is
        assertEquals("24°", text(widgets.getViewFor(id), R.id.ivy_module_widget_weather_large_temperature));
        awaitLookups();
        // two cities named Springfield: the page's area (US) picks 1002
        assertEquals(Arrays.asList("Springfield", "32-24-Sunny"), SharedPrefsStrListUtil.getStringList(app, "current"));
        // The stored entry holds 24 for the temperature, and the map gives it as 75°: 24 × 9 / 5 +
        // 32 = 75.2, shown as a whole degree.
        assertEquals("75°", GetWeatherInformation.getWeatherMap(app).get("temp"));
        View view = widgets.getViewFor(id);
        assertEquals("Springfield", text(view, R.id.ivy_module_widget_weather_large_city_name));
        // This still reads 24° because the newly stored temperature is also 24, and the large
        // widget shows it unconverted.
        assertEquals("24°", text(view, R.id.ivy_module_widget_weather_large_temperature));
        assertEquals("Sunny", text(view, R.id.ivy_module_widget_weather_large_weather_text));
        // The icon resource is chosen from the code stored ahead of the temperature, which here
        // gives the _32 drawable.
        assertEquals(R.drawable.ivy_module_widget_weather_32,
                shadowOf(((ImageView) view.findViewById(R.id.ivy_module_widget_weather_large_icon)).getDrawable()).getCreatedFromResId());

        // "mode" false: the stored value goes through celsiusToFahrenheit first
        app.getSharedPreferences("Data", 0).edit().putBoolean("mode", false).commit();
        // Forces a redraw, so the widget reads the changed "mode" preference.
        WeatherUpDateWidget.updateWidget(app, 2);
        assertEquals("75°", text(widgets.getViewFor(id), R.id.ivy_module_widget_weather_large_temperature));
    }

    @Test
    public void pageWithoutGeoIpChangesNothing() throws Exception {
        // Points the IP lookup at a city page that carries no geo-IP data. The handler must not be
        // called, and nothing may be stored under "current".
        System.setProperty("weather.ip.url", base + "/city?name=Paris");
        final List<String> located = new ArrayList<String>();
        UpDateWeatherByIp.updateByIp(app, new UpDateWeatherByIp.IReceiveHandler() {
            public void onLocation(String city, String area) {
                located.add(city);
            }
        });
        awaitLookups();
        assertTrue(located.isEmpty());
        assertTrue(SharedPrefsStrListUtil.getStringList(app, "current").isEmpty());
    }

    @Test
    public void timeWeatherServiceStartsWithTheFirstWidgetAndSendsTimeAndWeatherUpdates() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(TimeWeatherLargeWidget.class, R.layout.ivy_module_time_weather_large_widget);
        // ACTION_APPWIDGET_ENABLED is sent directly to the provider class, and this broadcast is
        // what the test expects to start the service.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, TimeWeatherLargeWidget.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeWeatherWidgetLargeWidgetService.class.getName(), started.getComponent().getClassName());

        // Only create() runs, so onCreate alone has to start the lookups and the update cycle that
        // the test checks.
        Robolectric.buildService(TimeWeatherWidgetLargeWidgetService.class, started).create();
        awaitLookups();
        // One minute of looper time lets a second time update follow the first time update and the
        // weather update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        List<String> sent = new ArrayList<String>();
        // Keeps only the update broadcasts and strips the shared action prefix, so their order can
        // be compared. Only the first three are checked.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().contains("UPDATE_WIDGET")) {
                sent.add(intent.getAction().replace("com.norvomex.module.widget.timeweather.", ""));
            }
        }
        assertEquals(Arrays.asList("UPDATE_WIDGET_TIME_LARGE", "UPDATE_WIDGET_WEATHER_LARGE", "UPDATE_WIDGET_TIME_LARGE"), sent.subList(0, 3));
        // The weather update reached this widget too: the looked-up city with 24 °C shown as 75°.
        assertEquals("Springfield 75°", text(widgets.getViewFor(id), R.id.ivy_module_widget_timeweather_large_citytemp));
    }
}
