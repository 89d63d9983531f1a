/* Stand-in for the ad SDK, which is not rebuilt: ad listener (loaded, error, clicked). */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(AdError error);

    void onAdClicked();
}
