/*
 * Highlights while a drag is over it and accepts a drop only when the source says it supports this
 * target. On a drop it asks an OurFolders source to take out the dragged item and close; for any
 * other source the drop does nothing here.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/** The "remove" target of the drop target bar: a folder page's item dropped here leaves its folder. */
public class DeleteDropTarget extends TextView implements DropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDropEnabled() {
        // isShown is false unless this view and all its ancestors are visible, so DragController
        // skips the target while it is hidden.
        return isShown();
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragSource.supportsDeleteDropTarget();
    }

    @Override
    public void onDrop(DragObject d) {
        if (d.dragSource instanceof OurFolders) {
            ((OurFolders) d.dragSource).removeDraggedItemAndClose();
        }
    }

    @Override
    public void onDragEnter(DragObject d) {
        setPressed(true);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        setPressed(false);
    }

    @Override
    public void onFlingToDelete(DragObject d, PointF vec) {
    }

    @Override
    public void prepareAccessibilityDrop() {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        outRect.set(0, 0, getWidth(), getHeight());
        Launcher.getInstance().getDragLayer().offsetDescendantRectToMyCoords(this, outRect);
    }
}
