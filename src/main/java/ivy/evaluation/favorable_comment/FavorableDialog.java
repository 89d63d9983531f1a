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

/**
 * Rating prompt: a five-star button or a mail form, reported through IEvaluationComplete.
 */
public class FavorableDialog
{
  private View dialogView;

  /**
   * Package-private fields are read and written by the FavorableDialog$N listener classes.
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

  /**
   * Null until the five-star button is tapped; dismissWidget tolerates null.
   */
  WidgetContainer widgetContainer;

  WidgetContainer$IWidgetListener widgetListener = new FavorableDialog$4(this);

  public FavorableDialog(Context context)
  {
    this.context = context;
  }

  /**
   * Each call builds a new dialog; callback may be null, and the listeners check it.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void show(String appName, final FavorableDialog$IEvaluationComplete callback)
  {
    dialog = new AlertDialog.Builder(context, R$style.hc_add_dialog).create();
    // Shown before setContentView, so the custom view replaces the content AlertDialog sets up on
    // show.
    dialog.show();

    Window window = dialog.getWindow();
    dialogView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_favorable_dialog_two, null);
    // Both alternate views are inflated up front; the mail button swaps to mailView and the
    // five-star flow reuses fiveStarView.
    mailView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_favorable_type_two_mail, null);
    fiveStarView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_favorable_type_two_five_star, null);

    window.setContentView(dialogView);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    // Clearing this flag lets the soft keyboard appear for the edit fields.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    appNameText = (TextView)dialogView.findViewById(R$id.ivy_evaluation_good_evaluation_app_name);
    // A null appName is printed as "null".
    appNameText.setText("If you like " + appName + " please give");

    contactEdit = (EditText)mailView.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_one);
    messageEdit = (EditText)mailView.findViewById(R$id.ivy_evaluation_favorable_type_two_edit_two);
    submitButton = (TextView)mailView.findViewById(R$id.ivy_evaluation_btn_submit);
    fiveStarButton = (TextView)dialogView.findViewById(R$id.ivy_evaluation_btn_five_star);
    mailButton = (TextView)dialogView.findViewById(R$id.ivy_evaluation_btn_mail);

    fiveStarButton.setOnClickListener(new FavorableDialog$1(this, callback));

    mailButton.setOnClickListener(new FavorableDialog$2(this));

    submitButton.setOnClickListener(new FavorableDialog$3(this, callback));
  }

  /**
   * removeAllViews detaches fiveStarView so a later tap can add it to a new container.
   */
  final void dismissWidget()
  {
    if (widgetContainer != null)
    {
      widgetContainer.hide();
      widgetContainer.removeAllViews();
    }
  }
}
