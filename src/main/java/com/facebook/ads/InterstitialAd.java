/*
 * Holds state for a full-screen ad placement. b() replaces any existing AdController with a new
 * one for the interstitial format and calls b() on it. InterstitialAdCallback sets b when an ad
 * arrives and clears c and the controller on dismissal, and a() releases the controller.
 */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.AdPlacementType;
import com.facebook.ads.internal.AdFormat;

public final class InterstitialAd
    implements Ad
{
    private static final AdPlacementType e = AdPlacementType.ADS;
    public boolean c;
    private final Context context;
    public com.facebook.ads.internal.AdController a;
    public InterstitialAdListener d;
    ImpressionListener h;
    public boolean b;
    private final String g;

    public final void b()
    {
        // Cleared before the display check, so even a call that throws leaves b false.
        b = false;
        if (c)
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        // The old controller gets d() and is dropped before its replacement is built, so each
        // instance holds at most one controller.
        if (a != null)
        {
            a.d();
            a = null;
        }
        AdSize size = AdSize.INTERSTITIAL;
        AdFormat internalSize = com.facebook.ads.internal.util.AdSizes.toFormat(AdSize.INTERSTITIAL);
        a = new com.facebook.ads.internal.AdController(context, g, internalSize, size, e, true);
        a.setCallback(new InterstitialAdCallback(this));
        a.b();
    }

    public InterstitialAd(Context context, String placementId)
    {
        this.context = context;
        g = placementId;
    }

    @Override
    public final void a()
    {
        if (a != null)
        {
            a.d();
            a = null;
        }
    }

}
