/* Stand-in for the ad SDK, which is not rebuilt: controller callback. */
package com.facebook.ads.internal;

import android.view.View;

public abstract class AdControllerCallback {
    public void onAdLoaded() {
    }

    public void onAdViewReady(View view) {
    }

    public void onError(AdControllerError error) {
    }

    public void onAdClicked() {
    }

    public void onLoggingImpression() {
    }

    public void onInterstitialDisplayed() {
    }

    public void onInterstitialDismissed() {
    }
}
