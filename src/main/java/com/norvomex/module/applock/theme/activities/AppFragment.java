/*
 * Shows the sectioned list of apps that can be locked, acting as the IUpdateController for an
 * AppLockPresenter. onCreateView checks usage access and wires the RecyclerView to an
 * AppLockListAdapter that shares the presenter. The presenter is attached in onStart, asked to
 * refresh in onResume and released in onDestroy. It reports back through showLoading, hideLoading
 * and onAppsLoaded, which passes the sections on to the adapter.
 */
package com.norvomex.module.applock.theme.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norvomex.module.applock.theme.R;
import com.norvomex.module.applock.theme.adapters.AppLockListAdapter;
import com.norvomex.module.applock.theme.entities.AppEntity;
import com.norvomex.module.applock.theme.interfaces.IUpdateController;
import com.norvomex.module.applock.theme.presenter.AppLockPresenter;
import com.norvomex.module.applock.theme.views.RecyclerScroller;

import java.util.ArrayList;

public class AppFragment extends Fragment implements IUpdateController {

    private ArrayList<ArrayList<AppEntity>> entities;
    private RecyclerView recyclerView;
    AppLockPresenter presenter;
    ProgressBar loadingProgress;
    AppLockListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ivy_applock_module_fragment_app, container, false);

        // Runs each time the view is created, with the hosting activity as context.
        AppLockPresenter.checkUsageAccess(AppFragment.this.getActivity());

        recyclerView = view.findViewById(R.id.applock_listview);
        loadingProgress = view.findViewById(R.id.applock_loading_progress);

        setupList();
        return view;
    }

    private void setupList() {
        presenter = new AppLockPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The scroller is handed to the adapter, which works with it alongside the presenter.
        RecyclerScroller scroller = new RecyclerScroller(recyclerView, true);

        listAdapter = new AppLockListAdapter(getActivity(), scroller, presenter);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attach(getActivity());
    }


    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the list in step with changes made while the screen was
        // away.
        presenter.refreshAppList();
    }

    @Override
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAppsLoaded(ArrayList<ArrayList<AppEntity>> entities) {
        this.entities = entities;
        // Guards against the presenter reporting results before setupList has created the adapter.
        if (listAdapter != null) {
            listAdapter.setSections(this.entities);
        }
    }
}
