package com.norvomex.module.locks.themecatch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the theme store; before init every flag reads as its default.
 */
public class StorageUtil {

    static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ivy_module_popup_theme", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }
}
