/* Stand-in for the ad SDK, which is not rebuilt: the native batch's load job, owner of the ag callbacks. */
package com.facebook.ads;

final class af {
    final ae b;

    af(ae batch) {
        b = batch;
    }
}
