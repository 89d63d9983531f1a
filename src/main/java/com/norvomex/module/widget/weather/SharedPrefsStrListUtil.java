/*
 * Stores string lists in the "weather" preferences file as an entry key_size plus one entry per
 * index, key_0 to key_(n−1). The file also holds the chosen city name and id. JsonRead writes the
 * weather through putStringList, and getStringList reads it back.
 */
package com.norvomex.module.widget.weather;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * String lists and the chosen city in the weather preferences.
 */
public class SharedPrefsStrListUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    /** Empty when nothing is stored under key. */
    public static List<String> getStringList(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        List<String> list = new ArrayList<String>();
        // A missing size reads as 0 and gives an empty list. A missing element reads as "".
        for (int i = 0, n = prefs.getInt(key + "_size", 0); i < n; i++) {
            list.add(prefs.getString(key + "_" + i, ""));
        }
        return list;
    }

    static void putStringList(Context context, String key, List<String> list) {
        // Writing a shorter list leaves the old higher-index entries in place, but they are never
        // read because the new size limits the loop.
        SharedPreferences.Editor editor = prefs(context).edit().putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        // commit writes synchronously and blocks until the data is stored.
        editor.commit();
    }

    public static void saveCity(Context context, String city, int cityId) {
        prefs(context).edit().putString("city", city).putInt("cityId", cityId).commit();
    }
}
