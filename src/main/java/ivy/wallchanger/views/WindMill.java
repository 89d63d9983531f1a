package ivy.wallchanger.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Loading animation: four windmill blades that turn while start() runs; release() stops them.
 */
public class WindMill extends Box {

    public WindMill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(cx, cy - r / 8, cx + r, cy + r / 8, paint);
            canvas.rotate(90, cx, cy);
        }
    }
}
