/*
 * Stand-in for the "once" library (the served one has no a/c members): remembers, in
 * SharedPreferences of SdkEnv's context, when each tag was first marked.
 */
package jonathanfinerty.once;

import android.content.SharedPreferences;

import com.landavo.common.SdkEnv;

public class Once {
    private static SharedPreferences prefs() {
        return SdkEnv.env().context.getSharedPreferences("once", 0);
    }

    /** When the tag was marked (ms), or null if it never was. */
    public static Long a(String tag) {
        SharedPreferences p = prefs();
        return p.contains(tag) ? p.getLong(tag, 0) : null;
    }

    /** True when the tag was already marked; the scope is not told apart. */
    public static boolean a(int scope, String tag) {
        return a(tag) != null;
    }

    /** Marks the tag. */
    public static void c(String tag) {
        prefs().edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
