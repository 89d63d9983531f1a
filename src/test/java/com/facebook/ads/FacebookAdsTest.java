/*
 * Runs the ad classes under Robolectric and checks three outcomes. A banner view and an
 * interstitial must each pass exactly one No fill error to a listener. A native batch callback
 * must notify only once every request in the batch has finished. The errors list collects onError
 * messages from the inner Listener. JUnit builds a fresh test instance for each method, so the
 * list starts empty in every test.
 */
package com.facebook.ads;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.facebook.ads.internal.data.NativeAdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();

    /**
     * Any successful load fails the test at once, because every test here expects only errors.
     * onError keeps each message so a test can compare the whole sequence of errors, not just the
     * last one.
     */
    private class Listener implements InterstitialAdListener {
        @Override public void onAdLoaded(Ad ad) { fail("no ad is served"); }
        @Override public void onError(AdError error) { errors.add(error.message); }
        @Override public void onAdClicked() { }
        @Override public void b(Ad ad) { }
    }

    @Test
    public void bannerListenerGetsNoFill() {
        AdView banner = new AdView(context, "banner", AdSize.BANNER);
        banner.setAdListener(new Listener());
        banner.a.b();
        assertEquals(Arrays.asList("No fill"), errors);
        // A banner view rejects the INTERSTITIAL size in its constructor with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new AdView(context, "x", AdSize.INTERSTITIAL));
    }

    @Test
    public void interstitialLoadReportsNoFillAndRefusesWhileShown() {
        InterstitialAd ad = new InterstitialAd(context, "inter");
        ad.d = new Listener();
        ad.b();
        assertEquals(Arrays.asList("No fill"), errors);
        assertFalse(ad.b);
        ad.c = true;
        assertThrows(IllegalStateException.class, ad::b);
    }

    @Test
    public void nativeBatchTellsListenerWhenAllAdsAreReady() {
        NativeAdsManager batch = new NativeAdsManager(context, "native", 2);
        int[] loaded = {0};
        // The lambda stored in g counts its calls in loaded, so the test can see whether and when
        // the batch notifies.
        batch.g = () -> loaded[0]++;
        List<NativeAdData> requests = Arrays.asList(new NativeAdData(), new NativeAdData());
        NativeAd[] ads = new NativeAd[2];
        int[] counter = {0};
        NativeAdsLoader job = new NativeAdsLoader(batch);
        // Both callbacks share the counter array and the two-entry request list. After the first
        // of the two finishes, the count must still be 0. The second brings completions up to the
        // request count and is expected to raise the count to 1, leaving the batch holding two
        // ads.
        new NativeAdReadyCallback(job, ads, 0, requests, counter).onMediaReady();
        assertEquals(0, loaded[0]);
        new NativeAdReadyCallback(job, ads, 1, requests, counter).onMediaReady();
        assertEquals(1, loaded[0]);
        assertEquals(2, batch.getAdCount());
        assertEquals(0, batch.f);
    }
}
