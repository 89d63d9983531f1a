package com.norvomex.module.locks.applock;

import android.app.Activity;
import android.os.Bundle;

import com.norvomex.module.locks.keyguard.IWidgetListener;

/**
 * The unlock view as a screen of its own; it closes once the view finishes.
 */
public class UnlockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnlockView view = new UnlockView(this);
        view.setWidgetListener(new IWidgetListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        setContentView(view);
    }
}
