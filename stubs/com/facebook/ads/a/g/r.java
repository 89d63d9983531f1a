/* Stand-in for the ad SDK, which is not rebuilt: callback when a native ad's media is ready. */
package com.facebook.ads.a.g;

public interface r {
    void a();
}
