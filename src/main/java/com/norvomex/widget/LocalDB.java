/*
 * Batches writes to the "LocalDB" preferences. putValue collects strings in one shared editor, and
 * commit writes them all and drops the editor. Until then, reads return only the committed values.
 */
package com.norvomex.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The widgets' small key-value store. Values given to putValue are written by commit.
 */
public class LocalDB {
    private static SharedPreferences.Editor editor;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("LocalDB", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static synchronized void putValue(Context context, String key, String value) {
        // Created lazily, so a new batch starts with the first put after a commit.
        if (editor == null) {
            editor = prefs(context).edit();
        }
        editor.putString(key, value);
    }

    public static synchronized void commit(Context context) {
        if (editor != null) {
            editor.commit();
            // Clearing the editor makes the next putValue start a fresh one.
            editor = null;
        }
    }
}
