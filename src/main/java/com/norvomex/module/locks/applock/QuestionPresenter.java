/*
 * Guards an action behind the stored security question. With no answer saved,
 * checkSecurityQuestion calls onSuccess at once. Otherwise it shows a system-alert dialog with the
 * saved question and an answer box. A correct answer dismisses the dialog and calls onSuccess. A
 * wrong one shows a toast and clears the input. The No button or a cancel of the dialog calls
 * onCancel.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.container.Preference;

public class QuestionPresenter {
    public static void checkSecurityQuestion(final Context context,
                                              final SuccessListener listener) {
        // An empty saved answer counts as no question being set.
        if (!Preference.getSecurityAnswer().equals("")) {
            String[] questionSpinner = context.getResources().getStringArray(R.array.ivy_module_popup_quespinner);
            // The saved index selects the question text at 145, so it must fall within the string
            // array's bounds.
            int selectquestionindex = Preference.getSecurityQuestionIndex();
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert).create();
            // A system-alert window type lets the dialog appear over other apps' windows, which
            // needs the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // The content view is set after show() because AlertDialog installs its own layout on
            // first show and would otherwise replace this one.
            dialog.show();
            // Touching outside does not close the dialog, but back still cancels it and reaches
            // the cancel listener.
            dialog.setCanceledOnTouchOutside(false);
            // Clearing this flag lets the soft keyboard open for the answer field.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.ivy_module_popup_answer_question_action);
            final EditText answerInput = window.findViewById(R.id.ivy_module_popup_get_answer);
            TextView titlemessage = window.findViewById(R.id.ivy_module_popup_tv_dialog_message);
            titlemessage.setText(questionSpinner[selectquestionindex]);
            TextView yesTextView = window.findViewById(R.id.ivy_module_popup_ansYes);
            yesTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Exact, case-sensitive comparison with no trimming, so "Paris" does not match
                    // "paris".
                    if (answerInput.getText().toString()
                            .equals(Preference.getSecurityAnswer())) {
                        // dismiss, not cancel: the cancel listener would report onCancel too
                        dialog.dismiss();
                        listener.onSuccess();
                    } else {
                        Toast.makeText(
                                context,
                                context.getResources().getString(
                                        R.string.ivy_module_popup_question_ans_wrong),
                                Toast.LENGTH_LONG).show();
                        // The dialog stays open after a wrong answer, so the user can try again.
                        answerInput.setText(null);
                    }
                }
            });

            TextView noTextView = window.findViewById(R.id.ivy_module_popup_ansNo);
            noTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing rather than cancelling keeps the cancel listener from firing, so
                    // onCancel is reported once.
                    dialog.dismiss();
                    listener.onCancel();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    listener.onCancel();
                }
            });
        } else {
            listener.onSuccess();
        }
    }

    /**
     * Receives the result of checkSecurityQuestion: onSuccess for a correct or unneeded answer,
     * onCancel when the user backs out.
     */
    public interface SuccessListener {
        void onSuccess();
        void onCancel();
    }
}
