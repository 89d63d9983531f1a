/* Stand-in for the ad SDK, which is not rebuilt: the error handed to ad listeners. */
package com.facebook.ads;

public final class c {
    public final String a;

    public c(String message) {
        a = message;
    }
}
