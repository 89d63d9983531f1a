package com.norvomex.module.locks;

/**
 * Layout resource IDs (type byte 0x04). Only the layout that BatteryService reads is listed; its
 * value is pinned in res/values/public_locks.xml.
 */
public final class R$layout {
    public static final int ivy_module_popup_battery_view = 0x7f040120;
}
