package com.norvomex.module.locks.keyguard;

/**
 * Told when a shown lock view is done and can be removed.
 */
public interface IWidgetListener {
    void onFinish();
}
