/*
 * Stand-in for the pull-to-refresh library's layout (package me.xiaopan.prl is not served): wraps
 * one scrolling view; pulling it down while it is at its top starts a refresh, shown by a spinner
 * until stopRefresh() ends it.
 */
package me.xiaopan.prl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullRefreshLayout extends FrameLayout {
    /** Told when a pull starts a refresh. */
    public interface OnRefreshListener {
        /** Called when a refresh starts. */
        void onRefresh();
    }

    private OnRefreshListener listener;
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

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh unless one is running. */
    public void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            spinner.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /** Ends the refresh. */
    public void stopRefresh() {
        refreshing = false;
        spinner.setVisibility(View.GONE);
    }

    /** True when the finger has come down by more than distance px with the view at its top. */
    private boolean pulled(MotionEvent ev, float distance) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getY() - downY > distance && !getChildAt(0).canScrollVertically(-1);
    }

    /** Takes a downward drag at the top as soon as it is one, before the wrapped view scrolls. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev, ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    /** A pull that ends past the threshold refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulled(ev, 48 * getResources().getDisplayMetrics().density) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            startRefresh();
        }
        return true;
    }
}
