/* Stand-in for the ad SDK, which is not rebuilt: impression listener. */
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
