package ivy.evaluation.favorable_comment;

import android.view.View;

/**
 * Mail path: closes the dialog and reports a bad rating with the typed text.
 */
class FavorableDialog$3 implements View.OnClickListener
{
  final FavorableDialog dialog;

  final FavorableDialog$IEvaluationComplete complete;

  FavorableDialog$3(FavorableDialog dialog, FavorableDialog$IEvaluationComplete complete)
  {
    this.dialog = dialog;
    this.complete = complete;
  }

  @Override
  public void onClick(View v)
  {
    dialog.dialog.cancel();

    if (complete != null)
    {
      // getText().toString() never yields null; empty fields give empty strings.
      complete.onEvaluated(false, dialog.contactEdit.getText().toString(), dialog.messageEdit.getText().toString());
    }
  }
}
