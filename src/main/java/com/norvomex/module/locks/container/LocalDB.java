package com.norvomex.module.locks.container;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the lock module, kept in one SharedPreferences file.
 */
public class LocalDB {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ivy_module_popup_db", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * An Integer is stored as an int, null removes the key, anything else is stored as its string.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
