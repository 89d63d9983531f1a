package ivy.evaluation.favorable_comment;

import android.view.View;

/**
 * Five-star path: closes the dialog, reports a good rating, then shows fiveStarView in an overlay.
 */
class FavorableDialog$1 implements View.OnClickListener
{
  final FavorableDialog dialog;

  final FavorableDialog$IEvaluationComplete complete;

  FavorableDialog$1(FavorableDialog dialog, FavorableDialog$IEvaluationComplete complete)
  {
    this.dialog = dialog;
    this.complete = complete;
  }

  @Override
  public void onClick(View v)
  {
    dialog.dialog.cancel();

    if ( complete != null)
    {
      // A good rating carries no contact details, so both strings are null.
      complete.onEvaluated(true, null, null);
    }

    // fiveStarView must have no parent here; dismissWidget's removeAllViews ensures that.
    dialog.widgetContainer = new WidgetContainer$Builder().build(dialog.context);
    dialog.widgetContainer.addView(dialog.fiveStarView);
    dialog.widgetContainer.show();
    dialog.widgetContainer.setWidgetListener(dialog.widgetListener);
  }
}
