/*
 * Keeps no list itself. refreshAppList captures the attached context, shows loading, and builds
 * fresh sections in an AsyncTask from the package manager and the persisted lock map. attach must
 * come first, since refreshAppList does nothing while context is null. release only clears the
 * field, so a task already running still finishes its load in the background.
 */
package com.norvomex.module.applock.theme.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.provider.Settings;

import com.landavo.common.Utils;
import com.norvomex.module.applock.ApplockCore;
import com.norvomex.module.applock.db.SharedHashMap;
import com.norvomex.module.applock.theme.entities.AppEntity;
import com.norvomex.module.applock.theme.interfaces.IUpdateController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Loads the launchable apps, except this one, off the main thread and hands them to the controller
 * in three sections: head (locked apps), all (other user apps), tail (other system apps), each by
 * label. Results that arrive after release() are dropped.
 */
public class AppLockPresenter {
    private final IUpdateController controller;
    private Context context;

    public AppLockPresenter(IUpdateController controller) {
        this.controller = controller;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }

    public void refreshAppList() {
        // Copied into a final local so the background work keeps this context even if release()
        // clears the field meanwhile.
        final Context ctx = context;
        if (ctx == null) {
            return;
        }
        controller.showLoading();
        new AsyncTask<Void, Void, ArrayList<ArrayList<AppEntity>>>() {
            @Override
            protected ArrayList<ArrayList<AppEntity>> doInBackground(Void... params) {
                return loadSections(ctx);
            }

            @Override
            protected void onPostExecute(ArrayList<ArrayList<AppEntity>> sections) {
                // Reads the field, not ctx, so a release() between start and finish stops
                // delivery, while a new attach before then lets it through.
                if (context != null) {
                    controller.hideLoading();
                    controller.onAppsLoaded(sections);
                }
            }
        }.execute();
    }

    private static ArrayList<ArrayList<AppEntity>> loadSections(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        SharedHashMap locked = ApplockCore.getInstance().getLockMap(ctx);
        ArrayList<ArrayList<AppEntity>> sections = new ArrayList<>();
        // Always three lists, even empty ones, so callers can index sections 0 to 2 directly.
        for (int i = 0; i < 3; i++) {
            sections.add(new ArrayList<AppEntity>());
        }
        HashSet<String> seen = new HashSet<>();
        // Seeding seen with this app's own package keeps it out of every section.
        seen.add(ctx.getPackageName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // An app with several launcher activities resolves once per activity. add returns
            // false for the repeats, so each package appears once.
            if (seen.add(app.packageName)) {
                // Locking outranks the system flag: a locked system app goes to 0, an unlocked
                // system app to 2, and an unlocked non-system app to 1.
                int section = locked.containsKey(app.packageName) ? 0
                        : (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 2;
                sections.get(section).add(new AppEntity(app.packageName,
                        String.valueOf(app.loadLabel(pm)), app.loadIcon(pm)));
            }
        }
        for (ArrayList<AppEntity> section : sections) {
            Collections.sort(section, new Comparator<AppEntity>() {
                @Override
                public int compare(AppEntity a, AppEntity b) {
                    // Case-insensitive, so the labels "maps" and "Mail" sort as Mail, maps.
                    return a.label.compareToIgnoreCase(b.label);
                }
            });
        }
        return sections;
    }

    /** Opens the usage access settings while the app may not read usage events. */
    public static void checkUsageAccess(Activity activity) {
        // Opens the settings screen only when Utils.requireAsk4Permission reports USAGE_ACCESS
        // still has to be asked for, and does not wait for a result.
        if (Utils.requireAsk4Permission(Utils.USAGE_ACCESS)) {
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }
}
