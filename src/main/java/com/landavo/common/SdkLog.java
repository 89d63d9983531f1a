package com.landavo.common;

import android.util.Log;

/** The SDK's debug log. */
public class SdkLog {
    public static void log(String message) {
        Log.d("SdkLog", message);
    }
}
