package ivy.news.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norvomex.news.R$styleable;

/**
 * The loading indicator: a pulsing ball grid drawn by BallGridPulseIndicator in the
 * indicator_color, animated while the view is attached.
 */
public class AVLoadingIndicatorView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final BaseIndicatorController controller = new BallGridPulseIndicator();
	private boolean started;

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.AVLoadingIndicatorView);
		paint.setColor(a.getColor(R$styleable.AVLoadingIndicatorView_indicator_color, Color.WHITE));
		a.recycle();
		controller.setView(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// createAnimators starts them, so only a later attach needs START.
		if (started) {
			controller.applyStatus(AnimStatus.START);
		} else {
			controller.initAnimators();
			started = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		controller.applyStatus(AnimStatus.CANCEL);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		controller.draw(canvas, paint);
	}
}
