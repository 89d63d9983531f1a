/*
 * Asks the user for a rating through an AlertDialog offering a five-star button and a mail button.
 * Mail swaps the dialog content to a feedback form whose submit cancels the dialog and reports
 * false with the typed contact and message. Five-star cancels the dialog, reports true with nulls,
 * then shows the five-star view in a separate WidgetContainer window. Any menu key, back key or
 * click on that window hides it and empties it. The static nested listeners reach the dialog's
 * package-private fields through a stored reference, and show must run first because it creates
 * every view they use.
 */
package ivy.evaluation.favorable_comment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import ivy.evaluation.R$id;
import ivy.evaluation.R$layout;
import ivy.evaluation.R$style;

public class FavorableDialog
{
  private View dialogView;

  /**
   * Package-private fields are read and written by the nested listener classes.
   */
  Dialog dialog;

  View fiveStarView;

  private TextView fiveStarButton;

  View mailView;

  private TextView mailButton;

  private TextView submitButton;

  EditText contactEdit;

  EditText messageEdit;

  Context context;

  private TextView appNameText;

  WidgetContainer widgetContainer;

  /**
   * One listener instance serves every container the five-star path creates.
   */
  WidgetContainer.IWidgetListener widgetListener = new WidgetClosingListener(this);

  public FavorableDialog(Context context)
  {
    this.context = context;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void show(String appName, final IEvaluationComplete callback)
  {
    dialog = new AlertDialog.Builder(context, R$style.hc_add_dialog).create();
    // The content is set after show because AlertDialog installs its own layout on first show,
    // which would replace dialogView if set earlier.
    dialog.show();

    Window window = dialog.getWindow();
    dialogView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_favorable_dialog_two, null);
    // The mail and five-star views are inflated once here and kept, so the listeners reuse the
    // same instances later.
    mailView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_favorable_type_two_mail, null);
    fiveStarView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_favorable_type_two_five_star, null);

    window.setContentView(dialogView);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    // AlertDialog sets this flag when its own content has no text editor; clearing it lets the
    // form's EditTexts bring up the soft keyboard.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    appNameText = dialogView.findViewById(R$id.ivy_evaluation_good_evaluation_app_name);
    // Plain concatenation, so a null appName is shown as "null".
    appNameText.setText("If you like " + appName + " please give");

    contactEdit = mailView.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_one);
    messageEdit = mailView.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_two);
    submitButton = mailView.findViewById(R$id.ivy_evaluation_btn_submit);
    fiveStarButton = dialogView.findViewById(R$id.ivy_evaluation_btn_five_star);
    mailButton = dialogView.findViewById(R$id.ivy_evaluation_btn_mail);

    fiveStarButton.setOnClickListener(new FiveStarClickListener(this, callback));

    mailButton.setOnClickListener(new MailClickListener(this));

    submitButton.setOnClickListener(new SubmitClickListener(this, callback));
  }

  final void dismissWidget()
  {
    if (widgetContainer != null)
    {
      widgetContainer.hide();
      // Detaching fiveStarView matters: the next five-star click adds it to a new container, and
      // adding a view that still has a parent throws IllegalStateException.
      widgetContainer.removeAllViews();
    }
  }

  static class FiveStarClickListener implements View.OnClickListener
  {
    final FavorableDialog dialog;

    final IEvaluationComplete complete;

    FiveStarClickListener(FavorableDialog dialog, IEvaluationComplete complete)
    {
      this.dialog = dialog;
      this.complete = complete;
    }

    @Override
    public void onClick(View v)
    {
      // The dialog is cancelled before the callback runs; the callback gets true with null contact
      // and message.
      dialog.dialog.cancel();

      if ( complete != null)
      {
        complete.onEvaluated(true, null, null);
      }

      // Each click builds a fresh container that replaces the field. The listener is attached only
      // after show, so events before that are not forwarded.
      dialog.widgetContainer = new WidgetContainer.Builder().build(dialog.context);
      dialog.widgetContainer.addView(dialog.fiveStarView);
      dialog.widgetContainer.show();
      dialog.widgetContainer.setWidgetListener(dialog.widgetListener);
    }
  }

  static class MailClickListener implements View.OnClickListener
  {
    final FavorableDialog dialog;

    MailClickListener(FavorableDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
      // The button view is replaced by the mail form; only submit can close the dialog from here.
      dialog.dialog.setContentView(dialog.mailView);
    }
  }

  static class SubmitClickListener implements View.OnClickListener
  {
    final FavorableDialog dialog;

    final IEvaluationComplete complete;

    SubmitClickListener(FavorableDialog dialog, IEvaluationComplete complete)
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
        // Text is read at click time; empty fields give empty strings, not null.
        complete.onEvaluated(false, dialog.contactEdit.getText().toString(), dialog.messageEdit.getText().toString());
      }
    }
  }

  static class WidgetClosingListener implements WidgetContainer.IWidgetListener
  {
    final FavorableDialog dialog;

    WidgetClosingListener(FavorableDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public boolean onMenu()
    {
      dialog.dismissWidget();

      // Returning false after dismissing lets WidgetContainer pass the key on to default handling.
      return false;
    }

    @Override
    public boolean onBack()
    {
      dialog.dismissWidget();

      return false;
    }

    @Override
    public void onClick()
    {
      dialog.dismissWidget();
    }
  }

  public interface IEvaluationComplete
  {
    public abstract void onEvaluated(boolean goodEvaluation, String contactInfo, String contactMessage);
  }
}
