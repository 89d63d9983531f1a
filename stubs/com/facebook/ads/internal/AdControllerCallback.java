/* Stand-in for the ad SDK, which is not rebuilt: controller callback (loaded, view, error, click, impression, shown, dismissed). */
package com.facebook.ads.internal;

import android.view.View;

public abstract class AdControllerCallback {
    public void a() {
    }

    public void a(View view) {
    }

    public void onError(AdControllerError error) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
