/* Stand-in for the ad SDK, which is not rebuilt: the controller's error, wrapping the listener's. */
package com.facebook.ads.internal;

import com.facebook.ads.AdError;

public final class AdControllerError {
    private final AdError error;

    public AdControllerError(String message) {
        error = new AdError(message);
    }

    public AdError getAdError() {
        return error;
    }
}
