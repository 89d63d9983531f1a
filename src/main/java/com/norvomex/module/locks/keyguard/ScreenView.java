/*
 * Builds the screen lock as a three-page pager inside this layout and reports through the listener
 * when the user swipes to the last page. The news view comes from LockWidgetManager, the clock
 * page is inflated from a layout, and the third page is a blank View. pagesAdapter serves a fixed
 * array of views, and BatteryView reuses it for its own three pages. The pager being shown is also
 * kept in a static field so other code can reach it through getViewPager.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * The screen lock's pager: news page, clock page (shown first) and an empty page; swiping onto the
 * empty page unlocks.
 */
public class ScreenView extends FrameLayout {

    /**
     * Holds the pager of the lock most recently built, and is set to null when that lock is swiped
     * away.
     */
    static MyViewPager viewPager;

    public ScreenView(Context context, final IWidgetListener listener) {
        super(context);
        final View[] pages = {LockWidgetManager.getPopupView(context),
                LayoutInflater.from(context).inflate(R.layout.ivy_module_popup_screen_lock, this, false),
                new View(context)};
        viewPager = new MyViewPager(context);
        viewPager.setAdapter(pagesAdapter(pages));
        // Page 1 is shown first, with the news page to its left and the blank page to its right.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    // Cleared before the listener runs, so getViewPager returns null once this
                    // screen is being removed.
                    viewPager = null;
                    listener.onFinish();
                }
            }
        });
        addView(viewPager);
    }

    /**
     * Shows the given pages; the charging screen's pager uses it too.
     */
    public static PagerAdapter pagesAdapter(final View[] pages) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is also its own key object, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The news view is shared by every lock screen: take it from an earlier one.
                if (pages[position].getParent() != null) ((ViewGroup) pages[position].getParent()).removeView(pages[position]);
                // A page swiped back into range is added to the pager again here after destroyItem
                // removed it.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is kept in the array, so it can be added again later.
                container.removeView((View) object);
            }
        };
    }

    public static MyViewPager getViewPager() {
        return viewPager;
    }
}
