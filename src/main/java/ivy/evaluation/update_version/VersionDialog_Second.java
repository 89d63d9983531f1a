/*
 * Shows a new-version prompt in an AlertDialog with a transparent background and reports the
 * user's choice to a listener. showDialog creates and shows the dialog, swaps in the inflated
 * layout and attaches one click listener to each of the two buttons. Each listener cancels the
 * shared dialog, clears the field, then calls onUpdate with true for the go button or false for
 * the no button.
 */
package ivy.evaluation.update_version;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ivy.evaluation.R$id;
import ivy.evaluation.R$layout;
import ivy.evaluation.R$style;

public class VersionDialog_Second {
    Dialog dialog;
    private Context context;
    private View contentView;


    private TextView noButton;
    private TextView goButton;

    private TextView foundNewVersionText;
    private TextView explainFirstText;
    private TextView explainSecondText;

    /**
     * Set only by a non-null argument to showDialog, so passing null keeps the listener from an
     * earlier call.
     */
    IVersionUpdateListener updateListener;

    public VersionDialog_Second(Context context) {
        this.context = context;
    }


    @TargetApi(11)
    public void showDialog(IVersionUpdateListener listener) {
        dialog = new AlertDialog.Builder(context, R$style.hc_add_dialog).create();
        // show() comes before setContentView because AlertDialog builds its own content when first
        // shown; a view set earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        contentView = LayoutInflater.from(context).inflate(R$layout.ivy_evaluation_new_version_dialog_type_two, null);
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (listener != null) {
            updateListener = listener;
        }

        foundNewVersionText = contentView.findViewById(R$id.ivy_evaluation_found_new_version);
        explainFirstText = contentView.findViewById(R$id.ivy_evaluation_explain_first);
        explainSecondText = contentView.findViewById(R$id.ivy_evaluation_explain_second);
        noButton = contentView.findViewById(R$id.ivy_evaluation_new_version_no);
        goButton = contentView.findViewById(R$id.ivy_evaluation_new_version_go);

        goButton.setOnClickListener(goClickListener);
        noButton.setOnClickListener(noClickListener);
    }


    /**
     * Field initializers run before the constructor body, so both listeners exist before
     * showDialog attaches them.
     */
    private View.OnClickListener goClickListener = new GoClickListener(this);

    private View.OnClickListener noClickListener = new NoClickListener(this);

    static class GoClickListener implements View.OnClickListener {
        final VersionDialog_Second owner;

        GoClickListener(VersionDialog_Second owner) {
            this.owner = owner;
        }

        public void onClick(View v) {
            // After the first tap the dialog field is null, so repeated taps on either button do
            // not call the listener again.
            if (owner.dialog != null) {
                owner.dialog.cancel();
                owner.dialog = null;
                if (owner.updateListener != null) {
                    owner.updateListener.onUpdate(true);
                }
            }
        }
    }

    static class NoClickListener implements View.OnClickListener {
        final VersionDialog_Second owner;

        NoClickListener(VersionDialog_Second owner) {
            this.owner = owner;
        }

        public void onClick(View v) {
            if (owner.dialog != null) {
                owner.dialog.cancel();
                owner.dialog = null;
                if (owner.updateListener != null) {
                    owner.updateListener.onUpdate(false);
                }
            }
        }
    }

    public interface IVersionUpdateListener {
        // true 则立即更新， false则不更新
        public abstract void onUpdate(boolean isUpdate);
    }
}
