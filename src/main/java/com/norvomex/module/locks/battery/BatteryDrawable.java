/*
 * Draws a battery whose white outline fills the bounds and whose fill rises from the bottom edge
 * in proportion to percent. setPercent and updateLevel both store the value and schedule a redraw,
 * and draw reads it on the next frame. One Paint is shared by the outline and the fill, so draw
 * resets its style and colour before each shape.
 */
package com.norvomex.module.locks.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A battery outline filled to a percentage, red up to 20, yellow up to 99, green when full.
 * setPercent is the "percent" property the fill-up animation drives.
 */
public class BatteryDrawable extends Drawable {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int percent;

    public BatteryDrawable(Context context) {
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidateSelf();
    }

    public void updateLevel(int level) {
        setPercent(level);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setStyle(Paint.Style.STROKE);
        // The outline thickness scales with the drawable, e.g. a 40 px wide battery gets a 2 px
        // stroke.
        paint.setStrokeWidth(b.width() / 20f);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(b, paint);
        paint.setStyle(Paint.Style.FILL);
        // 20 and below take the first colour, 21 to 99 the second, and 100 or more the third.
        paint.setColor(percent <= 20 ? 0xFFE53935 : percent <= 99 ? 0xFFFDD835 : 0xFF43A047);
        // The fill's top edge sits percent hundredths of the height above the bottom, e.g. a
        // height of 200 at 35 percent puts it 70 px up.
        canvas.drawRect(b.left, b.bottom - b.height() * percent / 100f, b.right, b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha can make the paint see-through and only the
        // outline and fill are painted.
        return PixelFormat.TRANSLUCENT;
    }
}
