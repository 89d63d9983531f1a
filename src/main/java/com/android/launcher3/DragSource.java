package com.android.launcher3;

import android.view.View;

/** Where a drag starts. */
public interface DragSource {
    boolean supportsFlingToDelete();

    boolean supportsAppInfoDropTarget();

    boolean supportsDeleteDropTarget();

    float getIntrinsicIconScaleFactor();

    void onFlingToDeleteCompleted();

    /** target is null when the drag was cancelled. */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
