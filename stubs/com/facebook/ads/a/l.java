/*
 * Stand-in for the ad SDK's controller, which is not rebuilt: no ad is ever served, so load (b())
 * answers "no fill" through the callback; the other calls do nothing.
 */
package com.facebook.ads.a;

import android.content.Context;

import com.facebook.ads.f;

public final class l {
    public boolean b_3;
    private b_2 callback;

    public l(Context context, String placementId, f_2 size, f adSize, d_2 kind, boolean interstitial) {
    }

    public void a(b_2 callback) {
        this.callback = callback;
    }

    public void b() {
        b_3 = true;
        if (callback != null) {
            callback.a(new c_2("No fill"));
        }
    }

    public void c() {
    }

    public void d() {
        b_3 = false;
    }

    public void e() {
    }

    public void f() {
    }
}
