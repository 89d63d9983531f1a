/*
 * Flattens the presenter's sections into one row list of header string ids and AppEntity rows; a
 * row's class decides its view type. A tap writes the lock change through ApplockCore, stores the
 * package in toggled and asks the presenter to reload. When the reloaded sections come back
 * through setSections, the adapter finds that package's new position, scrolls there and clears
 * toggled. lockMap is re-read on each setSections, so check boxes follow the persisted state.
 */
package com.norvomex.module.applock.theme.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavo.common.SdkEnv;
import com.norvomex.module.applock.ApplockCore;
import com.norvomex.module.applock.db.SharedHashMap;
import com.norvomex.module.applock.theme.R;
import com.norvomex.module.applock.theme.entities.AppEntity;
import com.norvomex.module.applock.theme.presenter.AppLockPresenter;
import com.norvomex.module.applock.theme.views.RecyclerScroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * AppFragment's list: each non-empty section under its header. Tapping an app locks or unlocks it,
 * reloads the list and scrolls to the app in its new section.
 */
public class AppLockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by section number, so sections must come in the order locked, user, system, and
     * there may be at most three.
     */
    private static final int[] HEADERS = {R.string.applock_section_locked,
            R.string.applock_section_apps, R.string.applock_section_system};

    private final Context context;
    private final RecyclerScroller scroller;
    private final AppLockPresenter presenter;
    /** Header string ids (Integer) and apps (AppEntity) in display order. */
    private final ArrayList<Object> rows = new ArrayList<>();
    /**
     * Null until the first setSections, but no rows exist before then, so nothing binds against
     * it.
     */
    private SharedHashMap lockMap;
    /**
     * Package tapped last, kept until the reload so setSections can scroll to it; null otherwise.
     */
    private String toggled;

    public AppLockListAdapter(Context context, RecyclerScroller scroller, AppLockPresenter presenter) {
        this.context = context;
        this.scroller = scroller;
        this.presenter = presenter;
    }

    public void setSections(ArrayList<ArrayList<AppEntity>> sections) {
        lockMap = ApplockCore.getInstance().getLockMap(context);
        rows.clear();
        // Empty sections add neither header nor rows. With section sizes 2, 0, 5 the rows are:
        // header, 2 apps, header, 5 apps. That is 9 rows in all, with the system header at index
        // 3.
        for (int i = 0; i < sections.size(); i++) {
            if (!sections.get(i).isEmpty()) {
                rows.add(HEADERS[i]);
                rows.addAll(sections.get(i));
            }
        }
        notifyDataSetChanged();
        // The toggled != null test makes the loop a no-op on a plain reload. The presenter adds
        // each package once, so there is at most one match.
        for (int i = 0; toggled != null && i < rows.size(); i++) {
            if (rows.get(i) instanceof AppEntity && toggled.equals(((AppEntity) rows.get(i)).packageName)) {
                scroller.scrollTo(i);
            }
        }
        toggled = null;
    }

    /** Shows the app's icon and label in a row; returns its package. */
    static String bind(View row, AppEntity app) {
        ((ImageView) row.findViewById(R.id.applock_item_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.applock_item_label)).setText(app.label);
        return app.packageName;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for an app row, 0 for a header; onCreateViewHolder branches on exactly these two
        // values.
        return rows.get(position) instanceof AppEntity ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.ivy_applock_module_item_app, parent, false);
        } else {
            // Headers need no layout file: a bare TextView with 16 dp start padding and 8 dp top
            // and bottom.
            view = new TextView(context);
            view.setPadding(SdkEnv.dp2px(16), SdkEnv.dp2px(8), 0, SdkEnv.dp2px(8));
        }
        // An empty anonymous holder suffices because rows find their child views by id at bind
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (!(row instanceof AppEntity)) {
            ((TextView) holder.itemView).setText((Integer) row);
            return;
        }
        final String pkg = bind(holder.itemView, (AppEntity) row);
        ((CheckBox) holder.itemView.findViewById(R.id.applock_item_check)).setChecked(lockMap.containsKey(pkg));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tests the adapter's snapshot. lockApps and unlockApp write through a fresh
                // map of their own, so lockMap catches up only when the reload calls setSections.
                if (lockMap.containsKey(pkg)) {
                    ApplockCore.getInstance().unlockApp(pkg, context);
                } else {
                    ApplockCore.getInstance().lockApps(Collections.singletonList(pkg), context);
                }
                // Set before the reload starts so that setSections, called when loading finishes,
                // can find the package in its new section.
                toggled = pkg;
                presenter.refreshAppList();
            }
        });
    }
}
