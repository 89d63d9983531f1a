/* Stand-in for the ad SDK, which is not rebuilt: ad listener (loaded, error, clicked). */
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void a(AdError error);

    void a();
}
