package com.norvomex.module.locks.model;

import android.content.Context;

import com.norvomex.module.locks.container.LocalDB;
import com.norvomex.module.locks.manager.LockWidgetManager;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A named holder of one password. The names are kept in LocalDB "ACCOUNT_NAMES", comma separated,
 * and each password under "ACCOUNT_" + name; accounts once read are cached by name.
 */
public class Account {

    static final HashMap<String, Account> accounts = new HashMap<>();

    final String name;
    String password;

    Account(String name) {
        this.name = name;
        password = LocalDB.getString(context(), "ACCOUNT_" + name, null);
    }

    static Context context() {
        return LockWidgetManager.getInstance().getAppContext();
    }

    static String[] names() {
        return LocalDB.getString(context(), "ACCOUNT_NAMES", "").split(",");
    }

    /**
     * Empties the cache; with load, every stored account is read back into it.
     */
    public static void init(boolean load) {
        accounts.clear();
        if (load) {
            for (String name : names()) {
                if (name.length() > 0) get(name);
            }
        }
    }

    /**
     * An unknown name gives an account without password, stored once a password is set.
     */
    public static Account get(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name);
            accounts.put(name, account);
        }
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        LocalDB.put(context(), "ACCOUNT_" + name, password);
        String names = LocalDB.getString(context(), "ACCOUNT_NAMES", "");
        if (!Arrays.asList(names.split(",")).contains(name)) {
            LocalDB.put(context(), "ACCOUNT_NAMES", names.length() == 0 ? name : names + "," + name);
        }
    }

    /**
     * A password of the old mode can't be entered in the new one, so every account is dropped.
     */
    public static void onPasswordModeChanged() {
        for (String name : names()) {
            LocalDB.put(context(), "ACCOUNT_" + name, null);
        }
        LocalDB.put(context(), "ACCOUNT_NAMES", null);
        init(false);
    }
}
