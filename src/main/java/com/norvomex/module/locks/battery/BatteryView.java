package com.norvomex.module.locks.battery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvomex.module.locks.keyguard.MyViewPager;
import com.norvomex.module.locks.keyguard.ScreenLockView;
import com.norvomex.module.locks.keyguard.ScreenView;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * The charging screen: a pager of the news page, the ScreenLockView page (shown first) and an
 * empty page; swiping onto the empty page dismisses it.
 */
public class BatteryView {

    static MyViewPager viewPager;

    final ScreenLockView lockView;
    BatteryEntry batteryEntry;

    public BatteryView(Context context, int layoutRes, int level) {
        lockView = new ScreenLockView(context, layoutRes, level, false, true);
        final View[] pages = {LockWidgetManager.getPopupView(context), lockView.getView(), new View(context)};
        viewPager = new MyViewPager(context);
        viewPager.setAdapter(ScreenView.pagesAdapter(pages));
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // as on the screen lock, swiping onto the empty page dismisses the screen
                if (position == 2) lockView.unlock();
            }
        });
    }

    public View getView() {
        return viewPager;
    }

    public void setUnlockListener(final UnlockListener listener) {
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

    /**
     * Told when the charging screen is unlocked.
     */
    public interface UnlockListener {
        void onUnlock();
    }
}
