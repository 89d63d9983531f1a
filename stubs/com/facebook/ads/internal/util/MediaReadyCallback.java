/* Stand-in for the ad SDK, which is not rebuilt: callback when a native ad's media is ready. */
package com.facebook.ads.internal.util;

public interface MediaReadyCallback {
    void onMediaReady();
}
