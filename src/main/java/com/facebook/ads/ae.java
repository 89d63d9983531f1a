package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.a.d_2;

import java.util.ArrayList;
import java.util.List;

public final class ae
{
    public static final d_2 a;
    public final int d;
    public final Context b;
    public final List<s> e;
    public final String c;
    public int f;
    boolean j;
    public boolean i;
    public ah g;
    public com.facebook.ads.a.z h;

    static {
        a = d_2.ADS;
    }

    public ae(final Context context, final String placementId, final int capacity) {
        this.b = context;
        this.c = placementId;
        // A negative capacity is clamped to 0 here, but the list below gets the raw value.
        this.d = Math.max(capacity, 0);
        this.e = new ArrayList<s>(capacity);
        // Stays -1 until ag rebuilds the list, which sets it to 0.
        this.f = -1;
        this.j = false;
        this.i = false;
    }

    public final int a() {
        return this.e.size();
    }

}
