/* Stand-in for the ad SDK, which is not rebuilt: placement kind. */
package com.facebook.ads.a;

public enum d_2 {
    ADS
}
