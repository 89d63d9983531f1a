/*
 * Reads and writes the lock settings in one private SharedPreferences file. Each getter reads its
 * key directly and falls back to a default when nothing is stored, and each setter writes its key
 * with apply. Every accessor dereferences prefs, so calling any of them before init throws a
 * NullPointerException.
 */
package com.norvomex.module.locks.container;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock settings. init must run first; LockWidgetManager.init does it.
 */
public class Preference {

    /**
     * Set once by init and shared by every accessor.
     */
    static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ivy_module_popup_preference", Context.MODE_PRIVATE);
    }

    public static String getSavedPassword() {
        // Returns "" while no password has been saved.
        return prefs.getString("saved_password", "");
    }

    public static boolean isHidePath() {
        return prefs.getBoolean("hide_path", false);
    }

    public static void setHidePath(boolean value) {
        // apply queues the disk write, but reads through the same SharedPreferences see the new
        // value at once.
        prefs.edit().putBoolean("hide_path", value).apply();
    }

    public static boolean isRandomKeyboard() {
        return prefs.getBoolean("random_keyboard", false);
    }

    public static void setRandomKeyboard(boolean value) {
        prefs.edit().putBoolean("random_keyboard", value).apply();
    }

    public static boolean isInputFeedback() {
        return prefs.getBoolean("input_feedback", false);
    }

    public static void setInputFeedback(boolean value) {
        prefs.edit().putBoolean("input_feedback", value).apply();
    }

    /**
     * Whether the battery area is shown only while charging.
     */
    public static boolean isChargeOnly() {
        return prefs.getBoolean("charge_only", false);
    }

    /**
     * Index into the ivy_module_popup_quespinner array.
     */
    public static int getSecurityQuestionIndex() {
        // With no index stored, the first entry of the question list is chosen.
        return prefs.getInt("question_index", 0);
    }

    public static void setSecurityQuestionIndex(int value) {
        prefs.edit().putInt("question_index", value).apply();
    }

    /**
     * "" means no security question is set.
     */
    public static String getSecurityAnswer() {
        return prefs.getString("question_answer", "");
    }

    public static void setSecurityAnswer(String value) {
        prefs.edit().putString("question_answer", value).apply();
    }
}
