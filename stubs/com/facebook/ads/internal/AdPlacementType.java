/* Stand-in for the ad SDK, which is not rebuilt: placement type. */
package com.facebook.ads.internal;

public enum AdPlacementType {
    ADS
}
