/* Stand-in for the ad SDK, which is not rebuilt: internal error; a() is the listener's error. */
package com.facebook.ads.a;

import com.facebook.ads.c;

public final class c_2 {
    private final c error;

    public c_2(String message) {
        error = new c(message);
    }

    public c a() {
        return error;
    }
}
