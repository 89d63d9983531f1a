/*
 * Draws a 3×3 grid of circles whose sizes and opacities pulse independently. For each of the nine
 * circles, createAnimators starts a scale animator (1 → 0.5 → 1) and an alpha animator (255 → 210
 * → 122 → 255) that share that circle's duration and delay. Their listeners write into the scales
 * and alphas arrays, indexed row * 3 + column, which draw reads on each frame.
 */
package ivy.news.view.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class BallGridPulseIndicator extends BaseIndicatorController {

	/**
	 * Per-circle state, indexed row * 3 + column; circles are fully opaque and full size until the
	 * animators run.
	 */
	int[] alphas = { 255, 255, 255, 255, 255, 255, 255, 255, 255 };

	float[] scales = { 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f };

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float circleSpacing = 4;
		// Three diameters plus two gaps fill the width minus two more gaps. E.g. width 100 gives
		// radius 14, a first center at 50 - 32 = 18, and centers at 18, 50 and 82.
		float radius = (getViewWidth() - circleSpacing * 4) / 6;
		float x = getViewWidth() / 2 - (radius * 2 + circleSpacing);
		// The vertical start is also taken from the width, so the grid is laid out as a square.
		float y = getViewWidth() / 2 - (radius * 2 + circleSpacing);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				canvas.save();
				float translateX = x + radius * 2 * j + circleSpacing * j;
				float translateY = y + radius * 2 * i + circleSpacing * i;
				// Translating to the center first makes the scale shrink each circle around its
				// own center.
				canvas.translate(translateX, translateY);
				canvas.scale(scales[i * 3 + j], scales[i * 3 + j]);
				paint.setAlpha(alphas[i * 3 + j]);
				canvas.drawCircle(0, 0, radius, paint);
				canvas.restore();
			}
		}
	}

	@Override
	public List<Animator> createAnimators() {
		List<Animator> animators = new ArrayList<Animator>();

		int[] durations = { 720, 1020, 1280, 1420, 1450, 1180, 870, 1450, 1060 };
		int[] delays = { -60, 250, -170, 480, 310, 30, 460, 780, 450 };

		for (int i = 0; i < 9; i++) {
			final int index = i;

			ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[] { 1, 0.5f, 1 });
			scaleAnim.setDuration(durations[i]);
			scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
			scaleAnim.setStartDelay(delays[i]);
			scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = (Float) animation.getAnimatedValue();
					invalidateView();
				}
			});
			scaleAnim.start();

			ValueAnimator alphaAnim = ValueAnimator.ofInt(new int[] { 255, 210, 122, 255 });
			alphaAnim.setDuration(durations[i]);
			alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
			alphaAnim.setStartDelay(delays[i]);
			alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Doesn't invalidate; the new alpha shows at the next redraw requested by the
					// scale listener.
					alphas[index] = (Integer) animation.getAnimatedValue();

				}
			});
			alphaAnim.start();

			animators.add(scaleAnim);
			animators.add(alphaAnim);
		}

		return animators;
	}

}
