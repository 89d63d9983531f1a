/* Stand-in for the ad SDK, which is not rebuilt: an ad (banner g, interstitial j); a() destroys it. */
package com.facebook.ads;

public interface a_2 {
    void a();
}
