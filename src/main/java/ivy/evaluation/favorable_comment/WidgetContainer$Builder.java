package ivy.evaluation.favorable_comment;

import android.content.Context;
import android.os.Build;

/**
 * Collects window settings for WidgetContainer; the defaults are touch-modal, focusable and no
 * touch interception.
 */
public class WidgetContainer$Builder
{
  boolean interceptTouch = false;

  boolean touchModal;

  boolean focusable;

  int screenOrientation;

  int windowFlags;

  int height;

  int width;

  int windowType;

  int gravity;

  public WidgetContainer$Builder()
  {
    touchModal = true;
    focusable = true;
    screenOrientation = 3;
    gravity = 0;
    width = -1;
    height = -1;
    // Window type and flags depend on whether the API level is 19 or higher.
    windowType = Build.VERSION.SDK_INT >= 19 ? 2005 : 2003;
    windowFlags = Build.VERSION.SDK_INT >= 19 ? 4785408 : 131072;
  }

  public WidgetContainer build(Context context)
  {
    return new WidgetContainer(context, this);
  }
}
