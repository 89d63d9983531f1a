package com.android.launcher3;

import android.os.Build;

public final class Utilities {
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
}
