/*
 * Base for indicators that draw on a host view and animate it: subclasses supply draw and
 * createAnimators, while this class holds the view weakly and controls the animator list.
 * initAnimators must run before applyStatus, which otherwise does nothing.
 */
package ivy.news.view.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseIndicatorController {

	/**
	 * Weak so the controller doesn't keep a detached view alive; once it is cleared, the width
	 * reads as 0 and invalidation is skipped.
	 */
	private WeakReference<View> viewRef;

	private List<Animator> animators;

	public void setView(View view) {
		viewRef = new WeakReference<View>(view);
	}

	public View getView() {
		return viewRef != null ? viewRef.get() : null;
	}

	public int getViewWidth() {
		return getView() != null ? getView().getWidth() : 0;
	}

	public void invalidateView() {
		if (getView() != null) {
			// postInvalidate lets animator callbacks request a redraw from any thread.
			getView().postInvalidate();
		}
	}

	public abstract void draw(Canvas canvas, Paint paint);

	public abstract List<Animator> createAnimators();

	public void initAnimators() {
		animators = createAnimators();
	}

	public void applyStatus(AnimStatus animStatus) {
		if (animators != null) {
			int size = animators.size();
			for (int i = 0; i < size; i++) {
				Animator animator = animators.get(i);
				// An animator is only touched when its state differs from the requested one, so a
				// repeated START leaves running animators as they are.
				boolean isRunning = animator.isRunning();
				switch (animStatus) {
				case START:
					if (!isRunning)
						animator.start();
					break;
				case END:
					if (isRunning) 
						animator.end();
					break;
				case CANCEL:
					if (isRunning) 
						animator.cancel();
					break;
				default:
					break;
				}
			}
		}
	}

}
