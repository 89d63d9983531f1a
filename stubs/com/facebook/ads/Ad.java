/* Stand-in for the ad SDK, which is not rebuilt: an ad (banner AdView, InterstitialAd); a() destroys it. */
package com.facebook.ads;

public interface Ad {
    void a();
}
