/* Stand-in for the ad SDK, which is not rebuilt: interstitial listener; b() on dismiss. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void b(Ad ad);
}
