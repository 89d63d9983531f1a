package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 重新处理 滑动类 用来提供 滑动速度
 */
public class MyViewPager$ScrollerCustomDuration extends Scroller {
    final MyViewPager pager;
 
    /**
     * A factor of 1 keeps ViewPager's own durations.
     */
    private double durationFactor = 1;  
  
    public MyViewPager$ScrollerCustomDuration(MyViewPager pager, Context context, Interpolator interpolator){
        super(context, interpolator);
        this.pager=pager;
    }
 
    public void setDurationFactor(double scrollFactor) {  
        durationFactor = scrollFactor;  
    }  
  
    @Override  
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {  
        // Each duration is scaled and truncated: 600 ms becomes 900 ms at 1.5 and 150 ms at 0.25.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));  
    }  
}
