package com.android.launcher3;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item of the launcher: an app, a folder or one of the launcher's own items. container is -100
 * on the desktop, or the id of the folder that holds it.
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_OUR = 100;

    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId;
    public int cellX;
    public int cellY;
    public CharSequence title;
    public UserHandle user = Process.myUserHandle();
    public int options;

    public boolean hasOption(int option) {
        return (options & option) != 0;
    }

    /** With a context the new options are written to the database at once. */
    public void setOption(int option, boolean enabled, Context context) {
        options = enabled ? options | option : options & ~option;
        if (context != null) {
            LauncherModel.updateItemInDatabase(context, this);
        }
    }
}
