/*
 * The scroll style is fixed at construction. With smooth true, scrollTo animates through
 * smoothScrollToPosition; otherwise it jumps at once with scrollToPosition.
 */
package com.norvomex.module.applock.theme.views;

import android.support.v7.widget.RecyclerView;

/** Scrolls a RecyclerView to a position, smoothly or at once. */
public class RecyclerScroller {
    private final RecyclerView recyclerView;
    private final boolean smooth;

    public RecyclerScroller(RecyclerView recyclerView, boolean smooth) {
        this.recyclerView = recyclerView;
        this.smooth = smooth;
    }

    public void scrollTo(int position) {
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
