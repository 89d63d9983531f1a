/* Stand-in for the ad SDK, which is not rebuilt: listener of the NativeAdsManager; a() when loaded. */
package com.facebook.ads;

public interface NativeAdsManagerListener {
    void a();
}
