package com.android.launcher3;

import java.util.ArrayList;

/**
 * A folder. Its title is a number that FolderManager resolves to a name. Option 16: its apps can't
 * be dragged out; option 256: the app-lock folder.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<AppInfo> contents = new ArrayList<>();
    public FolderIcon folderIcon;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(AppInfo item) {
        contents.add(item);
        item.container = id;
        item.cellX = contents.size() - 1;
        item.cellY = 0;
        if (folderIcon != null) {
            folderIcon.onAdd(item);
        }
    }

    public void remove(AppInfo item) {
        contents.remove(item);
        if (folderIcon != null) {
            folderIcon.onRemove(item);
        }
    }
}
