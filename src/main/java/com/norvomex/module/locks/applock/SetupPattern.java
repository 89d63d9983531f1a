/*
 * Activity that lets the user set an app-lock secret, either a keypad code or a drawn pattern,
 * chosen by the byte intent extra "set". Each mode builds its own layout and wires listeners that
 * run a two-stage flow: first entry, then confirmation. The pattern path keeps the first stroke in
 * pattern and compares the second stroke against it. The keypad path tracks progress in
 * confirmStep and passwdEmpty, while PasswdDot collects digits and reports an entered code through
 * its check listener. On success both paths store the password mode and secret in
 * LockWidgetManager for accountName, notify any registered SET_LOCK_SUCCESS event and set result
 * code 1.
 */
package com.norvomex.module.locks.applock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternUtils;
import com.norvomex.module.locks.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick treats any view it receives as a digit button, so only digit buttons should be given
 * this activity as their listener.
 */
public class SetupPattern extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Reference to this instance, set in onCreate and used as the Context for toasts.
     */
    public SetupPattern activity;

    /**
     * App name shown in the title of either layout; it is empty when the label cannot be loaded.
     */
    String appLabel;
    /**
     * View on which the pattern is drawn.
     */
    public LockPatternView lockPatternView;

    /**
     * Static, so every instance shares it; initialize overwrites it from the intent, and
     * getStringExtra yields null when the extra is absent. It is the account passed with the
     * stored secret.
     */
    static String accountName = "";
    /**
     * Whether the displayed pattern is currently in the process of being confirmed.
     */
    public boolean confirmingPattern = false;
    /**
     * First pattern drawn, kept to compare with the confirmation.
     */
    public List<LockPatternView.Cell> pattern;
    /**
     * The tip text shown above the pattern.
     */
    TextView tipText;
    /**
     * Hides the back button when set.
     */
    public boolean hideBackButton = false;

    /**
     * Keypad password dots.
     */
    PasswdDot passwdDot;
    /**
     * True until a digit is typed. While it is true the OK button ignores clicks, and backspace
     * sets it back to true once the dots become empty.
     */
    public boolean passwdEmpty = true;

    /**
     * Keypad stage: 0 while entering the code and 1 while confirming it. Only the OK and cancel
     * buttons change it.
     */
    public byte confirmStep = 0;

    /**
     * Cancel button of the pattern layout. In the intro stage it is hidden and has a no-op
     * listener; in the confirmation stage it returns to the intro.
     */
    Button cancelButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before anything else, so the toasts raised by callbacks created during
        // initialize have a context.
        activity = this;
        super.onCreate(savedInstanceState);
        initialize();
    }

    public void initialize()
    {
        // Defaults to 0, so an intent without the extra opens the keypad; any value other than 0
        // or 1 sets up neither layout.
        byte intentSet = getIntent().getByteExtra("set", (byte)0);
        accountName = getIntent().getStringExtra("accountName");

        try
        {
            // The label comes from the host app context's ApplicationInfo, and any failure while
            // loading it falls back to an empty title.
            appLabel = (String)LockWidgetManager.getInstance().getAppContext().getApplicationInfo().loadLabel(this.getPackageManager());
        }
        catch (Exception e)
        {
            appLabel = "";
        }

        switch (intentSet)
        {
            case 0:
                setupPasswdView();
                return;
            case 1:
                setupPatternView();
        }
    }

    @Override
    public void onClick(View v)
    {
        Button btn = (Button)v;
        String number = btn.getText().toString();
        // Only the first character of the button text is passed, so a button labelled "7" adds the
        // digit 7.
        passwdDot.setNumber(Character.valueOf(number.charAt(0)).charValue());

        // On the first digit passwdEmpty is cleared, which lets the OK listener act, and the OK
        // button is relabelled from its "use graphic" text to "next".
        if (this.passwdEmpty)
        {
            this.passwdEmpty = false;
            btn = findViewById(R.id.ivy_module_popup_ok);
            btn.setText(R.string.ivy_module_popup_next);
            btn.setTextColor(getResources().getColor(R.color.ivy_module_popup_body_text_1_inverse));
        }
    }

    public void showPasswdEmptyToast()
    {
        Toast toast = Toast.makeText(this.activity, R.string.ivy_module_popup_passwd_empty, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public void showPatternIntro()
    {
        // Resets the pattern flow to its first stage. The previously stored pattern is kept, but
        // the next accepted stroke overwrites it.
        confirmingPattern = false;
        tipText.setTextColor(getResources().getColor(R.color.ivy_module_popup_body_text_1_inverse));
        tipText.setText(R.string.ivy_module_popup_draw_graphical_passwd);
        tipText.setVisibility(View.VISIBLE);

        // The button is hidden and given a listener that ignores clicks, so a tap during the first
        // stage does nothing.
        cancelButton.setVisibility(View.INVISIBLE);
        cancelButton.setText(R.string.ivy_module_popup_use_normal);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Does nothing.
            }
        });
    }

    public void showPatternConfirm()
    {
        // From now on onPatternDetected compares the next stroke against pattern instead of
        // storing it.
        confirmingPattern = true;
        tipText.setText(R.string.ivy_module_popup_draw_graphical_passwd_again);

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.ivy_module_popup_reset_passwd_2_btn);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                 // Going back drops only the confirmation stage, so the user redraws the first
                 // pattern.
                 showPatternIntro();
            }
        });
    }

    void setupPatternView()
    {
        setContentView(R.layout.ivy_module_popup_graph_view_settle);

        cancelButton = findViewById(R.id.ivy_module_popup_passwd_cancel);
        TextView titleName = findViewById(R.id.ivy_module_popup_title_name);

        titleName.setText(appLabel);

        tipText = findViewById(R.id.ivy_module_popup_tip);
        View back = findViewById(R.id.ivy_module_popup_back);
        // hideBackButton is read only here, while the layout is built, so changing it later does
        // not affect the current screen.
        if (this.hideBackButton)
        {
            back.setVisibility(View.GONE);
        }

        lockPatternView = findViewById(R.id.ivy_module_popup_lpv_lock);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener()
        {
            @Override
            public void onPatternStart()
            {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pat)
            {
                // Second stage: LockPatternUtils.isSamePattern compares this stroke with the
                // stored first stroke.
                if (confirmingPattern)
                {
                    boolean wrongPattern = !LockPatternUtils.isSamePattern(pat, pattern);
                    if (wrongPattern)
                    {// pattern error
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        tipText.setTextColor(0xFFCC0000);
                        tipText.setText(R.string.ivy_module_popup_passwd_not_match);
                        // After 700 ms on the main thread, the shared runnable clears the marked
                        // stroke and restores the tip; confirmingPattern stays true, so the next
                        // stroke is again a confirmation attempt.
                        new Handler(Looper.getMainLooper()).postDelayed(runnableRemoveCallback, 700L);
                    } else
                    {
                        // pass
                        try
                        {
                            // The mode is set before the secret is stored. The stored value is the
                            // serialized first pattern, which the second stroke matched.
                            LockWidgetManager.getInstance().setPasswordMode(LockWidgetManager.PasswordMode.PATTERN);
                            LockWidgetManager.getInstance().setAccountPassword(accountName, LockPatternUtils.serialize(pattern));

                            // The success event is optional; when none is registered, only the
                            // result code is set.
                            final IWidgetEvent.SetLockSuccessEvent event = (IWidgetEvent.SetLockSuccessEvent) LockWidgetManager.getInstance().getEvent(IWidgetEvent.EventType.SET_LOCK_SUCCESS);
                            if (event != null)
                            {
                                event.onLockSetDone(SetupPattern.this);
                            }
                            setResult(1);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.ivy_module_popup_passwd_is_set_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else
                {
                    // First stage: strokes of fewer than three cells are rejected. For example, a
                    // two-cell stroke shows the too-small message and is cleared after 700 ms,
                    // while a four-cell stroke is stored and the confirmation stage begins.
                    if (pat.size() < 3)
                    {
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        tipText.setTextColor(0xFFCC0000);
                        tipText.setText(R.string.ivy_module_popup_pattern_too_small);
                        new Handler(Looper.getMainLooper()).postDelayed(runnableRemoveCallback, 700L);
                    } else
                    {
                        // The cells are copied rather than kept by reference, so later changes to
                        // the list the view passes in do not alter the stored pattern. An existing
                        // list is reused.
                        if (pattern == null)
                            pattern = new ArrayList<>(pat);
                        else
                        {
                            pattern.clear();
                            pattern.addAll(pat);
                        }

                        // The stroke is cleared so the confirmation starts on an empty grid.
                        lockPatternView.clearPattern();
                        showPatternConfirm();
                    }
                }
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pat) {
            }

            @Override
            public void onPatternCleared() {
            }

            // Clears the wrong pattern and restores the tip text.
            Runnable runnableRemoveCallback = new Runnable()
            {
                // A single instance is created per listener and posted by both error branches; it
                // always resets the tip to the normal color and the "draw again" text.
                public void run()
                {
                   lockPatternView.clearPattern();
                    tipText.setTextColor(getResources().getColor(R.color.ivy_module_popup_body_text_1_inverse));
                    tipText.setText(R.string.ivy_module_popup_draw_graphical_passwd_again);
                }
            };
        });
        // The intro state is applied last because showPatternIntro uses tipText and cancelButton,
        // which must be looked up first.
        showPatternIntro();
    }

    public void setupPasswdView()
    {
        setContentView(R.layout.ivy_module_popup_passwd_settle);

        View back = findViewById(R.id.ivy_module_popup_back);
        TextView titleName = findViewById(R.id.ivy_module_popup_title_name);

        titleName.setText(appLabel);
        if (this.hideBackButton)
        {
            back.setVisibility(View.GONE);
        }
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        ((ImageView)findViewById(R.id.ivy_module_popup_backspace)).setColorFilter(SetupPattern.this.getResources().getColor(R.color.ivy_module_popup_numpad_color));

        passwdDot = findViewById(R.id.ivy_module_popup_passwd_dot_id);
        passwdDot.setFlag(true);
        passwdDot.setOnCheckListener(new PasswdDot.ICheckListener()
        {
            @Override
            public void onPasswordEntered(String password)
            {
                // Called when PasswdDot reports an entered code. It stores KEYPAD mode and the
                // code for accountName, calls onLockSetSuccess on any registered success event and
                // sets result 1.
                LockWidgetManager.getInstance().setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD);
                LockWidgetManager.getInstance().setAccountPassword(accountName, password);

                final IWidgetEvent.SetLockSuccessEvent event  = (IWidgetEvent.SetLockSuccessEvent) LockWidgetManager.getInstance().getEvent(IWidgetEvent.EventType.SET_LOCK_SUCCESS);
                if(event !=null)
                {
                    event.onLockSetSuccess(SetupPattern.this);
                }

                setResult(1);
            }
        });

        // The OK button starts labelled "use graphic"; onClick relabels it once a digit is typed.
        final Button okBtn = findViewById(R.id.ivy_module_popup_ok);
        okBtn.setText(R.string.ivy_module_popup_use_graphic);
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setBackgroundDrawable(null);
        okBtn.setTextColor(getResources().getColor(R.color.ivy_module_popup_body_text_1_inverse));

        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks are ignored until a digit has been typed.
                if (passwdEmpty)
                {
                    return;
                }

                // Moving from stage 0 to stage 1: an empty code only shows a toast; otherwise the
                // dots are cleared and the title and tip switch to confirmation. passwdEmpty stays
                // false, so in stage 1 the button responds even before a new digit is typed.
                if (confirmStep == 0)
                {
                    if (passwdDot.isEmpty())
                    {
                         showPasswdEmptyToast();
                    }
                    else
                    {
                        ++confirmStep;
                        passwdDot.setFlag(false);
                        passwdDot.clear();
                        okBtn.setText(R.string.ivy_module_popup_reset_passwd_2_btn);
                        okBtn.setTextColor(getResources().getColor(R.color.ivy_module_popup_body_text_1_inverse));
                        okBtn.setBackgroundDrawable(null);

                        final TextView title = SetupPattern.this.findViewById(R.id.ivy_module_popup_title);
                        title.setText(R.string.ivy_module_popup_confirm_pass);

                        final TextView tip = SetupPattern.this.findViewById(R.id.ivy_module_popup_tip);
                        tip.setText(R.string.ivy_module_popup_confirm_passwd_tip);
                    }
                }
                else if (confirmStep == 1)
                {
                    // In stage 1 the button restarts the flow: stage 0, cleared dots, passwdEmpty
                    // set to true, and the original title, tip and label.
                    confirmStep = 0;
                    passwdDot.setFlag(false);
                    passwdDot.clear();
                    passwdEmpty = true;
                    okBtn.setText(R.string.ivy_module_popup_use_graphic);

                    final TextView title = SetupPattern.this.findViewById(R.id.ivy_module_popup_title);
                    title.setText(R.string.ivy_module_popup_set_pass);

                    final TextView tip = SetupPattern.this.findViewById(R.id.ivy_module_popup_tip);
                    tip.setText(R.string.ivy_module_popup_set_passwd_tip);
                }
            }
        });

        this.findViewById(R.id.ivy_module_popup_backspace).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                passwdDot.deleteLast();

                // Once the last dot is deleted, the OK button returns to its initial label and
                // passwdEmpty gates it again. A backspace on dots that are already empty changes
                // nothing here.
                if (passwdDot.isEmpty() && !passwdEmpty)
                {
                    passwdEmpty = true;
                    okBtn.setText(R.string.ivy_module_popup_use_graphic);
                    okBtn.setBackgroundDrawable(null);
                    okBtn.setTextColor(getResources().getColor(R.color.ivy_module_popup_body_text_1_inverse));
                }
            }
        });

        this.findViewById(R.id.ivy_module_popup_passwd_cancel).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // In stage 0, cancel leaves the screen. In stage 1 it steps back to stage 0,
                // clears the dots, restores the set-code title and hides the OK button.
                if (confirmStep == 0)
                {
                    onBackPressed();
                }
                else
                {
                    confirmStep--;
                    passwdDot.clear();
                    final TextView title = SetupPattern.this.findViewById(R.id.ivy_module_popup_title);
                    title.setText(R.string.ivy_module_popup_set_pass);
                    okBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
