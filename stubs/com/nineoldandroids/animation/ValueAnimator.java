/*
 * Stand-in for the nineoldandroids ValueAnimator (same member names): hands the work on to
 * android.animation.ValueAnimator.
 */
package com.nineoldandroids.animation;

public class ValueAnimator extends Animator {
    /** Repeat count that repeats forever. */
    public static final int INFINITE = -1;

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    private final android.animation.ValueAnimator valueAnimator;

    private ValueAnimator(android.animation.ValueAnimator valueAnimator) {
        super(valueAnimator);
        this.valueAnimator = valueAnimator;
    }

    public static ValueAnimator ofFloat(float... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    public static ValueAnimator ofInt(int... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofInt(values));
    }

    public ValueAnimator setDuration(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    public void setRepeatCount(int count) {
        valueAnimator.setRepeatCount(count);
    }

    public void setStartDelay(long delay) {
        valueAnimator.setStartDelay(delay);
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        valueAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimator.this);
            }
        });
    }

    public Object getAnimatedValue() {
        return valueAnimator.getAnimatedValue();
    }
}
