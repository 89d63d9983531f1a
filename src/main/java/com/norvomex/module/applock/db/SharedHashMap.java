package com.norvomex.module.applock.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of package to true, loaded from the SharedPreferences file of the given name; put, remove
 * and clear write through to it.
 */
public class SharedHashMap extends HashMap<String, Boolean> {
    private final SharedPreferences prefs;

    public SharedHashMap(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            super.put(e.getKey(), (Boolean) e.getValue());
        }
    }

    @Override
    public Boolean put(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return super.put(key, value);
    }

    @Override
    public Boolean remove(Object key) {
        prefs.edit().remove((String) key).apply();
        return super.remove(key);
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
        super.clear();
    }
}
