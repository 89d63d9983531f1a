package com.landavo.common;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Permission helpers of the SDK. */
public class Utils {
    /** Permission code of usage access (usage-stats). */
    public static final int USAGE_ACCESS = 43;

    /** True while the app still lacks the permission with this code; codes other than 43 need no asking. */
    public static boolean requireAsk4Permission(int code) {
        if (code != USAGE_ACCESS || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Context context = SdkEnv.env().context;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }
}
