package com.norvomex.module.locks.applock;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the lock fragments: layouts are looked up by name in the given context's package, so a
 * theme context brings its own layouts.
 */
public class ThemeFragment extends Fragment {

    protected OverflowCtrl overflowCtrl = new OverflowCtrl();

    protected View inflateView(String name, ViewGroup container, Context context) {
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        return LayoutInflater.from(context).inflate(id, container, false);
    }
}
