package com.landavo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import org.simple.eventbus.Subscriber;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's environment: the application context and package name set up by the app's start, a
 * main-thread handler, dp helpers, a common dialog and tagged events for @Subscriber methods.
 */
public class SdkEnv {
    private static SdkEnv env = new SdkEnv();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Registered subscribers, in registration order. */
    private static final List<Object> subscribers = new ArrayList<>();

    public Context context;

    public String packageName;

    public static void init(Context context) {
        env.context = context.getApplicationContext();
        env.packageName = context.getPackageName();
    }

    public static SdkEnv env() {
        return env;
    }

    public static void postDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    public static int dp2px(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                env.context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * dp scaled to the screen width, taking 360 dp as the design width: 24 gives 24 dp on a 360 dp
     * wide screen and 16 dp on a 240 dp one.
     */
    public static int fixDp(int dp) {
        int widthDp = env.context.getResources().getConfiguration().screenWidthDp;
        return widthDp > 0 ? dp2px(dp * widthDp / 360) : dp2px(dp);
    }

    public static AlertDialog showCommonDialog(Activity activity, View content) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        dialog.show();
        return dialog;
    }

    /** The flag asks for sticky events, which no caller sends. */
    public static void registerEvent(Object subscriber, boolean sticky) {
        synchronized (subscribers) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public static void unregisterEvent(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    /**
     * Calls, on the main thread, every @Subscriber method with this tag whose parameter takes the
     * event. Every caller sends with sticky false.
     */
    public static void sendEvent(final Object event, final String tag, boolean sticky) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                List<Object> copy;
                synchronized (subscribers) {
                    copy = new ArrayList<>(subscribers);
                }
                for (Object subscriber : copy) {
                    deliver(subscriber, event, tag);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            handler.post(send);
        }
    }

    private static void deliver(Object subscriber, Object event, String tag) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || !s.tag().equals(tag) || m.getParameterTypes().length != 1
                        || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    m.invoke(subscriber, event);
                } catch (Exception e) {
                    SdkLog.log("event " + tag + " failed: " + e);
                }
            }
        }
    }
}
