/*
 * Builds the view for one desktop item: an icon above a white title of at most two lines, sized
 * from the shared DeviceProfile. applyFromAppInfo fills a missing title through the IconCache. It
 * then uses the item's own drawable, or else the cached bitmap for the item's launch intent. The
 * view is tagged with the item so click handling and the grid can read it back.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** An icon with its title below, as the desktop shows apps and the launcher's own items. */
public class BubbleTextView extends TextView {
    final DeviceProfile profile;

    public BubbleTextView(Context context) {
        super(context);
        profile = LauncherAppState.getInstance().getDeviceProfile();
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSizePx);
        setCompoundDrawablePadding(profile.iconDrawablePaddingPx);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void applyFromAppInfo(AppInfo info) {
        IconCache cache = LauncherAppState.getInstance().getIconCache();
        if (info.title == null) {
            cache.getTitleAndIcon(info, info.launcherActivityInfo, false);
        }
        Drawable icon = info.getIconDrawable();
        // AppInfo's own getIconDrawable returns null, so a plain app takes the cached bitmap here.
        setIcon(icon != null ? icon : new BitmapDrawable(getResources(), cache.getIcon(info.getIntent(), info.user)));
        setText(info.title);
        setTag(info);
    }

    void setIcon(Drawable icon) {
        icon.setBounds(0, 0, profile.iconSizePx, profile.iconSizePx);
        setCompoundDrawables(null, icon, null, null);
    }
}
