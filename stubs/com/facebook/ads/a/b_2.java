/* Stand-in for the ad SDK, which is not rebuilt: controller callback (loaded, view, error, click, impression, shown, dismissed). */
package com.facebook.ads.a;

import android.view.View;

public abstract class b_2 {
    public void a() {
    }

    public void a(View view) {
    }

    public void a(c_2 error) {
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
