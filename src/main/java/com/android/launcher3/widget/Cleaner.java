/*
 * Plays the animated compound drawables of a launcher icon once, then starts a cleanup through
 * CleanManager.
 */
package com.android.launcher3.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.norvomex.module.clean.CleanManager;
import com.landavo.common.SdkEnv;

public class Cleaner {

    public Cleaner() {
    }

    public void playAnimationsAndClean(final View v) {
        // The view must be a BubbleTextView, otherwise the cast throws.
        BubbleTextView view = (BubbleTextView) v;
        Drawable[] dls = view.getCompoundDrawables();
        for (Drawable _dl : dls) {
            if (_dl instanceof AnimationDrawable) {
                final AnimationDrawable dl = (AnimationDrawable) _dl;
                int len = dl.getNumberOfFrames();
                // Sum of all frame durations, e.g. three frames of 100 ms give 300 ms, so the
                // reset fires after exactly one pass.
                int time = 0;
                for (int i = 0; i < len; i++) {
                    time += dl.getDuration(i);
                }
                // After one full run of the animation, reset it and start cleaning.
                SdkEnv.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // Stopping and selecting frame 0 restores the icon's first image; each
                        // animated drawable found triggers its own clean.
                        dl.stop();
                        dl.selectDrawable(0);

                        Context context = Launcher.getLauncher().getApplicationContext();
                        CleanManager.getInstance().startClean(context, null);
                    }
                }, time);
                dl.start();
            }
        }
    }
}
