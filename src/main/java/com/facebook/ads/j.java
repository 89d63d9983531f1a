package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.a.d_2;
import com.facebook.ads.a.f_2;

public final class j
    implements a_2
{
    private static final d_2 e = d_2.ADS;
    public boolean c;
    private final Context f_3;
    public com.facebook.ads.a.l a;
    public q d;
    i h;
    public boolean b;
    private final String g;

    /**
     * Throws IllegalStateException while c is set. Any earlier controller is torn down before the
     * new one, so only one exists. The callback is attached before a.b() starts the load, so no
     * callback is missed.
     */
    public final void b()
    {
        b = false;
        if (c)
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        if (a != null)
        {
            a.d();
            a = null;
        }
        f size = f.INTERSTITIAL;
        f_2 internalSize = com.facebook.ads.a.g.j.a(f.INTERSTITIAL);
        a = new com.facebook.ads.a.l(f_3, g, internalSize, size, e, true);
        a.a(new k(this));
        a.b();
    }

    public j(Context context, String placementId)
    {
        this.f_3 = context;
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
