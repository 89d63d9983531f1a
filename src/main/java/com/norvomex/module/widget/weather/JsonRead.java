package com.norvomex.module.widget.weather;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the answers of the city search and weather services.
 */
public class JsonRead {

    /** {"cities":[{"name","id","area"}, ...]} adds "name-id-area" per city to the list. */
    public static List<String> parseCityList(List<String> list, String json) throws JSONException {
        JSONArray cities = new JSONObject(json).getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            list.add(city.getString("name") + "-" + city.getString("id") + "-" + city.getString("area"));
        }
        return list;
    }

    /** {"city","code","temp","text"} is stored under key as [city, "code-temp-text"]. */
    public static void saveWeatherData(Context context, String json, String key) throws JSONException {
        JSONObject weather = new JSONObject(json);
        SharedPrefsStrListUtil.putStringList(context, key, Arrays.asList(weather.getString("city"),
                weather.getString("code") + "-" + weather.getString("temp") + "-" + weather.getString("text")));
    }
}
