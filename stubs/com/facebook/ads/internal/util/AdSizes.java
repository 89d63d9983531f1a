/* Stand-in for the ad SDK, which is not rebuilt: size helpers. */
package com.facebook.ads.internal.util;

import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.internal.AdFormat;

public final class AdSizes {
    public static AdFormat toFormat(AdSize size) {
        return size == AdSize.INTERSTITIAL ? AdFormat.INTERSTITIAL : AdFormat.BANNER;
    }

    /** Fits a presented ad view to the size; no view is ever presented by the stand-in. */
    public static void fitToSize(DisplayMetrics metrics, View view, AdSize size) {
    }
}
