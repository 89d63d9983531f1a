/*
 * ViewPager whose scroll animations can be slowed or sped up and whose swiping a stored flag can
 * switch off. Construction swaps ViewPager's private scroller, by reflection, for a
 * ScrollerCustomDuration that scales each scroll's duration. Touch handling reads StorageUtil's
 * screec_lock_pattern value on every event.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.norvomex.module.locks.themecatch.StorageUtil;

import java.lang.reflect.Field;

/**
 * 添加控制 滑动事件 监听
 * a. 重写是否拦截等居于 boolean 值来确定是否需要 拦截处理
 * b. 提供 方法 向外提供 控制方法
 */
public class MyViewPager extends ViewPager {

	private ScrollerCustomDuration scroller = null;

	public MyViewPager(Context context) {
    	super(context);
    	initScroller();
    }
    
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 滑动控制
	 * 替换滑动类
	 */
	private void initScroller(){
		try {
			// Reuses ViewPager's own interpolator so only the timing changes. If either field
			// lookup fails, the stock scroller stays in place and scroller remains null.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
			sInterpolator.setAccessible(true);
			scroller= new ScrollerCustomDuration(this,getContext(),(Interpolator)sInterpolator.get(null));
			mScroller.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * 设置滑动比率
	 * @param scrollFactor 比率
	 */
	public void setScrollDurationFactor(double scrollFactor) {  
		// Precondition: initScroller succeeded, since scroller is null otherwise.
		scroller.setDurationFactor(scrollFactor);  
	} 
 
	/**
	 * 控制 滑动拦截
	 * screec_lock_pattern 开启时不拦截
	 */
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent ev) {  
		// With screec_lock_pattern true, the pager neither intercepts nor handles touches, so page
		// swipes stop and the children receive the events; a missing value counts as false.
		return !StorageUtil.getBoolean(
				"screec_lock_pattern",false) ?super.onInterceptTouchEvent(ev):false;
	}  
  
	/**
	 * 控制 触摸事件
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {
		return !StorageUtil.getBoolean("screec_lock_pattern",false) ? super.onTouchEvent(event) : false;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	/**
	 * 重新处理 滑动类 用来提供 滑动速度
	 */
	public static class ScrollerCustomDuration extends Scroller {
		final MyViewPager pager;

		private double durationFactor = 1;

		public ScrollerCustomDuration(MyViewPager pager, Context context, Interpolator interpolator){
			super(context, interpolator);
			this.pager=pager;
		}

		public void setDurationFactor(double scrollFactor) {
			durationFactor = scrollFactor;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Scales the duration ViewPager asks for and truncates the result: 600 ms with factor
			// 2.0 becomes 1200, with 0.5 it becomes 300, and the default factor 1 leaves it
			// unchanged.
			super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
		}
	}
}
