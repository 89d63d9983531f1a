/* Stand-in for the ad SDK, which is not rebuilt: interstitial listener; b() on dismiss. */
package com.facebook.ads;

public interface q extends d {
    void b(a_2 ad);
}
