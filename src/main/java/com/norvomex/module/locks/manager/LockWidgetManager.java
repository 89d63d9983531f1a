/*
 * Acts as a singleton through which the lock module is started, password setup and mode are
 * routed, lock screens are shown, and event handlers are kept. init must run first, because it
 * stores the application context that the mode, showView and createUnlockView methods read. The
 * overlay container and view live in fields until the shared widgetListener hides and clears them.
 * Static fields lazily cache one NewsBuilder and one popup view.
 */
package com.norvomex.module.locks.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.norvomex.module.locks.PopupWork;
import com.privacy.security.launcher.R;
import com.norvomex.module.locks.applock.SettingPasswordActivity;
import com.norvomex.module.locks.applock.SetupPattern;
import com.norvomex.module.locks.applock.UnlockActivity;
import com.norvomex.module.locks.applock.UnlockView;
import com.norvomex.module.locks.battery.BatteryService;
import com.norvomex.module.locks.container.LocalDB;
import com.norvomex.module.locks.container.MyWidgetContainer;
import com.norvomex.module.locks.container.Preference;
import com.norvomex.module.locks.keyguard.IWidgetListener;
import com.norvomex.module.locks.keyguard.KeyGuard;
import com.norvomex.module.locks.model.Account;
import com.selsatec.client.SelsaTec;

import ivy.news.main.IEvent;
import ivy.news.main.NewsBuilder;
import ivy.news.main.NewsConfig;

import java.util.HashMap;

import org.json.JSONObject;

public final class LockWidgetManager {

	/**
	 * Being static and keyed by event type, the map holds one handler per type, and a later
	 * registration replaces the earlier one.
	 */
	private static final HashMap<IWidgetEvent.EventType, Object> eventHandlers = new HashMap<>();

	private volatile static LockWidgetManager instance = null;

	static View popupView;
	static NewsBuilder newsBuilder;

	private Context appContext;
	private PasswordMode passwordMode = PasswordMode.PATTERN;

	public enum ViewType {
		UNLOCK_VIEW("UNLOCK_VIEW", 0), UNLOCK_VIEW_ACTIVITY("UNLOCK_VIEW_ACTIVITY", 1), SCREEN_LOCK_VIEW("SCREEN_LOCK_VIEW", 2), BATTERY_VIEW("BATTERY_VIEW", 3);

		private final String label;
		private final int code;

		ViewType(String label, int code) {
			this.label = label;
			this.code = code;
		}
	}

	public enum EnableType {
		SCREEN_LOCK_ENABLE("SCREEN_LOCK_ENABLE", 0), BATTERY_SCREEN_LOCK_ENABLE("BATTERY_SCREEN_LOCK_ENABLE", 1), BATTERY_ENABLE("BATTERY_ENABLE", 2);

		private final String label;
		private final int code;

		EnableType(String label, int code) {
			this.label = label;
			this.code = code;
		}

	}

	public enum PasswordMode {
        KEYPAD(0), PATTERN(1);

        private final int code;

        PasswordMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code other than 0 maps to PATTERN, so fromCode(1) and an unknown stored 7 both give
         * PATTERN.
         */
        public static PasswordMode fromCode(int code) {
            switch (code) {
                case 0:
                    return KEYPAD;
                default:
                    return PATTERN;
            }
        }
    }

    UnlockView unlockView;
	MyWidgetContainer unlockContainer;

	private LockWidgetManager() {
	}

	public Context getAppContext() {
		return appContext;
	}

	/**
	 * PopupWork and BatteryService are started on every call. Only the first call, while
	 * appContext is still null, captures the application context and runs Account.init.
	 */
	public LockWidgetManager init(Context context) {
		Preference.init(context);
		context.startService(new Intent(context, PopupWork.class));
		context.startService(new Intent(context, BatteryService.class));
		if (context == null) {
			throw new Error("LockWidgetManager.init() method context is null!!");
		}
		if (appContext == null) {
			appContext = context.getApplicationContext();
			Account.init(true);
		}

		return this;
	}

