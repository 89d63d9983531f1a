/*
 * An EditText that draws a 6-pixel underline along its bottom edge and switches the line between
 * the focus and unfocus color resources whenever focus changes.
 */
package ivy.evaluation.favorable_comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import ivy.evaluation.R$color;

public class LineEditText extends EditText
{
  private Paint paint;

  @SuppressWarnings("deprecation")
  public LineEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    paint = new Paint();
    paint.setStrokeWidth(6);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(getResources().getColor(R$color.ivy_evaluation_edit_unfocus));
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Adding getScrollY keeps the line at the visible bottom while the text scrolls; with height
    // 100 and scrollY 40 the line is drawn at y = 139.
    canvas.drawLine(0, getHeight() - 1 + getScrollY(), getWidth() - 1, getHeight() - 1 + getScrollY(), paint);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
  {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);

    if (focused)
    {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(getResources().getColor(R$color.ivy_evaluation_edit_focus));
      // invalidate forces a redraw so the new color appears at once.
      invalidate();
    }
    else
    {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(getResources().getColor(R$color.ivy_evaluation_edit_unfocus));
      invalidate();
    }
  }
}
