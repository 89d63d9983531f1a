package com.norvomex.module.locks.applock;

import android.view.View;

/**
 * Control of an unlock view's overflow area; clicks on the view's background go to clickListener.
 */
public class OverflowCtrl {
    public View.OnClickListener clickListener;
}
