/* Stand-in for the ad SDK, which is not rebuilt: listener of the native batch ae; a() when loaded. */
package com.facebook.ads;

public interface ah {
    void a();
}
