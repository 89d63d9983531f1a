/*
 * Converts the screen-independent grid and icon sizes into pixels once, using the display's
 * metrics.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** The grid and icon sizes in pixels for this screen. */
public class DeviceProfile {
    public final int numColumns;
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int cellHeightPx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        numColumns = inv.numColumns;
        iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, inv.iconSize, dm);
        iconTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, inv.iconTextSize, dm);
        iconDrawablePaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        // The cell fits the icon, a 4 dp gap and three times the text size; at 2 px per dp and per
        // sp that is 96 + 8 + 3 × 24 = 176 px.
        cellHeightPx = iconSizePx + iconDrawablePaddingPx + 3 * iconTextSizePx;
    }
}
