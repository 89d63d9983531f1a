/*
 * Stand-in for the SelsaTec SDK's native ad, which is not rebuilt; no instance is ever made since
 * the stand-in SDK has no ads. Only the click listener type is used.
 */
package com.selsatec.client;

public class ClientNativeAd {
    public interface NativeAdClickListener {
        void onNativeAdClicked(ClientNativeAd ad);
    }
}
