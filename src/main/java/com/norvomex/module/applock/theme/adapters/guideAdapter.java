/*
 * Keeps the checked packages in one static map shared by every instance. The set stays readable
 * through getSelected() after the adapter is gone, and each setData call replaces it wholesale.
 * getView reuses the passed-in row, binds icon and label through AppLockListAdapter.bind, and sets
 * the check box from the map.
 */
package com.norvomex.module.applock.theme.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.norvomex.module.applock.theme.R;
import com.norvomex.module.applock.theme.entities.AppEntity;
import com.norvomex.module.applock.theme.presenter.AppLockPresenter;

import java.util.ArrayList;
import java.util.HashMap;

/** GuideActivity's rows: icon, label and a check box; tapping a row checks or unchecks it. */
public class guideAdapter extends BaseAdapter {
    /** The checked packages (package to 0), kept for the activity's "Next". */
    private static final HashMap<String, Integer> selected = new HashMap<>();
    private final Context context;
    private ArrayList<AppEntity> data = new ArrayList<>();

    public guideAdapter(Context context, AppLockPresenter presenter) {
        this.context = context;
    }

    public static HashMap<String, Integer> getSelected() {
        return selected;
    }

    /** Shows list, with the packages of preselected checked. */
    public void setData(ArrayList<AppEntity> list, HashMap<String, Integer> preselected) {
        data = list;
        // Clearing first drops the checks of any previous list, so only preselected survives. Its
        // entries are copied in; the preselected map object itself is not held.
        selected.clear();
        selected.putAll(preselected);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AppEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ivy_applock_module_item_app, parent, false);
        }
        final String pkg = AppLockListAdapter.bind(view, data.get(position));
        final CheckBox check = view.findViewById(R.id.applock_item_check);
        // Set on every bind because a recycled row still shows the check state of the app it held
        // before.
        check.setChecked(selected.containsKey(pkg));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns the old value 0 when the package was checked, so non-null means
                // it has just been unchecked. Null means it was absent, and it is now checked.
                if (selected.remove(pkg) == null) {
                    selected.put(pkg, 0);
                }
                // Re-reads the map instead of flipping the box, so box and map cannot drift apart.
                check.setChecked(selected.containsKey(pkg));
            }
        });
        return view;
    }
}
