/*
 * Manages launcher folders through LauncherModel's static maps: apps are found by the hash of
 * their package name, moved between desktop, hotseat and folders, and written back to the
 * database. It also owns two special folders, app lock and recent, cached in static fields and
 * created lazily with numeric titles that resolveFolderTitle turns into display text. The app lock
 * folder's contents drive lockApps, and refreshRecentFolder refills the recent folder from
 * RecentApps and announces the change with a BusEvent.
 */
package com.android.launcher3.widget;

import android.util.SparseArray;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderIcon;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherProvider;
import com.android.launcher3.util.LongArrayMap;
import com.norvomex.module.applock.ApplockCore;
import com.privacy.security.launcher.R;
import com.landavo.common.SdkEnv;
import com.landavo.common.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderManager {

    /**
     * Shared cache of the special folders; null until a getter creates one or a setter assigns it.
     */
    private static FolderInfo applockFolder, recentFolder;

    /**
     * Titles are stored as numbers: "-700" gives the recent title, "-800" the system title, "-900"
     * or "-1" the app lock title, numbers above 1024 the default folder name, other numbers an
     * entry of LauncherProvider.folderTitles. A non-numeric title such as "Games" fails to parse
     * and is returned unchanged.
     */
    public static CharSequence resolveFolderTitle(CharSequence title) {
        CharSequence ret;
        try {
            final int num = Integer.parseInt(title.toString());
            if (num == -700) {
                ret = SdkEnv.env().context.getString(R.string.our_recent_title);

            } else if (num == -800) {
                ret = SdkEnv.env().context.getString(R.string.our_system_title);

            } else if (num == -900 || num == -1) {
                ret = SdkEnv.env().context.getString(R.string.our_applock_title);

            } else if (num > 1024) {
                ret = SdkEnv.env().context.getString(R.string.our_launcher_default_folder_name);

            } else {
                ret = LauncherProvider.folderTitles.get(num);

            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = title;
        }
        return ret;
    }

    public static void addAppsToFolder(FolderInfo targetFolder, String... pkgs) {
        final SparseArray<Long> idss = LauncherModel.packageItemIds;
        final LongArrayMap<ItemInfo> ids = LauncherModel.itemsIdMap;
        final LongArrayMap<FolderInfo> fids = LauncherModel.folders;

        for (String p : pkgs) {
            // Packages are keyed by the hashCode of their name; one with no item is logged and
            // skipped.
            Long id = idss.get(p.hashCode());
            if (id != null) {
                ItemInfo item = ids.get(id);
                long container = item.container;
                // -100 is the desktop, -101 the hotseat
                if (container == -100L || container == -101L) {
                    LauncherModel.removeFromWorkspace(item);
                } else if (container < 0) {
                    SdkLog.log("FM#error: " + p);
                    continue;
                } else if (container == targetFolder.id) {
                    continue;
                } else {
                    FolderInfo parent = fids.get(container);
                    parent.remove((AppInfo) item);
                }
                targetFolder.add((AppInfo) item);

                LauncherModel.updateItemInDatabase(Launcher.getLauncher(), item);

            } else {
                SdkLog.log("FM#id is null: " + p);

            }
        }
    }

    /**
     * Only items inside a folder (container 0 or above) are taken out; desktop, hotseat and
     * unknown packages are skipped. All collected items are then added and bound to the workspace
     * in one call.
     */
    public static void removeFromFolders(String... pkgs) {
        final SparseArray<Long> idss = LauncherModel.packageItemIds;
        final LongArrayMap<ItemInfo> ids = LauncherModel.itemsIdMap;
        final LongArrayMap<FolderInfo> fids = LauncherModel.folders;
        ArrayList<ItemInfo> list = new ArrayList<>();

        for (String p : pkgs) {
            Long id = idss.get(p.hashCode());
            if (id != null) {
                ItemInfo item = ids.get(id);
                long container = item.container;
                if (container >= 0) {
                    FolderInfo parent = fids.get(container);
                    parent.remove((AppInfo) item);
                    list.add(item);
                }
            }
        }

        LauncherModel l = LauncherAppState.getInstance().getModel();
        l.addAndBindAddedWorkspaceItems(Launcher.getLauncher(), list);
    }

    public static void reloadModel() {
        LauncherModel.forceReload();
    }


    /**
     * Runs only when a root password exists or force is true. The lock list is reset first, then
     * every app lock folder package except this launcher is locked; an exception, such as from a
     * null app lock folder, is printed after the reset has already happened.
     */
    public static void lockApps(boolean force) {
        if (Account.hasAccount() || force) {
            final Launcher launcher = Launcher.getLauncher();
            ApplockCore.getInstance().reset(launcher);
            try {
                ArrayList<String> array = new ArrayList<>(getOtherPackageNames().keySet());
                ApplockCore.getInstance().lockApps(array, launcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the folder once, on the desktop with a new id, title "-900" and option 256; with
     * save it is also added to the workspace. It is cached even if saving fails, and later calls
     * return it whatever save is.
     */
    public static FolderInfo getApplockFolder(boolean save) {
        if (applockFolder == null) {
            final FolderInfo info = new FolderInfo();
            info.title = String.valueOf(-900);
            info.container = -100L;
            info.id = LauncherAppState.getLauncherProvider().generateNewItemId();
            info.setOption(256, true, null);
            if (save) {
                try {
                    final LauncherAppState app = LauncherAppState.getInstance();
                    final LauncherModel model = app.getModel();
                    model.addItemToWorkspace(Launcher.getLauncher(), info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            applockFolder = info;
        }
        return applockFolder;
    }

    /**
     * Same as getApplockFolder, with title "-700" and option 16.
     */
    public static FolderInfo getRecentFolder(boolean save) {
        if (recentFolder == null) {
            final FolderInfo info = new FolderInfo();
            info.title = String.valueOf(-700);
            info.container = -100L;
            info.id = LauncherAppState.getLauncherProvider().generateNewItemId();
            info.setOption(16, true, null);

            if (save) {
                try {
                    final LauncherAppState app = LauncherAppState.getInstance();
                    final LauncherModel model = app.getModel();
                    model.addItemToWorkspace(Launcher.getLauncher(), info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recentFolder = info;
        }
        return recentFolder;
    }

    /**
     * Does nothing until the recent folder exists. Its contents are rebuilt from RecentApps in
     * that order, skipping packages with no item, before the event is posted and the icon
     * refreshed.
     */
    public static void refreshRecentFolder() {
        if (recentFolder != null) {
            ArrayList<String> recent = RecentApps.getRecentApps(Launcher.getLauncher());
            SparseArray<Long> sids = LauncherModel.packageItemIds;
            LongArrayMap<ItemInfo> ids = LauncherModel.itemsIdMap;
            recentFolder.contents.clear();
            for (String p : recent) {
                int id = p.hashCode();
                Long _id = sids.get(id);
                if (_id != null) {
                    AppInfo app = (AppInfo) ids.get(_id);
                    recentFolder.contents.add(app);
                }
            }
            SdkEnv.sendEvent(new BusEvent(), "_recent_changed_", false);

            FolderIcon icon = recentFolder.folderIcon;
            if (icon != null) {
                icon.onAdd(null);
            }
        }
    }

    /**
     * Requires the app lock folder to be set. Keys are the distinct package names of its apps
     * other than this launcher's; values are always true.
     */
    public static HashMap<String, Boolean> getOtherPackageNames() {
        final HashMap<String, Boolean> map = new HashMap<>();
        final String pkg = SdkEnv.env().packageName;

        for (AppInfo info : applockFolder.contents) {
            String pp = info.componentName.getPackageName();
            if (!pp.equals(pkg)) {
                map.put(pp, true);
            }
        }
        return map;
    }

    /**
     * Returns the cached folder, possibly null, without creating one.
     */
    public static FolderInfo peekApplockFolder() {
        return applockFolder;
    }

    public static FolderInfo peekRecentFolder() {
        return recentFolder;
    }

    public static void setApplockFolder(FolderInfo info) {
        applockFolder = info;
    }

    public static void setRecentFolder(FolderInfo info) {
        recentFolder = info;
    }
}
