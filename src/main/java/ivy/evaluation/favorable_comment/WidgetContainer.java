/*
 * A FrameLayout that puts itself on screen as its own window through WindowManager, using
 * parameters gathered by Builder. show and hide are guarded by the attached flag, so repeated
 * calls do nothing. Clicks and the key-up of back and menu are forwarded to an IWidgetListener.
 * With interceptTouch set, the container takes every touch from its children, treats a tap as a
 * click, and moves the window under the finger once a drag passes 20 pixels.
 */
package ivy.evaluation.favorable_comment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class WidgetContainer extends FrameLayout implements View.OnClickListener
{
  private boolean attached = false;

  private WindowManager windowManager;

  WindowManager.LayoutParams layoutParams;

  private IWidgetListener listener;

  private boolean dragged = false;

  private float touchDownX;

  private float touchDownY;

  int screenHeight;

  boolean interceptTouch;

  WidgetContainer(Context context, Builder builder)
  {
    super(context);

    interceptTouch = builder.interceptTouch;

    int type = builder.windowType;
    int flag = builder.windowFlags;

    // Builder defaults both touchModal and focusable to true, so these flags are added only when a
    // field is false.
    if ( !builder.touchModal)
    {
      flag |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    if ( !builder.focusable)
    {
      flag |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    // TRANSPARENT lets areas the content does not draw show what lies beneath.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(builder.width, builder.height, type, flag, PixelFormat.TRANSPARENT);
    params.gravity = builder.gravity;
    params.screenOrientation = builder.screenOrientation;
    layoutParams = params;

    windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    // Read once at construction; drag positions use this value even if the display later rotates.
    screenHeight = windowManager.getDefaultDisplay().getHeight();

    setOnClickListener(this);

    // IMMERSIVE_STICKY exists only from API 19, so the immersive flags are applied only above
    // JELLY_BEAN_MR2.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
    {
      setFitsSystemWindows(true);
      setSystemUiVisibility(SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
          | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  @Override
  public void onClick(View v)
  {
    if ( listener != null)
    {
      listener.onClick();
    }
  }

  public void show()
  {
    // The flag prevents adding the view twice; if addView throws, attached stays false and a later
    // show tries again.
    if ( !attached && windowManager != null) try
    {
      windowManager.addView(this, layoutParams);

      attached = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void hide()
  {
    if (attached && windowManager != null) try
    {
      // Cleared before removeView, so the container counts as hidden even if the removal throws.
      attached = false;

      windowManager.removeView(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setWidgetListener(IWidgetListener widgetListener)
  {
    listener = widgetListener;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    switch (event.getKeyCode())
    {
      case KeyEvent.KEYCODE_BACK:
        // Only ACTION_UP consults the listener, and a true result consumes the key; down events
        // and false results go to default handling.
        if (event.getAction() != KeyEvent.ACTION_UP || listener == null || !listener.onBack())
        {
          return super.dispatchKeyEvent(event);
        }

        return true;

      case KeyEvent.KEYCODE_MENU:
        if (event.getAction() != KeyEvent.ACTION_UP || listener == null || !listener.onMenu())
        {
          return super.dispatchKeyEvent(event);
        }

        return true;
    }

    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // When true, every touch goes to this view's onTouchEvent rather than to its children.
    return interceptTouch;
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent ev)
  {
    if( !interceptTouch)
    {
      return super.onTouchEvent(ev);
    }

    int action = ev.getAction();

    if (action == MotionEvent.ACTION_UP)
    {
      // A gesture that dragged, or has no listener, ends without a click.
      if (dragged || listener == null)
      {
        return super.onTouchEvent(ev);
      }

      listener.onClick();

      return true;
    }
    else if (action == MotionEvent.ACTION_DOWN)
    {
      touchDownX = ev.getRawX();
      touchDownY = ev.getRawY();

      dragged = false;

      // Returning true on down makes the later move and up events arrive here.
      return true;
    }
    else if (action == MotionEvent.ACTION_MOVE)
    {
      float deltaX = ev.getRawX() - touchDownX;
      float deltaY = ev.getRawY() - touchDownY;

      // The anchor resets after each step, so the 20-pixel threshold applies per step rather than
      // from the first touch.
      if (Math.abs(deltaX) > 20 || Math.abs(deltaY) > 20)
      {
        dragged = true;

        touchDownX = ev.getRawX();
        touchDownY = ev.getRawY();

        // Example: screenHeight 1920, rawY 1000 and height 200 give y = 820; rawX 500 and width
        // 300 give x = 350.
        layoutParams.x = (int)touchDownX - getWidth() / 2;
        layoutParams.y = screenHeight - (int)touchDownY - getHeight() / 2;

        windowManager.updateViewLayout(this, layoutParams);
      }
    }

    return super.onTouchEvent(ev);
  }

  public static class Builder
  {
    /**
     * interceptTouch stays false unless set, so children receive touches by default.
     */
    boolean interceptTouch = false;

    boolean touchModal;

    boolean focusable;

    int screenOrientation;

    int windowFlags;

    int height;

    int width;

    int windowType;

    int gravity;

    public Builder()
    {
      touchModal = true;
      focusable = true;
      screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
      gravity = Gravity.NO_GRAVITY;
      width = ViewGroup.LayoutParams.MATCH_PARENT;
      height = ViewGroup.LayoutParams.MATCH_PARENT;
      // TYPE_TOAST is used from KitKat on and TYPE_SYSTEM_ALERT below it.
      windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
      // From KitKat on, the flags let the window show over the lock screen and lay out fullscreen;
      // below it only FLAG_ALT_FOCUSABLE_IM is set.
      windowFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
          | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
          : WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
    }

    public WidgetContainer build(Context context)
    {
      return new WidgetContainer(context, this);
    }
  }

  public interface IWidgetListener
  {
    /**
     * Return true to consume the key, or false to let WidgetContainer pass it on.
     */
    public abstract boolean onBack();

    public abstract boolean onMenu();

    public abstract void onClick();
  }
}
