package ivy.evaluation.favorable_comment;

import android.view.View;

/**
 * Swaps the dialog content to the mail form; the dialog stays open.
 */
class FavorableDialog$2 implements View.OnClickListener
{
  final FavorableDialog dialog;

  FavorableDialog$2(FavorableDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    dialog.dialog.setContentView(dialog.mailView);
  }
}
