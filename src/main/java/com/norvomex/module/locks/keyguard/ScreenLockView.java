/*
 * Builds a lock screen from an inflated layout that shows the clock, date, an animated battery
 * gauge and an optional native ad. It unlocks on a rightward swipe, a fast rightward fling or an
 * ad click. The constructor binds child views and installs a touch listener that feeds a
 * GestureDetector. It then posts a task that animates the gauge and fetches the ad. Scroll
 * callbacks store the horizontal drag in dragOffset, which the touch listener and fling callback
 * compare against a swipe threshold. unlock() releases the ad view before notifying
 * UnlockListener, and callers refresh the display through updateTime() and updateBattery().
 */
package com.norvomex.module.locks.keyguard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.battery.BatteryDrawable;
import com.norvomex.module.locks.battery.BatteryEntry;
import com.norvomex.module.locks.container.Preference;
import com.selsatec.client.ClientNativeAd;
import com.selsatec.client.SelsaTec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenLockView {
	private final Context context;
	ImageView settingButton;
	ImageView speedButton;
	ImageView continueButton;
	ImageView trickleButton;
	ImageView batteryImage;
	ViewGroup batteryStatus;
	FrameLayout batteryBackground;
	TextView dateText;
	TextView timeText;
	TextView viewText;
	TextView noPlugTip;
	ImageView sliderBar;
	ViewGroup animateView;
	LinearLayout adView;
	LinearLayout adParent;

	private ViewGroup rootGroup;
	View rootView;
	public UnlockListener unlockListener;
	/**
	 * When false and Preference.isChargeOnly() is true, unplugging hides the battery gauge and
	 * status row instead of showing the no-plug tip.
	 */
	boolean allowUnplugged;
	/**
	 * Ad view currently placed in adView, held so unlock() can release it through SelsaTec.
	 */
	View nativeAdView;

	public ScreenLockView(Context context, int resId, final int endProgress, boolean unplugged, boolean showslider) {
		this.context = context;

		this.allowUnplugged = unplugged;

		// Inflated without a parent, so the caller attaches rootView itself; the layout's root
		// must be a ViewGroup because of the cast below.
		rootView = LayoutInflater.from(context).inflate(resId, null);

		bindViews(rootView);

		this.rootGroup = (ViewGroup)rootView;

		final BatteryDrawable batteryDrawable = new BatteryDrawable(context);
		batteryImage.setImageDrawable(batteryDrawable);
		this.batteryDrawable = batteryDrawable;

		// Example: a 1080-pixel-wide display gives swipeOffset = 720, so a rightward drag of more
		// than 720 pixels unlocks on release.
		final WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// swipe distance needed to unlock
		final int swipeOffset = (int) (wm.getDefaultDisplay().getWidth()/1.5F);
		// Every event goes to gestureDetector first, so onScroll and onFling update dragOffset
		// before the ACTION_UP check. gestureDetector is assigned later in this constructor,
		// before any touch can arrive. Returning true keeps the view receiving the rest of the
		// gesture.
		rootGroup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("actiono", "----"+event.getAction());
				gestureDetector.onTouchEvent(event);
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(dragOffset > swipeOffset) {
						unlock();
					} else {
						// A drag that stops short springs the animated content back to x = 0 over
						// 500 ms and restores full opacity.
						if(animateView != null) {
							animateView.setAlpha(1);
							ObjectAnimator mgr = ObjectAnimator.ofFloat(animateView, "translationX", 0);
							mgr.setDuration(500);
							mgr.start();
						}
					}
				}
				return true;
			}
		});

		sliderBar.setVisibility(showslider ? View.VISIBLE : View.INVISIBLE);
		updateTime();

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				Log.d("motion", "---f"+e1.getX()+","+velocityX);
				// velocityX is in pixels per second and positive only for rightward flings, so a
				// fast leftward fling never unlocks. A fling that is also a drag past swipeOffset
				// is left to the ACTION_UP check, so it unlocks once.
				if(velocityX > 1000 && dragOffset <= swipeOffset) {
					unlock();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {
				Log.d("motion", "---s"+e1.getX());
				// Measured from the gesture's down point, not the previous scroll event, so a
				// leftward drag gives a negative value.
				dragOffset = e2.getX() - e1.getX();
				if(animateView != null) {
					animateView.setTranslationX(dragOffset);
					// Fades as the drag grows: with swipeOffset 720, a 360-pixel drag gives 1 -
					// 0.5 + 0.2 = 0.7, and at the threshold the value is 0.2.
					animateView.setAlpha(1-dragOffset/swipeOffset+0.2f);
				}
				return true;
			}
		});

		// Posted so the gauge animation and ad lookup run on the UI thread after the constructor
		// returns. ObjectAnimator drives the drawable's percent property from 0 to endProgress
		// over one second through its setter.
		batteryImage.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator mgr = ObjectAnimator.ofInt(ScreenLockView.this.batteryDrawable, "percent", 0, endProgress);
				mgr.setDuration(1000);
				mgr.start();
				// Any earlier ad view is released before a new one is peeked. The ad container is
				// shown only when both the new ad view and adView exist; otherwise it is made
				// invisible, which keeps its space in the layout.
				if(SelsaTec.hasNativeAd("screenlock", 2)) {
					if(nativeAdView != null) {
						SelsaTec.destroyNativeAdView("screenlock", nativeAdView);
					}
					nativeAdView = SelsaTec.peekNativeAdViewWithLayout("screenlock", 2,
							R.layout.ivy_module_popup_native_ad_lockscreen, new ClientNativeAd.NativeAdClickListener() {
								@Override
								public void onNativeAdClicked(ClientNativeAd clientNativeAd) {
									unlock();
									Log.d("aaa","----risv1onNativeAdClicked1");
								}
							});
					if(nativeAdView != null && adView != null) {
						adParent.setVisibility(View.VISIBLE);
						adParent.setOnTouchListener(touchBlocker);
						adView.addView(nativeAdView);
						Log.d("aaa","----risv11");
					} else {
						adParent.setVisibility(View.INVISIBLE);
						Log.d("aaa","----risv21"+(nativeAdView == null));
					}
				} else {
					adParent.setVisibility(View.INVISIBLE);
					Log.d("aaa","----risv31");
				}
			}
		});
	}

	/**
	 * Passing true replaces the swipe listener on the root with touchBlocker, which ends swipe and
	 * fling unlocking for this view; passing false changes nothing.
	 */
	public void setBlockTouch(boolean block) {
		if(block) {
			getView().setOnTouchListener(touchBlocker);
		}
	}

	/**
	 * Returns false, so this listener consumes no touches and they pass on to the view's own
	 * handling.
	 */
	View.OnTouchListener touchBlocker = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};

	GestureDetector gestureDetector;
	/**
	 * Horizontal distance of the latest scroll in pixels, written by onScroll and read on release
	 * and on fling.
	 */
	float dragOffset;

	public LinearLayout getAdParent() {
		return adParent;
	}

	public ImageView getSettingButton() {
		return settingButton;
	}

	public ImageView getSliderBar() {
		return sliderBar;
	}

	BatteryDrawable batteryDrawable;

	public void bindViews(View v) {
		noPlugTip = (TextView) v
				.findViewById(R.id.ivy_module_popup_bv_no_plug_tip);
		batteryImage = (ImageView) v
				.findViewById(R.id.ivy_module_popup_bv_battery);
		batteryStatus = (ViewGroup) v
				.findViewById(R.id.ivy_module_popup_bv_battery_status);
		continueButton = (ImageView) v.findViewById(R.id.ivy_module_popup_bv_continue);
		speedButton = (ImageView) v
				.findViewById(R.id.ivy_module_popup_bv_speed);
		batteryBackground = (FrameLayout) v
				.findViewById(R.id.ivy_module_popup_battery_bac);
		trickleButton = (ImageView) v
				.findViewById(R.id.ivy_module_popup_bv_trickle);
		dateText = (TextView) v
				.findViewById(R.id.ivy_module_popup_bv_date);
		timeText = (TextView) v
				.findViewById(R.id.ivy_module_popup_bv_time);
		viewText = (TextView) v.findViewById(R.id.ivy_module_popup_tv_view);
		settingButton = (ImageView) v.findViewById(R.id.ivy_module_popup_iv_setting);
		sliderBar = (ImageView) v.findViewById(R.id.ivy_module_popup_battery_slider_bar);
		adView = (LinearLayout) v
				.findViewById(R.id.ivy_module_popup_bv_ad_view);
		adParent = (LinearLayout) v.findViewById(R.id.ivy_module_popup_bv_ad_par);
		animateView = (ViewGroup)v.findViewById(R.id.ivy_module_popup_bv_animate_view);
	}

	/**
	 * Formats the current moment twice in the default locale: HH:mm for a 24-hour clock, and E d/M
	 * for short weekday, day and month. At 14:07 on 5 March this gives 14:07 and a weekday
	 * followed by 5/3.
	 */
	public void updateTime() {
		long time = System.currentTimeMillis();
		Date now = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		timeText.setText(sdf.format(now));
		SimpleDateFormat weekDataFormat = new SimpleDateFormat("E d/M", Locale.getDefault());
		dateText.setText(weekDataFormat.format(now));
	}

	public View getView() {
		return rootGroup;
	}

	/**
	 * A null entry is ignored. Levels above 20 up to 99 choose yellow, 20 or below choose red, and
	 * anything above 99 chooses green. While charging, the charge-stage buttons are tinted; while
	 * unplugged, the no-plug tip is tinted. The gauge level is updated in both cases.
	 */
	public void updateBattery(BatteryEntry entry) {
		if(entry != null) {
			int level = entry.getLevel();
			if(entry.isCharging()) {
				batteryImage.setVisibility(View.VISIBLE);
				if(batteryStatus.getVisibility() != View.VISIBLE) {
					batteryStatus.setVisibility(View.VISIBLE);
				}
				if(noPlugTip.getVisibility() == View.VISIBLE) {
					noPlugTip.setVisibility(View.INVISIBLE);
				}
				if(level>20&&level<=99) {
					speedButton.setBackgroundResource(R.drawable.ivy_module_popup_shape_yellow);
					continueButton.setBackgroundResource(R.drawable.ivy_module_popup_shape_yellow);
					trickleButton.setBackgroundDrawable(null);
				} else if(level<=20) {
					trickleButton.setBackgroundDrawable(null);
					continueButton.setBackgroundDrawable(null);
					speedButton.setBackgroundResource(R.drawable.ivy_module_popup_shape_red);
				} else {
					speedButton.setBackgroundResource(R.drawable.ivy_module_popup_shape_green);
					continueButton.setBackgroundResource(R.drawable.ivy_module_popup_shape_green);
					trickleButton.setBackgroundResource(R.drawable.ivy_module_popup_shape_green);
				}
			} else {
				if(level>20&&level<=99) {
					noPlugTip.setBackgroundResource(R.drawable.ivy_module_popup_bv_text_bg_yellow);
				}else if(level<=20) {
					noPlugTip.setBackgroundResource(R.drawable.ivy_module_popup_bv_text_bg_red);
				}  else {
					noPlugTip.setBackgroundResource(R.drawable.ivy_module_popup_bv_text_bg);
				}
				// These visibility changes happen only while the status row is still visible, so
				// they apply once per switch from charging to unplugged.
				if(batteryStatus.getVisibility() == View.VISIBLE) {
					// In charge-only mode without allowUnplugged, the whole battery display is
					// hidden; otherwise the no-plug tip replaces the status row.
					if(Preference.isChargeOnly() && !allowUnplugged) {
						batteryStatus.setVisibility(View.GONE);
						noPlugTip.setVisibility(View.GONE);
						batteryImage.setVisibility(View.INVISIBLE);
					} else {
						batteryStatus.setVisibility(View.GONE);
						noPlugTip.setVisibility(View.VISIBLE);
					}
				}
			}
			batteryDrawable.updateLevel(level);
		}
	}

	/**
	 * Called from a completed swipe, a fling or an ad click. Nulling nativeAdView after releasing
	 * it means a second call does not release it again. When no listener is set, nothing else
	 * happens.
	 */
	public void unlock() {
		if(nativeAdView != null) {
			SelsaTec.destroyNativeAdView("screenlock", nativeAdView);
			nativeAdView = null;
		}
		if(unlockListener != null) {
			unlockListener.onUnlock();
		}
	}

	public interface UnlockListener {
		void onUnlock();
	}
}
