/* Stand-in for the ad SDK, which is not rebuilt: the native ads controller (never made here). */
package com.facebook.ads.internal;

public final class NativeAdsController {
}
