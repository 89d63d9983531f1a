/* Stand-in for the ad SDK, which is not rebuilt: the controller's ad format. */
package com.facebook.ads.internal;

public enum AdFormat {
    BANNER, INTERSTITIAL
}
