/*
 * Settings screen for the lock: resetting the password, toggling hide-path, random keyboard and
 * input feedback, and setting the security question. Each toggle flips its Preference flag and
 * swaps its icon between the open and close drawables. updateToggleIcons syncs all three icons on
 * each resume. Setting the question first passes QuestionPresenter's check, then opens
 * SecurityQuestionActivity. Reset offers pattern or keypad setup for the "admin" account.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.container.Preference;
import com.norvomex.module.locks.manager.LockWidgetManager;

public class SettingPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Icons showing the current state of the three flags; each is bound in bindViews and updated
     * on every toggle.
     */
    ImageView feedbackImg;
    ImageView hidePathImg;
    ImageView randomKeyImg;

    /**
     * Each toggle has two clickable views, one with a "2" suffix. Both go through onClick and
     * update the same icon.
     */
    private void bindViews() {
        findViewById(R.id.ivy_module_popup_reset_password).setOnClickListener(this);
        findViewById(R.id.ivy_module_popup_hide_path).setOnClickListener(this);
        findViewById(R.id.ivy_module_popup_random_keydom).setOnClickListener(this);
        findViewById(R.id.ivy_module_popup_input_feedback).setOnClickListener(this);

        findViewById(R.id.ivy_module_popup_hide_path2).setOnClickListener(this);
        findViewById(R.id.ivy_module_popup_random_keydom2).setOnClickListener(this);
        findViewById(R.id.ivy_module_popup_input_feedback2).setOnClickListener(this);

        findViewById(R.id.ivy_module_popup_set_question).setOnClickListener(this);

        hidePathImg = findViewById(R.id.ivy_module_popup_hide_path_img);
        randomKeyImg = findViewById(R.id.ivy_module_popup_random_key_img);
        feedbackImg = findViewById(R.id.ivy_module_popup_input_feedback_img);

        findViewById(R.id.ivy_module_popup_back).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ivy_module_popup_seting_all);
        bindViews();
    }

    @Override
    protected void onResume() {
        // Re-syncing on resume picks up flag changes made while this screen was in the background.
        updateToggleIcons();
        super.onResume();
    }

    private void updateToggleIcons() {
        if (Preference.isInputFeedback()) {
            feedbackImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
        } else {
            feedbackImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
        }

        if (Preference.isRandomKeyboard()) {
            randomKeyImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
        } else {
            randomKeyImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
        }

        if (Preference.isHidePath()) {
            hidePathImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
        } else {
            hidePathImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on the clicked view's id; ids with no matching branch are ignored.
        if (id == R.id.ivy_module_popup_reset_password) {// 重置密码
            showResetDialog(this);

        } else if (id == R.id.ivy_module_popup_hide_path) {// 隐藏路径
            // Reads the current flag, writes its negation and swaps the icon to match. For
            // example, true becomes false with the close drawable.
            if (Preference.isHidePath()) {

                hidePathImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
                Preference.setHidePath(false);
            } else {

                hidePathImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
                Preference.setHidePath(true);
            }
        }

        else if (id == R.id.ivy_module_popup_random_keydom) {// 键盘随机排列

            if (Preference.isRandomKeyboard()) {
                Preference.setRandomKeyboard(false);
                randomKeyImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
            } else {
                Preference.setRandomKeyboard(true);
                randomKeyImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
            }
        }

        else if (id == R.id.ivy_module_popup_input_feedback) {// 输入反馈

            if (Preference.isInputFeedback()) {
                feedbackImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
                Preference.setInputFeedback(false);
            } else {
                feedbackImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
                Preference.setInputFeedback(true);
            }
        }

        else if (id == R.id.ivy_module_popup_set_question) {
            // If a security answer is already saved, the user must answer it before changing it.
            // With none saved, the setup screen opens at once.
            QuestionPresenter.checkSecurityQuestion(this, new QuestionPresenter.SuccessListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent();
                    intent.setClass(SettingPasswordActivity.this, SecurityQuestionActivity.class);
                    // Starts the question setup in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {}
            });
        }

        else if (id == R.id.ivy_module_popup_input_feedback2) {// 输入反馈

            // Same toggle as the input feedback branch above, reached from the second view.
            if (Preference.isInputFeedback()) {
                feedbackImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
                Preference.setInputFeedback(false);
            } else {
                feedbackImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
                Preference.setInputFeedback(true);
            }
        }

        else if (id == R.id.ivy_module_popup_hide_path2) {// 隐藏路径

            // Same toggle as the hide path branch above, reached from the second view.
            if (Preference.isHidePath()) {

                hidePathImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
                Preference.setHidePath(false);
            } else {

                hidePathImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
                Preference.setHidePath(true);
            }
        }

        else if (id == R.id.ivy_module_popup_random_keydom2) {// 键盘随机排列

            // Same toggle as the random keyboard branch above, reached from the second view.
            if (Preference.isRandomKeyboard()) {
                Preference.setRandomKeyboard(false);
                randomKeyImg.setImageResource(R.drawable.ivy_module_popup_new_menu_close);
            } else {
                Preference.setRandomKeyboard(true);
                randomKeyImg.setImageResource(R.drawable.ivy_module_popup_new_menu_open);
            }
        }

        else if (id == R.id.ivy_module_popup_back) {
            finish();
        }
    }

    /**
     * Shows a bottom-anchored dialog with two choices, pattern or digital, each opening the
     * matching setup for the "admin" account.
     */
    public void showResetDialog(final Context context) {
        View view = View.inflate(context, R.layout.ivy_module_popup_show_lock_reset_password, null);
        LinearLayout pattern = view.findViewById(R.id.ivy_module_popup_pattern);
        LinearLayout digital = view.findViewById(R.id.ivy_module_popup_digital);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Animation and gravity are set on the window before show() so the first appearance uses
        // them.
        dialog.getWindow().setWindowAnimations(R.style.ivy_module_popup_dialog_animation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setView(view);
        dialog.show();

        pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setup screen is requested first and the chooser is then closed.
                LockWidgetManager.getInstance().openPatternSetup(context, "admin");
                dialog.cancel();
            }
        });

        digital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the pattern choice, but opens keypad setup.
                LockWidgetManager.getInstance().openKeypadSetup(context, "admin");
                dialog.cancel();
            }
        });
    }
}
