package com.norvomex.module.locks.battery;

import android.content.Context;
import android.view.View;

import com.norvomex.module.locks.keyguard.MyViewPager;
import com.norvomex.module.locks.keyguard.ScreenLockView;
import com.norvomex.module.locks.keyguard.ScreenView;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * The charging screen: a pager of the news page and the ScreenLockView page, shown first.
 */
public class BatteryView {

    static MyViewPager viewPager;

    final ScreenLockView lockView;
    BatteryEntry batteryEntry;

    public BatteryView(Context context, int layoutRes, int level) {
        lockView = new ScreenLockView(context, layoutRes, level, false, true);
        final View[] pages = {LockWidgetManager.getPopupView(context), lockView.getView()};
        viewPager = new MyViewPager(context);
        viewPager.setAdapter(ScreenView.pagesAdapter(pages));
        viewPager.setCurrentItem(1);
    }

    public View getView() {
        return viewPager;
    }

    public void setUnlockListener(final BatteryView$UnlockListener listener) {
        lockView.unlockListener = new ScreenLockView.UnlockListener() {
            @Override
            public void onUnlock() {
                listener.onUnlock();
            }
        };
    }

    public void setBatteryEntry(BatteryEntry entry) {
        batteryEntry = entry;
        lockView.updateBattery(entry);
    }

    public void refresh() {
        lockView.updateTime();
        lockView.updateBattery(batteryEntry);
    }

    public void destroy() {
        viewPager = null;
    }

    public static MyViewPager getViewPager() {
        return viewPager;
    }
}
