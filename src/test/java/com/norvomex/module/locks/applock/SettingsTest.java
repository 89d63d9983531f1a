/*
 * Exercises SettingPasswordActivity, SecurityQuestionActivity and QuestionPresenter. The tests
 * cover three on/off settings kept in Preference, and the reset choice that opens SetupPattern for
 * the admin account. They also cover a security question that needs an answer to be saved and an
 * exact answer before it can be edited. Stored values are read back through Preference's static
 * getters. Each toggle's shown state is read through the color of its image drawable. The first
 * assertions expect every toggle off and the stored answer empty.
 */
package com.norvomex.module.locks.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvomex.module.locks.container.Preference;
import com.norvomex.module.locks.view.Locks;
import com.privacy.security.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Locks.init();
    }

    private boolean shownOpen(Activity a, int imageId) {
        // Open is recognised by comparing the ImageView's ColorDrawable color with that of the
        // open menu drawable. Both must be ColorDrawables or the casts throw.
        int open = ((ColorDrawable) app.getResources().getDrawable(R.drawable.ivy_module_popup_new_menu_open)).getColor();
        return ((ColorDrawable) ((ImageView) a.findViewById(imageId)).getDrawable()).getColor() == open;
    }

    @Test
    public void eachToggleFlipsFromBothTargetsAndResumeShowsTheStoredState() {
        ActivityController<SettingPasswordActivity> controller = Robolectric.buildActivity(SettingPasswordActivity.class).setup();
        Activity a = controller.get();
        // Each row holds the two clickable views for one setting and the image that shows its
        // state. stored holds the matching Preference getters in the same order.
        int[][] toggles = {
                {R.id.ivy_module_popup_hide_path, R.id.ivy_module_popup_hide_path2, R.id.ivy_module_popup_hide_path_img},
                {R.id.ivy_module_popup_random_keydom, R.id.ivy_module_popup_random_keydom2, R.id.ivy_module_popup_random_key_img},
                {R.id.ivy_module_popup_input_feedback, R.id.ivy_module_popup_input_feedback2, R.id.ivy_module_popup_input_feedback_img}};
        BooleanSupplier[] stored = {Preference::isHidePath, Preference::isRandomKeyboard, Preference::isInputFeedback};
        for (int i = 0; i < 3; i++) {
            assertFalse(shownOpen(a, toggles[i][2]));
            // The first view turns the setting on and the second turns it off again, so either
            // target flips it. The image follows the stored value each time.
            a.findViewById(toggles[i][0]).performClick();
            assertTrue(stored[i].getAsBoolean());
            assertTrue(shownOpen(a, toggles[i][2]));
            a.findViewById(toggles[i][1]).performClick();
            assertFalse(stored[i].getAsBoolean());
            assertFalse(shownOpen(a, toggles[i][2]));
        }
        // The value is changed in Preference directly, then pause and resume must refresh the
        // image, so the activity reads stored state on resume.
        Preference.setRandomKeyboard(true);
        controller.pause().resume();
        assertTrue(shownOpen(a, R.id.ivy_module_popup_random_key_img));
    }

    @Test
    public void resetOpensPatternOrKeypadSetupForAdmin() {
        Activity a = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        int[] choices = {R.id.ivy_module_popup_pattern, R.id.ivy_module_popup_digital};
        // Choosing pattern is expected to send the set extra 1 and choosing digital 0, hence 1 -
        // i. The default 9 would show that the extra is missing. Either choice must also close the
        // dialog.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.ivy_module_popup_reset_password).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent setup = shadowOf(app).getNextStartedActivity();
            assertEquals(SetupPattern.class.getName(), setup.getComponent().getClassName());
            assertEquals("admin", setup.getStringExtra("accountName"));
            assertEquals(1 - i, setup.getByteExtra("set", (byte) 9));
        }
    }

    @Test
    public void securityQuestionNeedsAnAnswerAndStoresIndexAndAnswer() {
        Activity settings = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        // no answer stored yet: the editor opens without a question
        settings.findViewById(R.id.ivy_module_popup_set_question).performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), editor.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(SecurityQuestionActivity.class, editor).setup().get();
        // Saving with an empty answer shows the empty-answer toast, stores nothing and keeps the
        // activity open.
        a.findViewById(R.id.ivy_module_popup_question_save).performClick();
        assertEquals(app.getString(R.string.ivy_module_popup_question_set_ans_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", Preference.getSecurityAnswer());
        assertFalse(a.isFinishing());

        ((Spinner) a.findViewById(R.id.ivy_module_popup_spinnerque)).setSelection(2);
        // Idling runs the work posted by the selection change before save is clicked, so the
        // activity sees index 2.
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.ivy_module_popup_set_aswer)).setText("Oslo");
        a.findViewById(R.id.ivy_module_popup_question_save).performClick();
        assertEquals(2, Preference.getSecurityQuestionIndex());
        assertEquals("Oslo", Preference.getSecurityAnswer());
        // A successful save returns RESULT_OK and finishes the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedQuestionMustBeAnsweredExactlyBeforeTheEditorOpens() {
        Preference.setSecurityQuestionIndex(3);
        Preference.setSecurityAnswer("Rex");
        // With question 3 and answer Rex stored, the set-question button opens a dialog instead of
        // the editor. The dialog shows the fourth entry of the question array.
        Activity settings = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        settings.findViewById(R.id.ivy_module_popup_set_question).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getResources().getStringArray(R.array.ivy_module_popup_quespinner)[3],
                ((TextView) dialog.findViewById(R.id.ivy_module_popup_tv_dialog_message)).getText().toString());
        EditText answer = dialog.findViewById(R.id.ivy_module_popup_get_answer);
        // The comparison is case-sensitive, so rex is rejected with the wrong-answer toast. The
        // field is cleared for another try and no activity starts.
        answer.setText("rex");
        dialog.findViewById(R.id.ivy_module_popup_ansYes).performClick();
        assertEquals(app.getString(R.string.ivy_module_popup_question_ans_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", answer.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        answer.setText("Rex");
        dialog.findViewById(R.id.ivy_module_popup_ansYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SecurityQuestionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionDialogReportsEachOutcomeOnce() {
        Preference.setSecurityAnswer("Rex");
        Activity settings = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        final List<String> outcomes = new ArrayList<>();
        QuestionPresenter.SuccessListener listener = new QuestionPresenter.SuccessListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onCancel() {
                outcomes.add("cancel");
            }
        };
        // a right answer, the no button, and back
        QuestionPresenter.checkSecurityQuestion(settings, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ivy_module_popup_get_answer)).setText("Rex");
        dialog.findViewById(R.id.ivy_module_popup_ansYes).performClick();
        // The no button counts as a cancel.
        QuestionPresenter.checkSecurityQuestion(settings, listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivy_module_popup_ansNo).performClick();
        QuestionPresenter.checkSecurityQuestion(settings, listener);
        // Dialog.cancel delivers its cancel listener through a posted message, so the main looper
        // must idle before the outcomes are read.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        // Each dialog reports exactly one outcome: the right answer gives success, and the no
        // button and cancel give one cancel each. The success dialog closing adds no extra cancel.
        assertEquals("[success, cancel, cancel]", outcomes.toString());
    }
}
