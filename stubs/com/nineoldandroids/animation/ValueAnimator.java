/*
 * Stand-in for the nineoldandroids ValueAnimator in the obfuscated form this code calls: hands
 * the work on to android.animation.ValueAnimator.
 */
package com.nineoldandroids.animation;

public class ValueAnimator extends Animator {
    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    private final android.animation.ValueAnimator valueAnimator;

    private ValueAnimator(android.animation.ValueAnimator valueAnimator) {
        super(valueAnimator);
        this.valueAnimator = valueAnimator;
    }

    /** ofFloat */
    public static ValueAnimator a(float[] values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    /** ofInt */
    public static ValueAnimator a(int[] values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofInt(values));
    }

    /** setDuration */
    public ValueAnimator a(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    /** setRepeatCount; -1 repeats forever */
    public void a(int count) {
        valueAnimator.setRepeatCount(count);
    }

    /** setStartDelay */
    public void c(long delay) {
        valueAnimator.setStartDelay(delay);
    }

    /** addUpdateListener */
    public void a(final AnimatorUpdateListener listener) {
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
