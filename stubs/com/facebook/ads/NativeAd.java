/* Stand-in for the ad SDK, which is not rebuilt: a native ad made from a loaded request. */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.data.NativeAdData;

public final class NativeAd {
    public NativeAd(Context context, NativeAdData data) {
    }
}
