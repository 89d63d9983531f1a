/*
 * Holds the launcher's items in static maps (every item by id, folders by id, an app's item id by
 * package) and in the favorites table. loadAndBind rebuilds both from the table and the installed
 * launchable activities, fills the folders and marks the app-lock and recent folders. It then
 * shows the desktop items and puts leftovers and new apps into free cells. The static add, update
 * and delete methods keep the maps in step with the table; addItemToWorkspace needs
 * Launcher.getInstance to be set.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.util.LongArrayMap;
import com.android.launcher3.widget.FolderManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The launcher's items in memory and in the database. Loading and binding run on the main thread.
 */
public class LauncherModel {
    public static final LongArrayMap<FolderInfo> folders = new LongArrayMap<>();
    public static final LongArrayMap<ItemInfo> itemsIdMap = new LongArrayMap<>();
    /** The item id of each package's app, keyed by the package name's hashCode. */
    public static final SparseArray<Long> packageItemIds = new SparseArray<>();

    private final LauncherAppState app;

    LauncherModel(LauncherAppState app) {
        this.app = app;
    }

    /**
     * Reads the items database and shows the desktop. Items of apps no longer installed are
     * deleted; launchable apps without an item go to the desktop. The first run also lays out the
     * clean item and the system folder with the system apps.
     */
    public void loadAndBind(Launcher launcher) {
        // The static maps and folder roles are cleared and the desktop views removed first, so a
        // reload through forceReload keeps no stale items or duplicate views.
        folders.clear();
        itemsIdMap.clear();
        packageItemIds.clear();
        FolderManager.setApplockFolder(null);
        FolderManager.setRecentFolder(null);
        launcher.getCellLayout(-100, 0).removeAllViews();
        // Launchable activities by component, in query order. Each stored app row removes its
        // match, so what remains at the end are apps that have no item yet.
        LinkedHashMap<ComponentName, ActivityInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo ri : launcher.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            apps.put(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name), ri.activityInfo);
        }
        SQLiteDatabase db = app.getLauncherProvider().getWritableDatabase();
        ArrayList<ItemInfo> loaded = new ArrayList<>();
        // Sorted by container, then row, then column: desktop rows (-100) come before folder rows,
        // and a folder's apps arrive in stored order, which FolderInfo.add turns into their
        // positions.
        Cursor c = db.query(LauncherProvider.TABLE_FAVORITES, null, null, null, null, null, "container, cellY, cellX");
        boolean firstRun = c.getCount() == 0;
        while (c.moveToNext()) {
            ItemInfo item;
            int type = c.getInt(c.getColumnIndexOrThrow("itemType"));
            long id = c.getLong(c.getColumnIndexOrThrow("_id"));
            if (type == ItemInfo.ITEM_TYPE_FOLDER) {
                item = new FolderInfo();
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
            } else if (type == ItemInfo.ITEM_TYPE_OUR) {
                item = new OurItemInfo();
            } else {
                ComponentName cn = ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow("intent")));
                ActivityInfo ai = apps.remove(cn);
                // Either the app is gone, or this is a second row for a component already matched;
                // the row is deleted and never registered.
                if (ai == null) {
                    db.delete(LauncherProvider.TABLE_FAVORITES, "_id=?", new String[]{String.valueOf(id)});
                    continue;
                }
                AppInfo appInfo = new AppInfo();
                appInfo.componentName = cn;
                appInfo.launcherActivityInfo = ai;
                item = appInfo;
            }
            item.id = id;
            item.container = c.getLong(c.getColumnIndexOrThrow("container"));
            item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
            item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
            item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
            item.options = c.getInt(c.getColumnIndexOrThrow("options"));
            register(item);
            loaded.add(item);
        }
        c.close();
        ArrayList<ItemInfo> orphans = new ArrayList<>();
        for (ItemInfo item : loaded) {
            // This runs after the cursor loop, so each folder exists whatever order the rows came
            // in; items whose folder is missing become orphans and move to the desktop.
            if (item.container >= 0) {
                FolderInfo folder = folders.get(item.container);
                if (folder != null) {
                    // Only app items may sit in a folder; the cast relies on it.
                    folder.add((AppInfo) item);
                } else {
                    orphans.add(item);
                }
            }
        }
        for (FolderInfo folder : folders) {
            // Option 256 marks the app-lock folder; otherwise the title -700 marks the recent
            // folder.
            if (folder.hasOption(256)) {
                FolderManager.setApplockFolder(folder);
            } else if (String.valueOf(-700).equals(folder.title)) {
                FolderManager.setRecentFolder(folder);
            }
        }
        for (ItemInfo item : loaded) {
            if (item.container < 0) {
                launcher.bindItem(item);
            }
        }
        // Orphans are already in itemsIdMap, so addItemToWorkspace updates their rows with a new
        // desktop cell instead of inserting them.
        addAndBindAddedWorkspaceItems(launcher, orphans);
        FolderInfo system = null;
        if (firstRun) {
            addItemToWorkspace(launcher, new OurItemInfo());
            system = new FolderInfo();
            system.title = String.valueOf(-800);
            // addItemToWorkspace gives the folder its id before apps are added, so FolderInfo.add
            // copies a real id into their container; binding also links the FolderIcon, which
            // redraws as apps arrive.
            addItemToWorkspace(launcher, system);
        }
        FolderManager.getApplockFolder(true);
        FolderManager.getRecentFolder(true);
        for (ActivityInfo ai : apps.values()) {
            AppInfo appInfo = new AppInfo();
            appInfo.componentName = new ComponentName(ai.packageName, ai.name);
            appInfo.launcherActivityInfo = ai;
            // On the first run, system apps go into the system folder and are stored but not shown
            // on the desktop; every other remaining app gets a desktop cell.
            if (system != null && (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                system.add(appInfo);
                addItemToDatabase(launcher, appInfo);
            } else {
                addItemToWorkspace(launcher, appInfo);
            }
        }
    }

    private static void register(ItemInfo item) {
        itemsIdMap.put(item.id, item);
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
        } else if (item.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
            // A later app of the same package replaces the earlier id.
            packageItemIds.put(((AppInfo) item).componentName.getPackageName().hashCode(), item.id);
        }
    }

    private static ContentValues values(ItemInfo item) {
        ContentValues v = new ContentValues();
        v.put("_id", item.id);
        if (item instanceof FolderInfo) {
            // A folder needs a non-null title here; only apps store an intent, a flattened
            // component name that loading reads back.
            v.put("title", item.title.toString());
        } else if (item.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
            v.put("intent", ((AppInfo) item).componentName.flattenToString());
        }
        v.put("container", item.container);
        v.put("screen", item.screenId);
        v.put("cellX", item.cellX);
        v.put("cellY", item.cellY);
        v.put("itemType", item.itemType);
        v.put("options", item.options);
        return v;
    }

    private static SQLiteDatabase db() {
        return LauncherAppState.getLauncherProvider().getWritableDatabase();
    }

    /** Inserts a new item (an id is made for it when it has none) and keeps it in the maps. */
    public static void addItemToDatabase(Context context, ItemInfo item) {
        // New items carry id -1 by default, so they get a fresh id from the provider.
        if (item.id < 0) {
            item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        }
        db().insert(LauncherProvider.TABLE_FAVORITES, null, values(item));
        register(item);
    }

    public static void updateItemInDatabase(Context context, ItemInfo item) {
        db().update(LauncherProvider.TABLE_FAVORITES, values(item), "_id=?", new String[]{String.valueOf(item.id)});
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        db().delete(LauncherProvider.TABLE_FAVORITES, "_id=?", new String[]{String.valueOf(item.id)});
        itemsIdMap.remove(item.id);
        if (item.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
            int key = ((AppInfo) item).componentName.getPackageName().hashCode();
            // The package entry is cleared only if it still points at this item, so deleting a
            // duplicate keeps the id of the app that remains.
            if (Long.valueOf(item.id).equals(packageItemIds.get(key))) {
                packageItemIds.remove(key);
            }
        }
    }

    /** Deletes the folder and the items in it. */
    public static void deleteFolderFromDatabase(Context context, FolderInfo info) {
        // The folder's contents list is left as it is; only the rows and the map entries go.
        for (AppInfo item : new ArrayList<>(info.contents)) {
            deleteItemFromDatabase(context, item);
        }
        deleteItemFromDatabase(context, info);
        folders.remove(info.id);
    }

    /** Takes the item's view off the desktop; the item itself stays. */
    public static void removeFromWorkspace(ItemInfo item) {
        Launcher launcher = Launcher.getInstance();
        // findViewWithTag looks for the view tagged with this item; without a Launcher nothing is
        // removed.
        View view = launcher == null ? null : launcher.getWorkspace().findViewWithTag(item);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Puts the item into the first free cell of the desktop, stores it and shows it. */
    public void addItemToWorkspace(Context context, ItemInfo item) {
        Launcher launcher = Launcher.getInstance();
        // The Launcher singleton supplies the grid; the context is only passed on to the database
        // calls.
        int[] cell = launcher.getCellLayout(-100, 0).findVacantCell();
        item.container = -100;
        item.screenId = 0;
        item.cellX = cell[0];
        item.cellY = cell[1];
        // Items not yet in itemsIdMap are inserted; known ones, such as orphans, are updated.
        if (itemsIdMap.get(item.id) == null) {
            addItemToDatabase(context, item);
        } else {
            updateItemInDatabase(context, item);
        }
        // Binding adds a child with this tag, so the next findVacantCell sees the cell as taken;
        // three apps added to an empty 4-column grid fill {0,0}, {1,0} and {2,0}.
        launcher.bindItem(item);
    }

    public void addAndBindAddedWorkspaceItems(Context context, ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            addItemToWorkspace(context, item);
        }
    }

    /** Loads everything again from the database and shows it. */
    public static void forceReload() {
        Launcher launcher = Launcher.getInstance();
        if (launcher != null) {
            LauncherAppState.getInstance().getModel().loadAndBind(launcher);
        }
    }
}
