/* Stand-in for the ad SDK, which is not rebuilt: the SDK's own ad view type. */
package com.facebook.ads.internal.view;

public interface SdkAdView {
}
