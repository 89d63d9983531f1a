/* Stand-in for the ad SDK, which is not rebuilt: size helpers. */
package com.facebook.ads.a.g;

import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.a.f_2;
import com.facebook.ads.f;

public final class j {
    public static f_2 a(f size) {
        return size == f.INTERSTITIAL ? f_2.INTERSTITIAL : f_2.BANNER;
    }

    /** Fits a presented ad view to the size; no view is ever presented by the stand-in. */
    public static void a(DisplayMetrics metrics, View view, f size) {
    }
}
