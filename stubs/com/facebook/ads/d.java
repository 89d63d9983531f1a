/* Stand-in for the ad SDK, which is not rebuilt: ad listener (loaded, error, clicked). */
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(c error);

    void a();
}
