/*
 * Lets the user choose a security question from the shared string array and save an answer for it.
 * The spinner listener keeps the chosen position in selectedQuestion. Save writes the index and
 * answer to Preference, returns RESULT_OK and finishes; an empty answer shows a toast instead.
 * Back finishes without saving. QuestionPresenter later reads the same two values.
 */
package com.norvomex.module.locks.applock;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.container.Preference;

public class SecurityQuestionActivity extends AppCompatActivity {
    Spinner questionSpinner;
    EditText answerInput;
    ImageButton saveButton;
    ImageButton backButton;

    /**
     * Index into the question array, starting at 0 to match the spinner's first item before any
     * selection fires.
     */
    int selectedQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ivy_module_popup_secutiry_question);
        questionSpinner = findViewById(R.id.ivy_module_popup_spinnerque);
        answerInput = findViewById(R.id.ivy_module_popup_set_aswer);
        backButton = findViewById(R.id.ivy_module_popup_back);
        saveButton = findViewById(R.id.ivy_module_popup_question_save);

        selectedQuestion = 0;

        populateQuestionSpinner();
        bindSpinnerListener();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String answer = answerInput.getText().toString();
                // Only an empty answer is rejected; whitespace-only text is saved as typed.
                if (answer.length() != 0) {
                    // Index and answer are saved together, and a non-empty answer is what makes
                    // QuestionPresenter ask the question later.
                    Preference.setSecurityQuestionIndex(selectedQuestion);
                    Preference.setSecurityAnswer(answer);
                    // Only a save sets RESULT_OK; leaving through back keeps the default
                    // RESULT_CANCELED.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(SecurityQuestionActivity.this,
                            R.string.ivy_module_popup_question_set_ans_empty, Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    public void populateQuestionSpinner() {
        String[] questions = this.getResources()
                .getStringArray(R.array.ivy_module_popup_quespinner);
        // The adapter is built from the same array QuestionPresenter indexes, so a spinner
        // position maps directly to a stored question index.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.ivy_module_popup_spinner_item, questions);
        // The closed spinner uses the module's item layout, while the open list uses the platform
        // dropdown item.
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(spinnerArrayAdapter);
    }

    public void bindSpinnerListener() {
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stored only in memory here; it reaches Preference only when Save is pressed.
                selectedQuestion = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
