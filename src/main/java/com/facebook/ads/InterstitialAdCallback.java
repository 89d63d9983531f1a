/*
 * Forwards AdController events for one InterstitialAd to its listeners and updates the ad's flags;
 * onAdViewReady does nothing here.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.AdControllerCallback;
import com.facebook.ads.internal.AdControllerError;

final class InterstitialAdCallback extends AdControllerCallback
{
    final InterstitialAd a;

    InterstitialAdCallback(InterstitialAd owner)
    {
        a = owner;
    }

    @Override
    public final void onAdLoaded()
    {
        // Set before the listener runs, so onAdLoaded can already read b as true.
        a.b = true;
        if (a.d != null)
            a.d.onAdLoaded(a);
    }

    @Override
    public final void onAdViewReady(View view)
    {
    }

    @Override
    public final void onError(AdControllerError error)
    {
        if (a.d != null)
            a.d.onError(error.getAdError());
    }

    @Override
    public final void onAdClicked()
    {
        if (a.d != null)
            a.d.onAdClicked();
    }

    @Override
    public final void onLoggingImpression()
    {
        if (a.h != null)
            a.h.onLoggingImpression(a);
        // Skips the second call when d and h are the same object.
        if (a.d instanceof ImpressionListener && a.d != a.h)
            ((ImpressionListener) a.d).onLoggingImpression(a);
    }

    @Override
    public final void onInterstitialDisplayed()
    {
        if (a.d != null)
        {
            InterstitialAdListener listener = a.d;
        }
    }

    @Override
    public final void onInterstitialDismissed()
    {
        // Clearing c lets InterstitialAd.b() run again without throwing. The controller is
        // released as in a() before the listener's b() is called.
        a.c = false;
        if (a.a != null)
        {
            a.a.d();
            a.a = null;
        }
        if (a.d != null)
            a.d.b(a);
    }
}
