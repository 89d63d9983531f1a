/*
 * Lets the user choose apps to lock, starting from package names passed in the "pkgs" extra by
 * launch. AppLockPresenter delivers three app lists; only the first delivery is used: they are
 * merged, split into preselected and other apps, and shown with the preselected apps first. The
 * Next button finishes the screen and sends the keys of guideAdapter's static selection map to
 * ApplockThemeManager's app-select listener. The presenter is attached in onStart, refreshed in
 * onResume and released in onDestroy.
 */
package com.norvomex.module.applock.theme.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.norvomex.module.applock.theme.ApplockThemeManager;
import com.norvomex.module.applock.theme.R;
import com.norvomex.module.applock.theme.adapters.guideAdapter;
import com.norvomex.module.applock.theme.entities.AppEntity;
import com.norvomex.module.applock.theme.interfaces.IUpdateController;
import com.norvomex.module.applock.theme.presenter.AppLockPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GuideActivity extends AppCompatActivity implements IUpdateController {

    AppLockPresenter presenter;
    /**
     * Maps each preselected package name to 0 and is handed to the adapter together with the list.
     */
    HashMap preselected;

    //Note: All Apps
    ArrayList<AppEntity> allApps;
    /**
     * headApps and tailApps hold the first and third lists from the presenter; both are appended
     * to allApps.
     */
    ArrayList<AppEntity> headApps;
    ArrayList<AppEntity> tailApps;

    //Note: Selected
    ArrayList<AppEntity> selectedApps = new ArrayList<>();
    ArrayList<AppEntity> unselectedApps = new ArrayList<>();
    /**
     * The list actually shown: selected apps first, then the rest.
     */
    ArrayList<AppEntity> combinedApps = new ArrayList<>();

    ListView listView;
    guideAdapter adapter;
    Toolbar toolbar;
    ArrayList<String> pkgNames;
    /**
     * refreshAppList runs on every resume; this flag stops later deliveries from appending the
     * same apps to the lists again.
     */
    boolean loaded;

    public GuideActivity() {
        this.preselected = new HashMap();
        this.loaded = false;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ftl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            final int color = this.getResources().getColor(R.color.theme_color);
            window.setStatusBarColor(color);
        }
        this.presenter = new AppLockPresenter(this);
        this.listView = this.findViewById(R.id.abs_list);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(R.string.select_apps);
        this.adapter = new guideAdapter(this, this.presenter);
        final Button button = this.findViewById(R.id.next);
        this.listView.setAdapter(adapter);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                GuideActivity.this.finish();
                final ArrayList<String> pkgs = new ArrayList<String>();
                // The selection lives in guideAdapter's static map, and the result follows that
                // map's key order.
                final Iterator<?> iterator = guideAdapter.getSelected().keySet().iterator();
                while (iterator.hasNext()) {
                    pkgs.add(iterator.next().toString());
                }
                ApplockThemeManager.instance.getAppSelectListener().onAppsSelected(pkgs);
            }
        });
        // launch always supplies this extra, and the loop below turns it into the preselected map.
        this.pkgNames = this.getIntent().getStringArrayListExtra("pkgs");
        for (int i = 0; i < this.pkgNames.size(); ++i) {
            this.preselected.put(this.pkgNames.get(i), 0);
        }
    }

    public static void launch(final Context context, final ArrayList<String> pkgs) {
        final Intent intent = new Intent(context, GuideActivity.class);
        intent.putStringArrayListExtra("pkgs", pkgs);
        // NEW_TASK lets launch start the activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void onStart() {
        this.presenter.attach(this);
        super.onStart();
    }

    protected void onResume() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.presenter.refreshAppList();
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        this.presenter.release();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onAppsLoaded(final ArrayList<ArrayList<AppEntity>> list) {
        if (!this.loaded) {
            this.loaded = true;
            this.headApps = list.get(0);
            this.allApps = list.get(1);
            this.tailApps = list.get(2);
            if (this.adapter != null) {
                // allApps is the presenter's second list itself, so these addAll calls grow that
                // list. Example: head 2, middle 10, tail 1 gives 13 entries, with the head apps
                // after the middle ones.
                this.allApps.addAll(this.headApps);
            }
            if (this.tailApps.size() != 0) {
                this.allApps.addAll(this.tailApps);
            }
            for (int i = 0; i < this.allApps.size(); ++i) {
                // Example: pkgNames [b] and allApps [a, b, c] give selected [b], unselected [a, c]
                // and combinedApps [b, a, c].
                if (this.pkgNames.contains(this.allApps.get(i).packageName)) {
                    this.selectedApps.add(this.allApps.get(i));
                } else {
                    this.unselectedApps.add(this.allApps.get(i));
                }
            }
            this.combinedApps.addAll(this.selectedApps);
            this.combinedApps.addAll(this.unselectedApps);
            this.adapter.setData(this.combinedApps, this.preselected);
        }
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow is routed through onBackPressed.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling.
        this.finish();
        super.onBackPressed();
    }
}
