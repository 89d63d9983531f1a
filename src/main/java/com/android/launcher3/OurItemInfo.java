package com.android.launcher3;

import android.graphics.drawable.Drawable;

import com.landavo.common.SdkEnv;
import com.privacy.security.launcher.R;

/**
 * The launcher's own clean item: shown like an app, its icon an AnimationDrawable that Cleaner
 * plays before the clean.
 */
public class OurItemInfo extends AppInfo {
    private Drawable icon;

    public OurItemInfo() {
        itemType = ITEM_TYPE_OUR;
        title = SdkEnv.env().context.getString(R.string.our_clean_title);
    }

    @Override
    public Drawable getIconDrawable() {
        if (icon == null) {
            icon = SdkEnv.env().context.getResources().getDrawable(R.drawable.our_clean);
        }
        return icon;
    }
}
