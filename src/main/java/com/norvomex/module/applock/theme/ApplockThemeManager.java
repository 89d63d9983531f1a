package com.norvomex.module.applock.theme;

import java.util.List;

/** Holds what the app hands to the app lock screens: the listener for the apps picked in GuideActivity. */
public class ApplockThemeManager {
    public static ApplockThemeManager instance = new ApplockThemeManager();

    private IAppSelectListener appSelectListener;

    public interface IAppSelectListener {
        void onAppsSelected(List<String> pkgs);
    }

    public IAppSelectListener getAppSelectListener() {
        return appSelectListener;
    }

    public void setAppSelectListener(IAppSelectListener listener) {
        appSelectListener = listener;
    }
}
