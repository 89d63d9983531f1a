/*
 * Stand-in for the pull-to-refresh library's layout (package me.xiaopan.prl is not served): wraps
 * one scrolling view; pulling it down while it is at its top starts a refresh, shown by a spinner
 * until b() ends it.
 */
package me.xiaopan.prl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullRefreshLayout extends FrameLayout {
    private PullRefreshLayout$OnRefreshListener listener;
    private ProgressBar spinner;
    private boolean refreshing;
    private float downY;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the wrapped view so that it is drawn over it.
        spinner = new ProgressBar(getContext());
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(PullRefreshLayout$OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh unless one is running. */
    public void a() {
        if (!refreshing) {
            refreshing = true;
            spinner.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.d();
            }
        }
    }

    /** Ends the refresh. */
    public void b() {
        refreshing = false;
        spinner.setVisibility(View.GONE);
    }

    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getY() - downY > 48 * getResources().getDisplayMetrics().density
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulled(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            a();
        }
        return true;
    }
}
