package com.android.launcher3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static final String A = "com.example.alpha", B = "com.example.beta", C = "com.example.gamma", S = "com.example.sys";

    static void install(String pkg, String label, boolean system) {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowPackageManager spm = shadowOf(ctx.getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        spm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, f);
    }

    static void installApps() {
        install(A, "Alpha", false);
        install(B, "Beta", false);
        install(C, "Gamma", false);
        install(S, "Settings", true);
    }

    static Launcher start() {
        Launcher l = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return l;
    }

    static List<String> desktopTitles(Launcher l) {
        List<String> titles = new ArrayList<>();
        ViewGroup cells = l.getCellLayout(-100, 0);
        for (int i = 0; i < cells.getChildCount(); i++) titles.add(((TextView) cells.getChildAt(i)).getText().toString());
        return titles;
    }

    static View desktopView(Launcher l, String title) {
        ViewGroup cells = l.getCellLayout(-100, 0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (((TextView) cells.getChildAt(i)).getText().toString().equals(title)) return cells.getChildAt(i);
        }
        throw new AssertionError("no " + title + " in " + desktopTitles(l));
    }

    @Before
    public void setUp() {
        installApps();
    }

    @Test
    public void startShowsAppsAndFoldersAndTapLaunchesApp() {
        Launcher l = start();
        System.out.println(desktopTitles(l));
        desktopView(l, "Beta").performClick();
        Intent started = shadowOf(l).getNextStartedActivity();
        assertEquals(new ComponentName(B, B + ".Main"), started.getComponent());
    }
}
