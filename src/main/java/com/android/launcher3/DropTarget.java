/*
 * Declares the callbacks that DragController gives a drop target during a drag.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.graphics.Rect;

/** Where a drag can end. */
public interface DropTarget {

    /**
     * startDrag makes one DragObject per drag and passes the same instance to every callback of
     * that drag.
     */
    class DragObject {
        /** Touch position in the DragLayer. */
        public int x, y;
        public DragSource dragSource;
        public Object dragInfo;
    }

    boolean isDropEnabled();

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    void onFlingToDelete(DragObject d, PointF vec);

    boolean acceptDrop(DragObject d);

    void prepareAccessibilityDrop();

    void getHitRectRelativeToDragLayer(Rect outRect);
}
