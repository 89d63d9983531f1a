/*
 * Stand-in for the ad SDK's controller, which is not rebuilt: no ad is ever served, so load (b())
 * answers "no fill" through the callback; the other calls do nothing.
 */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.AdSize;

public final class AdController {
    public boolean started;
    private AdControllerCallback callback;

    public AdController(Context context, String placementId, AdFormat format, AdSize adSize, AdPlacementType placementType, boolean interstitial) {
    }

    public void setCallback(AdControllerCallback callback) {
        this.callback = callback;
    }

    public void b() {
        started = true;
        if (callback != null) {
            callback.onError(new AdControllerError("No fill"));
        }
    }

    public void c() {
    }

    public void d() {
        started = false;
    }

    public void e() {
    }

    public void f() {
    }
}
