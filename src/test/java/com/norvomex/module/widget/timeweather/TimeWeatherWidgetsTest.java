/*
 * Robolectric tests for the time-and-weather widgets, the text time widget and the bitmap font
 * renderer. setUp clears two static caches and takes the shadow AppWidgetManager. The shadow
 * registered in @Config passes a provider-wide update on to each widget bound to that provider, so
 * getViewFor shows what such an update wrote. Widgets are created through the shadow and their
 * inflated views are read back with text and iconColor. send delivers theme broadcasts and idles
 * the main looper, so the receivers run before the next assertion.
 */
package com.norvomex.module.widget.timeweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.widget.AppWidgetManagerCompat;
import com.norvomex.module.widget.ShadowProviderUpdates;
import com.norvomex.module.widget.time.TextTimeWidget;
import com.norvomex.module.widget.time.TextTimeWidgetService;
import com.norvomex.module.widget.time.UpDateTime;
import com.norvomex.module.widget.weather.JsonRead;
import com.norvomex.widget.LocalDB;
import com.norvomex.widget.WidgetFont;
import com.privacy.security.launcher.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderUpdates.class)
public class TimeWeatherWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        // Nulls the cached AppWidgetManagerCompat singleton, so it is built again for this test's
        // application instead of being kept from an earlier test.
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "instance", null);
        // Clears the theme package held in a static field of TimeWeatherLargeWidget, so a theme
        // set by an earlier test does not carry over into this one.
        ReflectionHelpers.setStaticField(TimeWeatherLargeWidget.class, "themePackageName", null);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the pixel at (16, 16) of the icon's bitmap. The cast fails unless the ImageView holds
     * a BitmapDrawable, so the helper also checks that the icon was set as a bitmap.
     */
    private static int iconColor(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap().getPixel(16, 16);
    }

    /**
     * The action is built under the widget package and limited to this app by setPackage. The
     * theme's package travels as the "packageName" extra.
     */
    private void send(String action, String themePackage) {
        app.sendBroadcast(new Intent("com.norvomex.module.widget.timeweather." + action).setPackage(app.getPackageName())
                .putExtra("packageName", themePackage));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeWeatherWidgetsShowTimeAndStoredWeatherAndSwitchTheme() throws Exception {
        // Weather is stored under "current" before any widget exists, so the first update of both
        // widgets reads it.
        JsonRead.saveWeatherData(app, "{\"city\":\"Paris\",\"code\":\"30\",\"temp\":\"20\",\"text\":\"Partly Cloudy\"}", "current");
        int large = widgets.createWidget(TimeWeatherLargeWidget.class, R.layout.ivy_module_time_weather_large_widget);
        int small = widgets.createWidget(TimeWeatherSmallWidget.class, R.layout.ivy_module_time_weather_small_widget);
        View view = widgets.getViewFor(large);
        assertEquals(UpDateTime.getTime(), text(view, R.id.ivy_module_widget_timeweather_large_time));
        assertEquals(UpDateTime.getWeatherWidgetDate(), text(view, R.id.ivy_module_widget_timeweather_large_date));
        assertEquals("Partly Cloudy", text(view, R.id.ivy_module_widget_timeweather_large_weather));
        // The stored temperature 20 is shown as 68, and 20 × 9 / 5 + 32 = 68, so the widget
        // converts the stored Celsius value to Fahrenheit.
        assertEquals("Paris 68°", text(view, R.id.ivy_module_widget_timeweather_large_citytemp));
        assertEquals(Color.parseColor("#90A4AE"), iconColor(view, R.id.ivy_module_widget_timeweather_large_icon));
        view = widgets.getViewFor(small);
        assertEquals("Partly Cloudy Paris", text(view, R.id.ivy_module_widget_timeweather_small_weacity));
        assertEquals("68°", text(view, R.id.ivy_module_widget_timeweather_small_temp));

        // The theme package is not installed, and the test expects the stored theme to fall back
        // to the app's own package.
        send("UPDATE_THEME_SMALL", "com.example.missing.theme");
        assertEquals(app.getPackageName(), LocalDB.getString(app, "TIME_WEATHERpackageName", null));
        // Re-theming the large widget with the same missing package must leave the weather text of
        // both widgets unchanged.
        send("UPDATE_THEME_LARGE", "com.example.missing.theme");
        assertEquals("Paris 68°", text(widgets.getViewFor(large), R.id.ivy_module_widget_timeweather_large_citytemp));
        assertEquals("68°", text(widgets.getViewFor(small), R.id.ivy_module_widget_timeweather_small_temp));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetFontDrawsCenteredTextAcrossTheMiddleOfItsBitmap() {
        // NATIVE graphics mode makes drawing put real pixels into the bitmap. With CENTER
        // alignment the text spreads around the middle, so some ink must lie to the right of the
        // centre column.
        Bitmap bitmap = WidgetFont.drawTextBitmap(app, "com.example.missing.theme", "12:30", 20, Paint.Align.CENTER);
        boolean inkRightOfMiddle = false;
        // Scans every column after width / 2 across the full height and sets the flag on the first
        // pixel whose alpha is not zero.
        for (int x = bitmap.getWidth() / 2 + 1; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                inkRightOfMiddle |= Color.alpha(bitmap.getPixel(x, y)) != 0;
            }
        }
        assertTrue(inkRightOfMiddle);
    }

    @Test
    public void textTimeServiceWritesTimeAndDateEveryMinute() {
        // Creating the widget records a start of TextTimeWidgetService. The test takes that intent
        // and runs the service with it by hand, then idles the looper so the first write lands.
        int id = widgets.createWidget(TextTimeWidget.class, R.layout.ivy_module_widget_time_text);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TextTimeWidgetService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TextTimeWidgetService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpDateTime.getTime(), text(widgets.getViewFor(id), R.id.ivy_module_widget_time_text_time));
        assertEquals(UpDateTime.getTextWidgetDate(), text(widgets.getViewFor(id), R.id.ivy_module_widget_time_text_date));

        ((TextView) widgets.getViewFor(id).findViewById(R.id.ivy_module_widget_time_text_time)).setText("");
        // The time text was blanked just above, so finding it filled again after one minute of
        // looper time shows that the service writes again later and not only at start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(UpDateTime.getTime(), text(widgets.getViewFor(id), R.id.ivy_module_widget_time_text_time));
    }
}
