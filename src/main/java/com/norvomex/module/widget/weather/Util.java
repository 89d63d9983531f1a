/*
 * Helpers for the weather module: a Celsius-to-Fahrenheit conversion, the city search and weather
 * request URLs with encoded query values, reading a stream fully into bytes, and checks for a
 * connected Wi-Fi or mobile network.
 */
package com.norvomex.module.widget.weather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {

    /** "24" gives "75": whole degrees. */
    public static String celsiusToFahrenheit(String celsius) {
        // For "24": 24 × 1.8 + 32 = 75.2, which rounds to 75. Text that is not a number throws
        // NumberFormatException.
        return String.valueOf(Math.round(Double.parseDouble(celsius) * 1.8 + 32));
    }

    /** City search; the system property weather.city.url replaces the service address. */
    public static String buildCityUrl(String city) {
        // Encoding keeps spaces and '&' from breaking the query: "New York" becomes "New+York".
        return System.getProperty("weather.city.url", "https://weather.example.com/city") + "?name=" + encode(city);
    }

    /** Weather of a city id; the system property weather.url replaces the service address. */
    public static String buildWeatherUrl(String cityId) {
        return System.getProperty("weather.url", "https://weather.example.com/weather") + "?id=" + encode(cityId);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. Only the first length bytes of the buffer are valid on
        // each pass.
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        // The caller's stream is closed here after it has been read to the end.
        in.close();
        return out.toByteArray();
    }

    public static boolean isWifiAvailable(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileAvailable(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(type);
        // getNetworkInfo gives null when the device has no network of that type, which counts as
        // not connected.
        return info != null && info.isConnected();
    }
}
