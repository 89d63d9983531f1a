/*
 * Ad layout that owns an AdController and displays the view that controller presents. The
 * constructor builds the controller for the given placement and size and attaches an
 * AdViewCallback. That callback later fills h, sets i and forwards events to the listeners f_3 and
 * g. Window visibility changes reach the controller only while it reports started, and a() tears
 * everything down.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.AdPlacementType;
import com.facebook.ads.internal.AdFormat;

public final class AdView extends RelativeLayout
    implements Ad
{
    private static final AdPlacementType c = AdPlacementType.ADS;
    final AdSize e;
    public volatile boolean b;
    AdListener f_3;
    ImpressionListener g;
    public com.facebook.ads.internal.AdController a;
    View h;
    boolean i = false;
    /**
     * Captured once in the constructor; fitToSize uses these metrics with e to size the presented
     * view.
     */
    final DisplayMetrics d;

    @Override
    protected final void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. INVISIBLE (4) matches neither branch,
        // so the controller gets no call for it. After a() has nulled a, this method does nothing.
        if (a != null)
            if (visibility == 0) 
            {
                com.facebook.ads.internal.AdController controller = a;
                if (controller.started)
                    controller.e();
            } else
            if (visibility == 8)
            {
                com.facebook.ads.internal.AdController controller = a;
                if (controller.started)
                    controller.f();
            }
    }

    public AdView(Context context, String placementId, AdSize adSize)
    {
        super(context);
        // Null and interstitial sizes are rejected; the interstitial format is built by
        // InterstitialAd instead.
        if (adSize == null || adSize == AdSize.INTERSTITIAL)
        {
            throw new IllegalArgumentException("adSize");
        } else
        {
            d = getContext().getResources().getDisplayMetrics();
            e = adSize;
            AdFormat internalSize = com.facebook.ads.internal.util.AdSizes.toFormat(adSize);
            a = new com.facebook.ads.internal.AdController(context, placementId, internalSize, adSize, c, false);
            // The AdViewCallback puts presented ad views into this layout and forwards events to the
            // listeners.
            a.setCallback(new AdViewCallback(this));
            return;
        }
    }

    @Override
    public final void a()
    {
        // Calls d() once and drops the controller, so later visibility changes and repeated calls
        // skip it. The presented view is removed as well.
        if (a != null)
        {
            a.d();
            a = null;
        }
        removeAllViews();
        h = null;
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Refits the presented view after rotation or another configuration change, but only once
        // a view has been presented.
        if (h != null)
            com.facebook.ads.internal.util.AdSizes.fitToSize(d, h, e);
    }

    public final void setAdListener(AdListener listener)
    {
        f_3 = listener;
    }

    @Deprecated
    public final void setImpressionListener(ImpressionListener listener)
    {
        g = listener;
    }


}