	/**
	 * The "set" extra tells SetupPattern which setup to show: byte 0 for the keypad or 1 for the
	 * pattern, chosen here from the stored mode. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
	 * context start it.
	 */
	public LockWidgetManager openPatternOrKeypadSetup(Context context, String accountName) {
		context
				.startActivity(new Intent(context, SetupPattern.class)
						.putExtra("accountName", accountName)
						.putExtra("set",
								getPasswordMode() == PasswordMode.KEYPAD ? (byte) 0 : (byte) 1)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}

	public LockWidgetManager openKeypadSetup(Context context, String accountName) {
		context
				.startActivity(new Intent(context, SetupPattern.class)
						.putExtra("accountName", accountName)
						.putExtra("set", (byte) 0)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}

	public LockWidgetManager openPatternSetup(Context context, String accountName) {
		context
				.startActivity(new Intent(context, SetupPattern.class)
						.putExtra("accountName", accountName)
						.putExtra("set", (byte) 1)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}

	public LockWidgetManager openPasswordSettings(Context context) {
		context.startActivity(new Intent(context, SettingPasswordActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return this;
	}

	public String getSavedPassword(){
	    return Preference.getSavedPassword();
    }

	public LockWidgetManager setAccountPassword(String accountName, String password) {
		Account.get(accountName).setPassword(password);
		return this;
	}

	public String getAccountPassword(String accountName) {
        return Account.get(accountName).getPassword();
	}

	/**
	 * Reads the code stored under "_PASSWORD_MODE_" and falls back to PATTERN's code 1 when
	 * nothing is stored.
	 */
	public PasswordMode getPasswordMode() {
		return PasswordMode.fromCode(LocalDB.getInt(appContext, "_PASSWORD_MODE_", PasswordMode.PATTERN.getCode()));
	}

	public LockWidgetManager setPasswordMode(PasswordMode mode) {
		// Writes and notifies Account only on a real change, so setting PATTERN while PATTERN is
		// stored does nothing.
		if (mode != getPasswordMode()) {
			LocalDB.put(appContext, "_PASSWORD_MODE_", Integer.valueOf(mode.getCode()));
			Account.onPasswordModeChanged();
		}
		return this;
	}

	public LockWidgetManager showView(ViewType viewType) {
		switch (viewType) {
			case UNLOCK_VIEW:
				// Each call builds a new overlay and overwrites the fields, so an overlay still
				// shown is hidden and released first.
				widgetListener.onFinish();
				// The container fills the screen in portrait. The view is added as a full-screen
				// TYPE_SYSTEM_ERROR window laid out in screen coordinates, so it draws over other
				// apps.
				unlockContainer = new MyWidgetContainer.Builder()
						.setHeight(WindowManager.LayoutParams.MATCH_PARENT)
						.setWidth(WindowManager.LayoutParams.MATCH_PARENT)
						.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						.build(appContext);
				unlockView = new UnlockView(appContext);
				unlockView.setWidgetListener(widgetListener);
				View view = unlockView.getRootView();
				unlockContainer.addView(view, unlockContainer.createLayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT,
						Gravity.CENTER,
						WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN)
				);
				unlockContainer.show();
				break;
			case UNLOCK_VIEW_ACTIVITY:
				appContext.startActivity(new Intent(appContext, UnlockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
			case SCREEN_LOCK_VIEW:
				KeyGuard.show(appContext);
				break;
			case BATTERY_VIEW:
                BatteryService.setCharging(appContext, true);
				break;
		}
		return this;
	}

    /**
     * The listener does nothing on finish, and the view is not stored in the manager's fields, so
     * the caller owns showing and releasing it.
     */
    public UnlockView createUnlockView() {
        UnlockView view = new UnlockView(appContext);
        view.setWidgetListener(new IWidgetListener() {
            @Override
            public void onFinish() {
            }
        });
        return view;
    }

	public LockWidgetManager registerEvent(IWidgetEvent.EventType eventName, Object event) {
		// Null handlers and handlers of the wrong interface are dropped silently, so a
		// SettingEvent passed for UN_LOCK_SUCCESS is never stored.
		if (event != null && eventName.getEventClass().isInstance(event)) {
			eventHandlers.put(eventName, event);
		}
		return this;
	}

	/**
	 * Returns null when no handler was registered. Callers cast the result to the type's
	 * interface.
	 */
	public Object getEvent(IWidgetEvent.EventType eventName) {
		return eventHandlers.get(eventName);
	}

	// Removes the overlay unlock view once the unlock view reports it is finished.
	private IWidgetListener widgetListener = new IWidgetListener() {
		@Override
		public void onFinish() {
			// The null check makes a repeated onFinish, or one before any overlay exists, do
			// nothing.
			if (unlockContainer != null) {
				unlockContainer.hide();
				if(unlockView!=null){
					unlockView.release();
				}

				unlockContainer = null;
				unlockView = null;
			}
		}
	};

	public static synchronized LockWidgetManager getInstance() {
		if (instance == null) {
			synchronized (LockWidgetManager.class) {
				if (instance == null) instance = new LockWidgetManager();
			}
		}
		return instance;
	}

	/**
	 * Built once from the cached NewsBuilder, so the context matters only on the first call.
	 */
	public static View getPopupView(Context context) {
		if (popupView == null) {
			popupView = getNewsBuilder(context).createView();
		}
		return popupView;
	}

	public static NewsBuilder getNewsBuilder(Context context) {
		if (newsBuilder == null) {
			String colors[]=new String[]{"#b9344b","#d38a3c","#cabf33","#7ba050","#2e847c","#3c7cbc","#8458a9"};

			String extraData= SelsaTec.getExtraData();

			// Both values default to 6 and keep that default when a key is absent or the extra
			// data is not valid JSON, because the exception is swallowed. For example,
			// {"cacheDuration":3} gives 3 and 6.
			int cacheDuration=6;
			int nativeAdInterval=6;

			try {
				JSONObject object=new JSONObject(extraData);
				cacheDuration=object.optInt("cacheDuration",6);
				nativeAdInterval=object.optInt("nativeAdInterval",6);
			}catch (Exception e){}

			// Uses the popup icon, white and the seven-colour palette, and sends preview and
			// load-complete actions to SelsaTec.track. The builder is stored statically, so later
			// calls ignore their context.
			NewsConfig config = new NewsConfig(R.drawable.ivy_module_popup_new_icon,Color.WHITE,colors)
					.setEvent(IEvent.EventType.ACTION_EVENT, new IEvent.ActionEvent() {
						@Override
						public void onPreview(String action) {
							SelsaTec.track("新闻统计","新闻界面预览-2","",1);
						}

						@Override
						public void onLoaded(String action) {
							SelsaTec.track("新闻统计","新闻界面加载完成-3","",1);
						}
					})
					.setCacheDuration(cacheDuration)
					.setNativeAdInterval(nativeAdInterval);
			newsBuilder = new NewsBuilder(context, config);
		}
		return newsBuilder;
	}
}
