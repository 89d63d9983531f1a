/* Stand-in for the ad SDK, which is not rebuilt: a loaded native ad's data. */
package com.facebook.ads.a.b;

public final class aa {
}
