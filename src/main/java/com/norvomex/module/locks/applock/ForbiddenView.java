package com.norvomex.module.locks.applock;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;

/**
 * The layer that blocks pattern input after too many wrong patterns. init inflates it hidden; the
 * fifth failure in a row shows it for 30 s. A success resets the count and finishes the UnlockView
 * that holds the pattern view.
 */
public class ForbiddenView {

    static final int MAX_FAILURES = 5;
    static final long FORBIDDEN_MILLIS = 30000;

    final ViewStub stub;
    View layer;
    int failures;

    public ForbiddenView(ViewStub stub) {
        this.stub = stub;
    }

    public void init() {
        layer = stub.inflate();
        layer.setVisibility(View.GONE);
    }

    public void onUnlockFailed() {
        if (++failures < MAX_FAILURES) return;
        failures = 0;
        layer.setVisibility(View.VISIBLE);
        layer.postDelayed(new Runnable() {
            @Override
            public void run() {
                layer.setVisibility(View.GONE);
            }
        }, FORBIDDEN_MILLIS);
    }

    public void onUnlockSuccess() {
        failures = 0;
        for (ViewParent p = layer.getParent(); p != null; p = p.getParent()) {
            if (p instanceof UnlockView) {
                ((UnlockView) p).finish();
                return;
            }
        }
    }
}
