/* Stand-in for the ad SDK, which is not rebuilt: listener of the NativeAdsManager. */
package com.facebook.ads;

public interface NativeAdsManagerListener {
    void onAdsLoaded();
}
