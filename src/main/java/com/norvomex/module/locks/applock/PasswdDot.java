package com.norvomex.module.locks.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one dot per entered digit. setFlag(true) starts a new password; setFlag(false) keeps the
 * entry so far as the one to repeat, and when a later entry equals it the listener gets it. While
 * one is kept, setFlag(false) drops it (the setup starting over at the first entry).
 */
public class PasswdDot extends View {

    public interface ICheckListener {
        void onPasswordEntered(String password);
    }

    final StringBuilder entry = new StringBuilder();
    boolean flag;
    String first;
    ICheckListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswdDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        first = flag || first != null ? null : entry.toString();
    }

    public void setOnCheckListener(ICheckListener listener) {
        this.listener = listener;
    }

    public void setNumber(char number) {
        entry.append(number);
        invalidate();
        if (!flag && listener != null && entry.toString().equals(first)) {
            listener.onPasswordEntered(first);
        }
    }

    public String getPassword() {
        return entry.toString();
    }

    public boolean isEmpty() {
        return entry.length() == 0;
    }

    public void clear() {
        entry.setLength(0);
        invalidate();
    }

    public void deleteLast() {
        if (entry.length() > 0) entry.setLength(entry.length() - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f, step = radius * 3;
        float x = (getWidth() - step * (entry.length() - 1)) / 2;
        for (int i = 0; i < entry.length(); i++) {
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
