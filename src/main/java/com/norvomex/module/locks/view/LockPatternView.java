/*
 * Turns touches on a 3 by 3 grid into an ordered list of cells and draws that list as dots joined
 * by lines. ACTION_DOWN starts a new pattern, ACTION_MOVE adds each cell the finger comes close
 * to, and ACTION_UP hands the finished list to the listener. The owner then calls setDisplayMode
 * to mark the pattern as wrong, or clearPattern to reset it. refresh reads the hide-path and
 * feedback settings from Preference, so those settings must be initialised before this view is
 * built.
 */
package com.norvomex.module.locks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.norvomex.module.locks.container.Preference;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern input. Cells are added while the finger passes near their centres; lifting the finger
 * reports the pattern. With "hide path" on, only a wrong pattern is drawn; with "input feedback" on,
 * each added cell gives haptic feedback.
 */
public class LockPatternView extends View {

    public static final class Cell {
        /**
         * Exactly one Cell exists per position, so contains and equality checks on the pattern
         * work by identity.
         */
        static final Cell[][] cells = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) cells[r][c] = new Cell(r, c);
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells appear in the order they were entered. The listener is given this same list object, so
     * its contents change when the next gesture clears it.
     */
    final ArrayList<Cell> pattern = new ArrayList<>();
    DisplayMode displayMode = DisplayMode.Correct;
    OnPatternListener listener;
    boolean hidePath;
    boolean feedback;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        setDisplayMode(DisplayMode.Correct);
    }

    /**
     * Re-reads the hide-path and input-feedback settings.
     */
    public void refresh() {
        hidePath = Preference.isHidePath();
        feedback = Preference.isInputFeedback();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break, so the touch-down position is also tested as a possible first
                // cell.
                clearPattern();
                // keeps a page slider above from taking a sideways stroke
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onPatternStart();
                // the first cell may lie under the finger already
            case MotionEvent.ACTION_MOVE:
                float w = getWidth() / 3f, h = getHeight() / 3f;
                // Cell size comes from the view size, e.g. a 300 px wide view gives w = 100, so x
                // = 250 falls in column 2.
                int column = (int) (event.getX() / w), row = (int) (event.getY() / h);
                // A cell counts within 0.35 of a cell size from its centre, so corners cut between
                // cells add nothing.
                if (row >= 0 && row < 3 && column >= 0 && column < 3
                        && Math.hypot(event.getX() - (column + 0.5f) * w, event.getY() - (row + 0.5f) * h) < 0.35f * Math.min(w, h)
                        && !pattern.contains(Cell.cells[row][column])) {
                    // Example with w = h = 100: a touch at (150, 140) is 10 px from the centre at
                    // (150, 150), which is inside the 35 px limit, so cell (1, 1) is added. A
                    // touch at x = -5 is cast to column 0, but it lies 55 px from that centre and
                    // is rejected.
                    pattern.add(Cell.cells[row][column]);
                    if (feedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    if (listener != null) listener.onPatternCellAdded(pattern);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that added no cell reports nothing.
                if (!pattern.isEmpty() && listener != null) listener.onPatternDetected(pattern);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, h = getHeight() / 3f, radius = 0.3f * Math.min(w, h);
        // Hide path only hides the Correct display; a Wrong pattern is always drawn.
        boolean show = !hidePath || displayMode == DisplayMode.Wrong;
        int pathColor = displayMode == DisplayMode.Wrong ? 0xFFE53935 : 0xFF43A047;
        // The stroke width follows the dot size, e.g. w = h = 100 gives a radius of 30 and a 10 px
        // line.
        paint.setStrokeWidth(radius / 3);
        paint.setColor(pathColor);
        // Each segment joins one cell to the cell before it, so n cells give n - 1 lines.
        for (int i = 1; show && i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Cells in the pattern use the path colour and all other cells use the neutral
                // colour.
                paint.setColor(show && pattern.contains(Cell.cells[r][c]) ? pathColor : 0xFFB0BEC5);
                canvas.drawCircle((c + 0.5f) * w, (r + 0.5f) * h, radius, paint);
            }
        }
    }
}
