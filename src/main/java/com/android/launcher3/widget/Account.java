/*
 * Reports whether a non-blank password is stored for the "root" account in the lock widget
 * manager.
 */
package com.android.launcher3.widget;

import com.norvomex.module.locks.manager.LockWidgetManager;

public class Account {

    public static boolean hasAccount() {
        String psd = LockWidgetManager.getInstance().getAccountPassword("root");
        return psd != null && psd.trim().length() != 0;
    }
}
