/*
 * Checks that the event bus wrapper delivers a sent event only to subscriber methods whose tag
 * matches, and stops delivering after unregistering. Listener subscribes with a single tag. Of the
 * three sends, only the first comes before unregistering and carries that tag, so got must hold
 * just one.
 */
package com.landavo.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class SdkEnvTest {
    static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "_recent_changed_")
        public void onEvent(String event) {
            got.add(event);
        }
    }

    @Test
    public void eventReachesRegisteredSubscriberOfItsTagOnly() {
        Listener listener = new Listener();
        SdkEnv.registerEvent(listener, false);
        SdkEnv.sendEvent("one", "_recent_changed_", false);
        SdkEnv.sendEvent("other", "_tutorial_set_result_", false);
        SdkEnv.unregisterEvent(listener);
        SdkEnv.sendEvent("late", "_recent_changed_", false);
        assertEquals(java.util.Arrays.asList("one"), listener.got);
    }
}
