/*
 * Stand-in for the SelsaTec ad and analytics SDK, which is not rebuilt: no ad is ever available
 * (hasNativeAd is false, peek returns null), lifecycle and track calls do nothing, and the extra
 * data is an empty JSON object so callers use their defaults.
 */
package com.selsatec.client;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class SelsaTec {
    public static void onCreate(Context context) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static boolean hasNativeAd(String placement, int style) {
        return false;
    }

    public static View peekNativeAdViewWithLayout(String placement, int style, int layout,
            ClientNativeAd.NativeAdClickListener listener) {
        return null;
    }

    public static void destroyNativeAdView(String placement, View view) {
    }

    public static void showNativeAdScrollView(String placement, int style, int marginDp) {
    }

    public static void track(String category, String action, String label, int value) {
    }

    public static String getExtraData() {
        return "{}";
    }
}
