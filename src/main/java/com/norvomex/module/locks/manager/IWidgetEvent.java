/*
 * Declares the listener interfaces that outside code registers with LockWidgetManager, plus an
 * EventType enum that ties each event key to the interface its handler must implement.
 * registerEvent checks a handler against getEventClass before storing it, and getEvent returns it
 * by the same key.
 */
package com.norvomex.module.locks.manager;

import android.app.Activity;

public final class IWidgetEvent {

    public interface IntruderEvent {
        void onIntruder();
    }

    public interface SetLockSuccessEvent {
        void onLockSetSuccess(Activity context);

        void onLockSetDone(Activity context);
    }

    public interface UnLockSuccessEvent {
        void onUnlockSuccess(String accountName);

        void onUnlockDone(String accountName);
    }

    public interface SettingEvent {
        void onSetting();
    }

    public interface LockTitleEvent {

    }

    /**
     * Each constant pairs a string name and a priority with a listener interface.
     * LockWidgetManager.registerEvent drops any handler that is not an instance of that interface.
     */
    public enum EventType {

        ON_INTRUDER_EVENT("on_intruder_start", 1, IWidgetEvent.IntruderEvent.class),
        ON_SETTING_EVENT("setting_event", 1, IWidgetEvent.SettingEvent.class),
        UN_LOCK_SUCCESS("un_lock_success", 1, IWidgetEvent.UnLockSuccessEvent.class),
        LOCK_TITLE_EVENT("lock_title_event", 1, IWidgetEvent.LockTitleEvent.class),
        SET_LOCK_SUCCESS("set_lock_success", 1, IWidgetEvent.SetLockSuccessEvent.class);

        private final String eventName;
        private final int priority;
        private final Class<?> eventClass;

        EventType(String eventName, int priority, Class<?> eventClass) {
            this.eventName = eventName;
            this.priority = priority;
            this.eventClass = eventClass;
        }

        public Class<?> getEventClass() {
            return this.eventClass;
        }
    }
}
