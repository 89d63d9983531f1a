package com.android.launcher3;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** The scrolling desktop that holds the cell layout. */
public class Workspace extends ScrollView {

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts dragging the child's item (its tag) from the source. */
    public void beginDragShared(View child, Point relativeTouchPos, DragSource source, boolean accessible) {
        Launcher.getInstance().getDragController().startDrag(child, source, child.getTag());
    }
}
