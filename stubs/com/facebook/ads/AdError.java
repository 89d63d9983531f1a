/* Stand-in for the ad SDK, which is not rebuilt: the error handed to ad listeners. */
package com.facebook.ads;

public final class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
