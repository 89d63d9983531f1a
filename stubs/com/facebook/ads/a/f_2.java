/* Stand-in for the ad SDK, which is not rebuilt: internal ad size. */
package com.facebook.ads.a;

public enum f_2 {
    BANNER, INTERSTITIAL
}
