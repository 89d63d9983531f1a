package com.norvomex.module.locks.keyguard;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Calls updateFormat on any Settings.System change. The handler belongs to the thread that created
 * the clock.
 */
class MyDigitalClockNew$FormatChangeObserver extends ContentObserver {
    final MyDigitalClockNew clock;

    public MyDigitalClockNew$FormatChangeObserver(MyDigitalClockNew clock) {
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        clock.updateFormat();
    }
}
