/*
 * Chooses the input once, at construction, from the manager's password mode. The keypad path
 * matches the whole entry against each name in the comma-separated ACCOUNT_NAMES string from
 * LocalDB. It calls the registered success event for every match and then finish, which only
 * forwards to the listener set through setWidgetListener. release removes every child view, the
 * background included.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.container.LocalDB;
import com.norvomex.module.locks.container.Preference;
import com.norvomex.module.locks.keyguard.IWidgetListener;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unlock input for the current password mode: the pattern view of PatternFragment, or a keypad.
 * Either accepts the password of any account, fires UN_LOCK_SUCCESS with its name and reports
 * onFinish to the widget listener. backgroundView fills the view behind the input.
 */
public class UnlockView extends FrameLayout {

    /**
     * Added first, so it draws beneath whichever input is added after it.
     */
    public View backgroundView;
    IWidgetListener widgetListener;

    public UnlockView(Context context) {
        super(context);
        backgroundView = new View(context);
        backgroundView.setBackgroundResource(R.color.ivy_module_popup_background);
        addView(backgroundView);
        if (LockWidgetManager.getInstance().getPasswordMode() == LockWidgetManager.PasswordMode.KEYPAD) {
            addView(createKeypadView());
        } else {
            // The pattern input comes from a PatternFragment created only to build it; the
            // fragment gets a fresh OverflowCtrl and an empty ICheckResult.
            addView(new PatternFragment().createPatternView(LayoutInflater.from(context), this,
                    new OverflowCtrl(), new ICheckResult() {}));
        }
    }

    View createKeypadView() {
        // Inflated with attachToRoot false, so the constructor's addView does the attaching and
        // the file's layout params still apply.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.ivy_module_popup_passwd_settle, this, false);
        // The settle layout is reused for entry. Back, OK and cancel are hidden with INVISIBLE,
        // which keeps their space so the layout does not shift.
        v.findViewById(R.id.ivy_module_popup_back).setVisibility(INVISIBLE);
        v.findViewById(R.id.ivy_module_popup_ok).setVisibility(INVISIBLE);
        v.findViewById(R.id.ivy_module_popup_passwd_cancel).setVisibility(INVISIBLE);
        ((TextView) v.findViewById(R.id.ivy_module_popup_title)).setText(R.string.ivy_module_popup_enter_passwd);
        final PasswdDot dots = v.findViewById(R.id.ivy_module_popup_passwd_dot_id);
        // Arrays.asList gives a fixed-size list backed by the array, which Collections.shuffle can
        // reorder in place.
        List<String> digits = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0");
        // With "random keyboard" on, the keys get the digits in a new order each time.
        if (Preference.isRandomKeyboard()) Collections.shuffle(digits);
        ViewGroup pad = v.findViewWithTag("ivy_module_popup_numpad");
        // d counts only Button children, so other children of the numpad use up no digits. The
        // numpad must hold at most ten buttons, or digits.get runs past the end.
        for (int i = 0, d = 0; i < pad.getChildCount(); i++) {
            if (!(pad.getChildAt(i) instanceof Button)) continue;
            final Button key = (Button) pad.getChildAt(i);
            key.setText(digits.get(d++));
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the digit from the key's label rather than its position, so input
                    // stays correct after shuffling.
                    dots.setNumber(key.getText().charAt(0));
                    // The entry is checked after every digit, so the first prefix equal to a
                    // password unlocks at once. With passwords 12 and 1234, typing 1 then 2
                    // unlocks on 12. A miss keeps the digits for more input.
                    if (checkPassword(dots.getPassword())) dots.clear();
                }
            });
        }
        v.findViewById(R.id.ivy_module_popup_backspace).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dots.deleteLast();
            }
        });
        return v;
    }

    /**
     * Like the pattern check: every account whose password matches gets its success event.
     */
    boolean checkPassword(String entered) {
        boolean matched = false;
        LockWidgetManager manager = LockWidgetManager.getInstance();
        // Each listed name is looked up in turn, and the loop does not stop at the first match.
        for (String name : LocalDB.getString(manager.getAppContext(), "ACCOUNT_NAMES", "").split(",")) {
            if (entered.equals(manager.getAccountPassword(name))) {
                matched = true;
                IWidgetEvent.UnLockSuccessEvent successEvent = (IWidgetEvent.UnLockSuccessEvent) manager.getEvent(IWidgetEvent.EventType.UN_LOCK_SUCCESS);
                // A null event means nothing registered for UN_LOCK_SUCCESS; the match still
                // counts and the view still finishes.
                if (successEvent != null) successEvent.onUnlockSuccess(name);
            }
        }
        // finish runs once after the loop, even when several accounts match.
        if (matched) finish();
        return matched;
    }

    public void setWidgetListener(IWidgetListener widgetListener) {
        this.widgetListener = widgetListener;
    }

    void finish() {
        // Without a listener, finish does nothing and the view stays shown.
        if (widgetListener != null) widgetListener.onFinish();
    }

    public void release() {
        removeAllViews();
    }
}
