package com.norvomex.module.locks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvomex.module.locks.applock.OverflowCtrl;

/**
 * Root of the pattern unlock layout; holds the overflow control of the view it belongs to.
 */
public class MyFrameLayout extends FrameLayout {

    OverflowCtrl overflowCtrl;

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverflowCtrl(OverflowCtrl overflowCtrl) {
        this.overflowCtrl = overflowCtrl;
    }
}
