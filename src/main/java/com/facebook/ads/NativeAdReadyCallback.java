/*
 * One instance exists per requested ad, and all of them share the results array and the
 * one-element counter. Each onMediaReady stores its NativeAd at its own index and increments the
 * counter. The callback that brings the count to the request total rebuilds the manager's list,
 * resets f and calls onAdsLoaded.
 */
package com.facebook.ads;

import java.util.List;

final class NativeAdReadyCallback
    implements com.facebook.ads.internal.util.MediaReadyCallback
{
    final NativeAdsLoader e;
    final NativeAd[] a;
    final int b;
    final List c;
    final int[] d;
    NativeAdReadyCallback(NativeAdsLoader owner, NativeAd results[], int index, List requests, int counter[])
    {
        e = owner;
        a = results;
        b = index;
        c = requests;
        d = counter;
    }

    @Override
    public final void onMediaReady()
    {
        a[b] = new NativeAd(e.b.b, (com.facebook.ads.internal.data.NativeAdData)c.get(b));
        d[0] = d[0] + 1;
        // With three requests, for example, the first two callbacks only store their ads, and the
        // third sees 3 and publishes.
        if (d[0] == c.size())
        {
            NativeAdsManager batch = e.b;
            batch.j = true;
            e.b.e.clear();
            e.b.f = 0;
            NativeAd loaded[] = a;
            int count = loaded.length;
            for (int n = 0; n < count; n++)
                if (loaded[n] != null)
                    e.b.e.add(loaded[n]);

            if (e.b.g != null)
                e.b.g.onAdsLoaded();
        }
    }
}
