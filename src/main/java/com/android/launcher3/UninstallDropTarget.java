package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

/** The "uninstall" target: asks the system to uninstall the dropped app. */
public class UninstallDropTarget extends DeleteDropTarget {

    /** A drag source told how the uninstall activity ended. */
    public interface UninstallSource {
        void deferCompleteDropAfterUninstallActivity();

        void onUninstallActivityReturned(boolean success);
    }

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof AppInfo && !(d.dragInfo instanceof OurItemInfo);
    }

    @Override
    public void onDrop(DragObject d) {
        UninstallSource source = d.dragSource instanceof UninstallSource ? (UninstallSource) d.dragSource : null;
        if (source != null) {
            source.deferCompleteDropAfterUninstallActivity();
        }
        Launcher.getInstance().startUninstall((AppInfo) d.dragInfo, source);
    }
}
