package com.norvomex.module.applock.theme.interfaces;

import com.norvomex.module.applock.theme.entities.AppEntity;

import java.util.ArrayList;

/** What AppLockPresenter reports to the screen that shows the apps. */
public interface IUpdateController {
    void showLoading();

    void hideLoading();

    /** Three sections by index: head (locked apps), all (other user apps), tail (other system apps). */
    void onAppsLoaded(ArrayList<ArrayList<AppEntity>> entities);
}
