/*
 * Shows a pattern-lock screen and checks each drawn pattern against the password stored for every
 * account name listed in LocalDB under "ACCOUNT_NAMES". createPatternView inflates the themed
 * layout, hides its cancel button, adds a ForbiddenView layer and wires the LockPatternView
 * listener. A match reports success to ForbiddenView and to the registered UN_LOCK_SUCCESS event
 * with the matching name. A miss reports failure, shows the pattern as wrong and clears it half a
 * second later. The fragment keeps the built view in rootView, refreshes the pattern view on
 * resume and detaches it when its view is destroyed.
 */
package com.norvomex.module.locks.applock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.container.LocalDB;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternUtils;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.MyFrameLayout;

import java.util.List;

public class PatternFragment extends ThemeFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView, so onResume and onDestroyView only touch it
     * while a view exists.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // overflowCtrl is not declared in this class, so it comes from ThemeFragment.
        rootView = createPatternView(inflater, container, overflowCtrl, new ICheckResult() {});
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup depends on createPatternView's layout holding a LockPatternView with this
        // tag, and the refresh runs on every resume.
        if(rootView != null) ((LockPatternView) rootView.findViewWithTag("ivy_module_popup_lpv_lock")).refresh();
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView afterwards makes a repeated call skip this block.
        if(rootView != null) {
            ViewGroup vg = (ViewGroup) getView();
            if (vg != null) vg.removeView(rootView);
            rootView = null;
        }
        super.onDestroyView();
    }

    /**
     * 创建基本解锁view
     */
    public View createPatternView(LayoutInflater inflater, ViewGroup container, final OverflowCtrl overflowCtrl, final ICheckResult checkResult) {
        // The layout is inflated against ThemeBridge.themeContext when one is set, otherwise
        // against the context of the inflater passed in.
        View v = inflateView("ivy_module_popup_graph_view", container, (ThemeBridge.themeContext != null ? LayoutInflater.from(ThemeBridge.themeContext) : inflater).getContext());
        // The cast requires the layout's root to be a MyFrameLayout.
        MyFrameLayout mfl = (MyFrameLayout) v;
        mfl.setOverflowCtrl(overflowCtrl);
        final LockPatternView lpv = (LockPatternView) v.findViewWithTag("ivy_module_popup_lpv_lock");
        LinearLayout ll = (LinearLayout) lpv.getParent();
        // The cast requires the pattern view's parent to sit inside a LinearLayout, and
        // requestLayout makes the new weight take effect.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll.getLayoutParams();
        llp.weight = 1.5f;
        ll.requestLayout();
        v.findViewWithTag("ivy_module_popup_passwd_cancel").setVisibility(View.GONE);
        String names = LocalDB.getString(LockWidgetManager.getInstance().getAppContext(), "ACCOUNT_NAMES", "");

        // For example, "alice,bob" gives two names to try. An empty stored value gives one empty
        // name, which is still looked up.
        final String[] accountNames = names.split(",");

        //添加禁止滑动层
        ViewStub stub = new ViewStub(LockWidgetManager.getInstance().getAppContext(), R.layout.ivy_module_popup_forbidden);
        // The stub is attached to the frame so ForbiddenView can inflate its layer inside it.
        mfl.addView(stub);
        final ForbiddenView forbiddenView = new ForbiddenView(stub);
        forbiddenView.init();
        lpv.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {}

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // noMatch stays true only if no name's password matches. The loop does not stop at a
                // match, so every matching name fires its own success event.
                boolean noMatch = true;
                for(String name : accountNames) {
                    // The drawn cells are serialized to a string and compared as text with the
                    // stored password. A null stored password gives false rather than an
                    // exception.
                    if(LockPatternUtils.serialize(pattern).equals(LockWidgetManager.getInstance().getAccountPassword(name))) {
                        noMatch = false;
                        forbiddenView.onUnlockSuccess();
                        lpv.clearPattern();
                        IWidgetEvent.UnLockSuccessEvent successEvent = (IWidgetEvent.UnLockSuccessEvent) LockWidgetManager.getInstance().getEvent(IWidgetEvent.EventType.UN_LOCK_SUCCESS);
                        // With no success listener registered, the unlock still clears the pattern
                        // but notifies no one.
                        if(successEvent != null) successEvent.onUnlockSuccess(name);
                    }
                }
                if(noMatch) {
                    forbiddenView.onUnlockFailed();
                    // The wrong state stays visible for 500 ms, then a main-looper post clears it
                    // so the user can draw again.
                    lpv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lpv.clearPattern();
                        }
                    }, 500);
                }
            }

            @Override
            public void onPatternCleared() {}

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}
        });
        // Starts from an empty grid before the view is returned.
        lpv.clearPattern();

        // Clicks on the root view go to the click listener held by overflowCtrl.
        v.setOnClickListener(overflowCtrl.clickListener);
        return v;
    }

}
