/*
 * Hosts the app-lock list screen: it sets a layout with a toolbar and a fragment container, tints
 * the status bar with the theme color on API 21 and later, titles the action bar, and places a new
 * AppFragment in the container.
 */
package com.norvomex.module.applock.theme.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import com.norvomex.module.applock.theme.R;

/* Application Lock*/
public class AppActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ivy_module_applock_fragment_container);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int color = getResources().getColor(R.color.theme_color);
            window.setStatusBarColor(color);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_lock);

        AppFragment fragment = new AppFragment();
        // commitAllowingStateLoss lets the commit go through even after state was saved; every
        // onCreate, including recreation, swaps in a fresh AppFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
