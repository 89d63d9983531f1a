package com.facebook.ads;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.facebook.ads.a.b.aa;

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

    private class Listener implements q {
        @Override public void a(a_2 ad) { fail("no ad is served"); }
        @Override public void a(c error) { errors.add(error.a); }
        @Override public void a() { }
        @Override public void b(a_2 ad) { }
    }

    @Test
    public void bannerListenerGetsNoFill() {
        g banner = new g(context, "banner", f.BANNER);
        banner.setAdListener(new Listener());
        banner.a.b();
        assertEquals(Arrays.asList("No fill"), errors);
        assertThrows(IllegalArgumentException.class, () -> new g(context, "x", f.INTERSTITIAL));
    }

    @Test
    public void interstitialLoadReportsNoFillAndRefusesWhileShown() {
        j ad = new j(context, "inter");
        ad.d = new Listener();
        ad.b();
        assertEquals(Arrays.asList("No fill"), errors);
        assertFalse(ad.b);
        ad.c = true;
        assertThrows(IllegalStateException.class, ad::b);
    }

    @Test
    public void nativeBatchTellsListenerWhenAllAdsAreReady() {
        ae batch = new ae(context, "native", 2);
        int[] loaded = {0};
        batch.g = () -> loaded[0]++;
        List<aa> requests = Arrays.asList(new aa(), new aa());
        s[] ads = new s[2];
        int[] counter = {0};
        af job = new af(batch);
        new ag(job, ads, 0, requests, counter).a();
        assertEquals(0, loaded[0]);
        new ag(job, ads, 1, requests, counter).a();
        assertEquals(1, loaded[0]);
        assertEquals(2, batch.a());
        assertEquals(0, batch.f);
    }
}
