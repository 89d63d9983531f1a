/*
 * Holds per-placement native ad state that NativeAdReadyCallback fills: the loaded ads list e, the
 * flags, the listener g and the controller h.
 */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.AdPlacementType;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdsManager
{
    public static final AdPlacementType a;
    public final int d;
    public final Context b;
    public final List<NativeAd> e;
    public final String c;
    public int f;
    boolean j;
    public boolean i;
    public NativeAdsManagerListener g;
    public com.facebook.ads.internal.NativeAdsController h;

    static {
        a = AdPlacementType.ADS;
    }

    public NativeAdsManager(final Context context, final String placementId, final int capacity) {
        this.b = context;
        this.c = placementId;
        // d is clamped at zero, so a capacity of -3 gives d a value of 0.
        this.d = Math.max(capacity, 0);
        this.e = new ArrayList<NativeAd>(capacity);
        // Stays -1 until NativeAdReadyCallback rebuilds the list, which sets it to 0.
        this.f = -1;
        this.j = false;
        this.i = false;
    }

    public final int getAdCount() {
        // Counts the ads last published by NativeAdReadyCallback, which is 0 until a batch
        // completes.
        return this.e.size();
    }

}
