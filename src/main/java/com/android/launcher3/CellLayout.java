/*
 * Lays out desktop items in a grid of profile.numColumns columns. Each child's ItemInfo tag names
 * its cell, and a cell is the width divided by the column count, cellHeightPx tall. The height
 * grows to the lowest used row, and findVacantCell reads the same tags, so every child needs an
 * ItemInfo tag.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** The desktop grid: each child sits in the cell its ItemInfo tag names; rows grow as needed. */
public class CellLayout extends ViewGroup {
    private final DeviceProfile profile;
    private int cellWidth;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        profile = LauncherAppState.getInstance().getDeviceProfile();
    }

    public void addViewToCell(View child) {
        addView(child);
    }

    /** {cellX, cellY} of the first free cell, row by row. */
    public int[] findVacantCell() {
        int columns = profile.numColumns;
        // With n children at most n cells are taken, and the array holds (n + 1) × columns ≥ n + 1
        // slots, so the scan below stops inside it; tags past the array are skipped.
        boolean[] taken = new boolean[(getChildCount() + 1) * columns];
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo info = (ItemInfo) getChildAt(i).getTag();
            int index = info.cellY * columns + info.cellX;
            if (index < taken.length) {
                taken[index] = true;
            }
        }
        int free = 0;
        while (taken[free]) {
            free++;
        }
        // For example, with 4 columns and slots 0–4 taken, free is 5, giving cell {1, 1}.
        return new int[]{free % columns, free / columns};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. 1080 px across 4 columns gives 270 px cells; onLayout reuses this value.
        cellWidth = width / profile.numColumns;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            rows = Math.max(rows, ((ItemInfo) child.getTag()).cellY + 1);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(profile.cellHeightPx, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * profile.cellHeightPx);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            int left = info.cellX * cellWidth, top = info.cellY * profile.cellHeightPx;
            child.layout(left, top, left + cellWidth, top + profile.cellHeightPx);
        }
    }
}
