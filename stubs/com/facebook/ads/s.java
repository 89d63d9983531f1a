/* Stand-in for the ad SDK, which is not rebuilt: a native ad made from a loaded request. */
package com.facebook.ads;

import android.content.Context;

public final class s {
    public s(Context context, com.facebook.ads.a.b.aa request) {
    }
}
