package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.a.d_2;
import com.facebook.ads.a.f_2;

/**
 * Banner view. The constructor rejects a null or INTERSTITIAL size with IllegalArgumentException.
 */
public final class g extends RelativeLayout
    implements a_2
{
    private static final d_2 c = d_2.ADS;
    final f e;
    public volatile boolean b;
    d f_3;
    i g;
    public com.facebook.ads.a.l a;
    View h;
    boolean i = false;
    final DisplayMetrics d;

    @Override
    protected final void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        if (a != null)
            if (visibility == 0) 
            {
                com.facebook.ads.a.l controller = a;
                if (controller.b_3)
                    controller.e();
            } else
            if (visibility == 8)
            {
                com.facebook.ads.a.l controller = a;
                if (controller.b_3)
                    controller.f();
            }
    }

    public g(Context context, String placementId, f adSize)
    {
        super(context);
        if (adSize == null || adSize == f.INTERSTITIAL)
        {
            throw new IllegalArgumentException("adSize");
        } else
        {
            d = getContext().getResources().getDisplayMetrics();
            e = adSize;
            f_2 internalSize = com.facebook.ads.a.g.j.a(adSize);
            a = new com.facebook.ads.a.l(context, placementId, internalSize, adSize, c, false);
            // The h callback puts presented ad views into this layout and forwards events to the
            // listeners.
            a.a(new h(this));
            return;
        }
    }

    @Override
    public final void a()
    {
        // Once a is null, visibility changes no longer reach a controller. A second call only
        // clears the views again.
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
        // h is set only after an ad view is presented, so until then configuration changes do
        // nothing.
        if (h != null)
            com.facebook.ads.a.g.j.a(d, h, e);
    }

    public final void setAdListener(d listener)
    {
        f_3 = listener;
    }

    @Deprecated
    public final void setImpressionListener(i listener)
    {
        g = listener;
    }


}
