/*
 * Receives AdController events for one AdView and turns them into layout changes and listener
 * calls. The constructor stores the owner, and each handler reads and writes the owner's fields
 * directly.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.AdControllerCallback;
import com.facebook.ads.internal.AdControllerError;

final class AdViewCallback extends AdControllerCallback
{
    final AdView a;

    AdViewCallback(AdView owner)
    {
        a = owner;
    }

    @Override
    public final void onAdLoaded()
    {
        // Calls c() only while a() has not yet cleared the controller.
        if (a.a != null)
            a.a.c();
    }

    @Override
    public final void onAdViewReady(View view)
    {
        if (view == null)
            throw new IllegalStateException("Cannot present null view");
        a.i = true;
        a.h = view;
        // Any earlier ad view is removed so the layout holds only the newest one. Only SdkAdView
        // instances are fitted; other views keep their own size.
        a.removeAllViews();
        a.addView(a.h);
        if (a.h instanceof com.facebook.ads.internal.view.SdkAdView)
            com.facebook.ads.internal.util.AdSizes.fitToSize(a.d, a.h, a.e);
        if (a.f_3 != null)
            a.f_3.onAdLoaded(a);
    }

    @Override
    public final void onError(AdControllerError error)
    {
        if (a.f_3 != null)
            a.f_3.onError(error.getAdError());
    }

    @Override
    public final void onAdClicked()
    {
        if (a.f_3 != null)
            a.f_3.onAdClicked();
    }

    @Override
    public final void onLoggingImpression()
    {
        if (a.g != null)
            a.g.onLoggingImpression(a);
        // The identity check keeps one object set as both listeners from being told twice.
        if (a.f_3 instanceof ImpressionListener && a.f_3 != a.g)
            ((ImpressionListener) a.f_3).onLoggingImpression(a);
    }
}
