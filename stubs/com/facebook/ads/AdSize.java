/* Stand-in for the ad SDK, which is not rebuilt: ad sizes. */
package com.facebook.ads;

public enum AdSize {
    BANNER, INTERSTITIAL
}
