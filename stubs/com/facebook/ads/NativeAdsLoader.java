/* Stand-in for the ad SDK, which is not rebuilt: the native ads manager's load job, owner of the NativeAdReadyCallbacks. */
package com.facebook.ads;

final class NativeAdsLoader {
    final NativeAdsManager b;

    NativeAdsLoader(NativeAdsManager manager) {
        b = manager;
    }
}
