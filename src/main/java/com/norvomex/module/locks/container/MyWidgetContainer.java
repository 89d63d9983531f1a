/*
 * Wraps content in a FrameLayout that adds itself to WindowManager as its own overlay window. A
 * Builder collects size, orientation, window type and flags, and the constructor turns them into
 * WindowManager.LayoutParams. show and hide attach and remove that window. While attached, the
 * container hides the system bars, sends back-key releases to the lock and battery pagers, and
 * uses the builder to decide whether children see touches.
 */
package com.norvomex.module.locks.container;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvomex.module.locks.battery.BatteryView;
import com.norvomex.module.locks.keyguard.ScreenView;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * 弹出视图容器
 */
public class MyWidgetContainer extends FrameLayout implements View.OnClickListener {

    /**
     * 上下文
     */
    public Context context;
    /**
     * WindowManager
     */
    private WindowManager windowManager;
    /**
     * 布局参数
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * 屏幕高度
     */
    int screenHeight;

    /**
     * 触摸拦截事件
     */
    boolean interceptTouch;
    public static Handler handler = null;

    /**
     * 构造函数
     */
    public MyWidgetContainer(Context context, Builder builder) {
        super(context);
        this.context = context;
        // 布局所需参数
        interceptTouch = builder.fullscreen;
        int type = builder.windowType;
        int flags = builder.windowFlags;
        // The builder defaults leave touchModal and focusable true, so neither flag is added. The
        // window then consumes all pointer events, including those outside its bounds, and can
        // take key focus, which dispatchKeyEvent needs in order to see the back key.
        if (!builder.touchModal) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        // 不可获得焦点
        if (!builder.focusable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // PixelFormat.TRANSPARENT lets whatever lies beneath show through where the children draw
        // nothing.
        layoutParams = new WindowManager.LayoutParams(builder.width, builder.height, type, flags, PixelFormat.TRANSPARENT);
        layoutParams.gravity = builder.gravity;
        /**
         * See {@link WindowManager.LayoutParams}
         */
        layoutParams.screenOrientation = builder.orientation; // 屏幕方向控制
        // Windows Manager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display= windowManager.getDefaultDisplay();
        // The height is read once at construction, so a later rotation or display change does not
        // update it.
        screenHeight=display.getHeight();
        setOnClickListener(this);

        // An SDK above JELLY_BEAN_MR2 means KitKat or later, where immersive sticky mode exists;
        // older releases only get the status bar hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            setFitsSystemWindows(true);
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }else {
            setFitsSystemWindows(true);
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Create FrameLayout.LayoutParams for add view; only width, height and gravity are used
     *
     * @param width   view width
     * @param height  view height
     * @param gravity FrameLayout gravity
     * @return FrameLayout.LayoutParams
     */
    public FrameLayout.LayoutParams createLayoutParams(int width, int height, int gravity, int system, int keyguard) {
        return new FrameLayout.LayoutParams(width, height, gravity);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示自定义视图
     */
    public synchronized void show() {
        if (windowManager != null) {
            try {
                // A failed addView, for example on a container already shown or with a window type
                // the app may not use, is only printed, so show returns normally with no window on
                // screen.
                windowManager.addView(this, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏自定义视图
     */
    public synchronized void hide() {
        // remove windows
        if (windowManager != null) {
            try {
                // removeView throws for a view that is not attached, so a second hide just prints
                // the stack trace.
                windowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按压事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: // 返回键
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // On a back-key release while LockWidgetManager reports not locked, each pager
                    // that exists moves to page 1. The event then still goes to super in every
                    // case.
                    if (!LockWidgetManager.getNewsBuilder(context).isLocked()) {
                        if (ScreenView.getViewPager() != null) {
                            ScreenView.getViewPager().setCurrentItem(1);
                        }
                        if (BatteryView.getViewPager() != null) {
                            BatteryView.getViewPager().setCurrentItem(1);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU: // 菜单键
                if (event.getAction() == KeyEvent.ACTION_UP) {
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning the builder's fullscreen flag means a true value would route every touch to
        // this container's own onTouchEvent and click handling instead of to its children.
        return interceptTouch;
    }

    public static void setHandler(Handler handlerData) {
        // Replaces the single process-wide handler that every container shares.
        handler = handlerData;
    }

    public static class Builder {

        /**
         * Only orientation, width and height have setters; the other fields keep these defaults
         * for every container built.
         */
        boolean fullscreen = false;
        /**
         * Can get focus
         */
        boolean focusable = true;
        /**
         * Touch window modal
         */
        boolean touchModal = true;
        /**
         * Orientation
         */
        int orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        /**
         * Gravity
         */
        int gravity = Gravity.NO_GRAVITY;
        /**
         * Width and height
         */
        int width, height;
        /**
         * Window type
         */
        int windowType;
        /**
         * Window flags
         */
        int windowFlags;

        public Builder() {
            width = ViewGroup.LayoutParams.FILL_PARENT;
            height = ViewGroup.LayoutParams.FILL_PARENT;
            // The defaults depend on the SDK. From KitKat on, the window is TYPE_TOAST with
            // keyguard-dismissing, show-when-locked, inset-decor and full-screen flags; before
            // KitKat it is TYPE_SYSTEM_ALERT with no flags.
            windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            windowFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR|WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN : 0;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public Builder setWidth(int value) {
            width = value;
            return this;
        }

        public Builder setHeight(int value) {
            height = value;
            return this;
        }

        public MyWidgetContainer build(Context context) {
            // The constructor reads the builder's fields once, so changing the builder afterwards
            // does not affect an already built container.
            return new MyWidgetContainer(context, this);
        }

    }
}
