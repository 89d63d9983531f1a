/*
 * Shared test support for the lock module. init returns the lock manager reset to a fresh state.
 * draw replays a pattern as touch events through the window's root view. The other helpers read
 * the pattern view's state and list the lock overlay windows. The class sits in LockPatternView's
 * package, so it can read that view's displayMode and pattern fields directly.
 */
package com.norvomex.module.locks.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norvomex.module.locks.battery.BatteryService;
import com.norvomex.module.locks.container.MyWidgetContainer;
import com.norvomex.module.locks.manager.LockWidgetManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Test helper: fresh module state, pattern drawing by touch, overlay windows. */
public class Locks {

    /** Statics outlive Robolectric's per-test application: start each test from a fresh manager. */
    public static LockWidgetManager init() throws Exception {
        // Each named static is cleared through reflection; a null target works because the fields
        // are static.
        for (String name : new String[] {"instance", "popupView", "newsBuilder"}) {
            Field f = LockWidgetManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field handlers = LockWidgetManager.class.getDeclaredField("eventHandlers");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(null)).clear();
        BatteryService.dismiss();
        // The manager returned here is initialised against the current test's application.
        return LockWidgetManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * A finger on the cells (row * 3 + column) in order, in short moves through the window's root,
     * so that parents see the touch too; then it lifts.
     */
    public static void draw(LockPatternView view, int... cells) {
        int[] at = new int[2];
        // Touches go to the root view, so the cell centres are offset by this view's position
        // within the window.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Column is cell % 3 and row is cell / 3, plus half a cell for the centre. Cell 5 in a
            // 300 × 300 view at the window origin is column 2, row 1, so (250, 150).
            float toX = at[0] + (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
            float toY = at[1] + (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            // The first cell gets a single DOWN right on its centre. Each later cell is reached in
            // four quarter moves, so going from cell 3 to cell 5 lands on the centre of cell 4 at
            // the second move.
            for (int step = i == 0 ? 4 : 1; step <= 4; step++) {
                float px = x + (toX - x) * step / 4, py = y + (toY - y) * step / 4;
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t += 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, px, py, 0));
            }
            x = toX;
            y = toY;
        }
        // The lift reuses the last time and the last point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static boolean shownWrong(LockPatternView view) {
        return view.displayMode == LockPatternView.DisplayMode.Wrong;
    }

    public static int cellsShown(LockPatternView view) {
        return view.pattern.size();
    }

    /**
     * Only MyWidgetContainer windows count; a new list is built on each call, so it reflects the
     * windows present at that moment.
     */
    public static List<MyWidgetContainer> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<MyWidgetContainer> found = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof MyWidgetContainer) found.add((MyWidgetContainer) v);
        }
        return found;
    }
}
