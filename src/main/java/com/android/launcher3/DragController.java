/*
 * Drives one drag at a time through a shared DragObject. startDrag snapshots the view into an
 * ImageView on the DragLayer. Each touch event moves the picture to centre on the finger and
 * tracks enter, over and exit on the target underneath. Release or cancel reports to the source
 * and tears everything down in endDrag. isDragging is true from startDrag until endDrag, which is
 * what makes DragLayer route touches here.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Runs a drag: a picture of the dragged view follows the touch over the DragLayer; on release the
 * item goes to the drop target under the touch (the last one added is asked first).
 */
public class DragController {

    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    private final Launcher launcher;
    private final ArrayList<DragListener> listeners = new ArrayList<>();
    private final ArrayList<DropTarget> dropTargets = new ArrayList<>();
    private DropTarget.DragObject dragObject;
    private DropTarget lastTarget;
    private ImageView dragView;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void startDrag(View view, DragSource source, Object dragInfo) {
        dragObject = new DropTarget.DragObject();
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;
        // createBitmap rejects zero sizes, so a view not yet laid out still gets a 1 × 1 picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        dragView = new ImageView(launcher);
        dragView.setImageBitmap(picture);
        Rect r = new Rect();
        // An empty rect at 0,0 becomes the view's top-left corner in DragLayer coordinates, so the
        // picture first appears over the view itself.
        launcher.getDragLayer().offsetDescendantRectToMyCoords(view, r);
        dragView.setTranslationX(r.left);
        dragView.setTranslationY(r.top);
        launcher.getDragLayer().addView(dragView, new FrameLayout.LayoutParams(picture.getWidth(), picture.getHeight()));
        // Listeners are called over a copy, so a listener can add or remove listeners from its
        // callback.
        for (DragListener l : new ArrayList<>(listeners)) {
            l.onDragStart(source, dragInfo, 0);
        }
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        DropTarget.DragObject d = dragObject;
        if (d == null) {
            return false;
        }
        d.x = (int) ev.getX();
        d.y = (int) ev.getY();
        // Centres the picture on the finger: a 200 × 100 picture at touch (300, 400) sits at (200,
        // 350).
        dragView.setTranslationX(d.x - dragView.getWidth() / 2f);
        dragView.setTranslationY(d.y - dragView.getHeight() / 2f);
        DropTarget target = findDropTarget(d.x, d.y);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The old target gets its exit before the new one gets its enter; moving from a
                // target into empty space sends only onDragExit.
                if (target != lastTarget) {
                    if (lastTarget != null) {
                        lastTarget.onDragExit(d);
                    }
                    if (target != null) {
                        target.onDragEnter(d);
                    }
                    lastTarget = target;
                }
                if (target != null) {
                    target.onDragOver(d);
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean accepted = target != null && target.acceptDrop(d);
                if (accepted) {
                    target.onDrop(d);
                }
                // onDrop may have cancelled the drag already
                if (dragObject == d) {
                    // The source gets the target under the finger, or null if there is none, and
                    // whether that target accepted the drop.
                    d.dragSource.onDropCompleted((View) target, d, false, accepted);
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private DropTarget findDropTarget(int x, int y) {
        Rect r = new Rect();
        // Walks back from the last added target, so a later target wins where hit rects overlap.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (target.isDropEnabled()) {
                target.getHitRectRelativeToDragLayer(r);
                if (r.contains(x, y)) {
                    return target;
                }
            }
        }
        return null;
    }

    public void cancelDrag() {
        if (dragObject != null) {
            dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
            endDrag();
        }
    }

    private void endDrag() {
        // Clearing dragObject makes isDragging false, so DragLayer stops intercepting touches.
        dragObject = null;
        lastTarget = null;
        launcher.getDragLayer().removeView(dragView);
        for (DragListener l : new ArrayList<>(listeners)) {
            l.onDragEnd();
        }
    }

    public void addDragListener(DragListener l) {
        listeners.add(l);
    }

    public void removeDragListener(DragListener l) {
        listeners.remove(l);
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }
}
