package com.norvomex.module.locks.keyguard;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Recomputes the clock format on any Settings.System change. Callbacks run on the looper of the
 * thread that built the clock.
 */
class MyDigitalClock$FormatChangeObserver extends ContentObserver {
    final MyDigitalClock clock;

    public MyDigitalClock$FormatChangeObserver(MyDigitalClock clock) {
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        clock.updateFormat();
    }
}
