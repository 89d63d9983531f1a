package com.norvomex.module.locks.battery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvomex.module.locks.keyguard.MyViewPager;
import com.norvomex.module.locks.keyguard.ScreenLockView;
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
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The news view is shared by every lock screen: take it from an earlier one.
                if (pages[position].getParent() != null) ((ViewGroup) pages[position].getParent()).removeView(pages[position]);
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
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
