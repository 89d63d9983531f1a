/* Stand-in for the ad SDK, which is not rebuilt: a loaded native ad's data. */
package com.facebook.ads.internal.data;

public final class NativeAdData {
}
