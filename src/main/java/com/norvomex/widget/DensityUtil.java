/*
 * Scales dp by the display density: 10 dp at density 2 gives 20 px.
 */
package com.norvomex.widget;

import android.content.Context;

public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
