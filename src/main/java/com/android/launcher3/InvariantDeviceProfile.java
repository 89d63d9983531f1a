package com.android.launcher3;

/** The grid and icon sizes that do not depend on the screen. */
public class InvariantDeviceProfile {
    public int numColumns = 4;
    /** dp */
    public int iconSize = 48;
    /** sp */
    public int iconTextSize = 12;
}
