/*
 * Draws a filled square in the loading colour and spins the whole view with a rotation animator.
 * WindMill reuses the package-visible paint and the start()/release() pair.
 */
package ivy.wallchanger.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import ivy.wallchanger.R;

/**
 * Loading animation: a box that turns round while start() runs; release() stops it.
 */
public class Box extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator turn;

    public Box(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.ivy_wallchanger_loading));
    }

    public void start() {
        // Each call makes a new animator that turns 0 to 360 degrees every 1.5 s, forever, at
        // constant speed.
        turn = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).setDuration(1500);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.start();
    }

    /**
     * Does nothing if start() never ran.
     */
    public void release() {
        if (turn != null) {
            turn.cancel();
            turn = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // s is a quarter of the shorter edge, so the square spans half of it. For a 200×120 view,
        // s = 30, giving a 60-pixel square centred at (100, 60).
        int s = Math.min(getWidth(), getHeight()) / 4;
        canvas.drawRect(getWidth() / 2 - s, getHeight() / 2 - s, getWidth() / 2 + s, getHeight() / 2 + s, paint);
    }
}
