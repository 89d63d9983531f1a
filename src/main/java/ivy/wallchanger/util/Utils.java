package ivy.wallchanger.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the wallpaper folder on external storage, for saving bitmaps there, reading
 * streams and checking Wi-Fi. An instance method also checks whether a home-screen app is in the
 * foreground.
 */
public class Utils {


    /**
     * check if is on the desktop
     */
    public boolean isOnDesktop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity's package is matched against every
        // package that answers the home intent.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        List<String> homeApps = getHomePackages(context);
        if (homeApps != null && homeApps.size() > 0) {
            Log.i("==Test==", "isDeskTop" + taskInfo.get(0).topActivity.getPackageName());
            return homeApps.contains(taskInfo.get(0).topActivity.getPackageName());
        }
        return false;
    }

    private List<String> getHomePackages(Context context) {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Every activity that handles MAIN with the HOME category is a launcher, so several
        // packages are listed when more than one launcher is installed.
        List<ResolveInfo> resolveinfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveinfo : resolveinfos) {
            names.add(resolveinfo.activityInfo.packageName);
        }
        return names;
    }

    /**
     * Get the path of pictures local
     */
    public static String getWallpaperDir(){
        String filepath = null;
        String sdCardState = Environment.getExternalStorageState();
        // Unmounted storage leaves the path null, so callers must check for null before building
        // file paths.
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            filepath = Environment.getExternalStorageDirectory().getAbsolutePath();
            filepath = filepath + "/wallpapers";
            Log.i("==Test==",filepath);
        }
        return filepath;
    }

    /**
     * Change InputStream to byte[]
     */
    public static byte[] readBytes(InputStream st) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream, and each pass copies up to 1024 bytes.
        while ((len = st.read(buffer)) != -1) {
            bao.write(buffer, 0, len);
        }
        bao.close();
        // The input stream is closed here, so the caller must not reuse it.
        st.close();
        return bao.toByteArray();
    }

    public static void saveBitmap(Context c,Bitmap bm,String path) {
            BufferedOutputStream wos = null;
            try {
                File f = new File(path);
                int last = path.lastIndexOf(File.separator);
                // The parent folder is created first. A path with no separator makes substring
                // throw, which is caught and printed, so nothing is written.
                String parent = path.substring(0,last);
                File parentDir = new File(parent);
                if(!parentDir.exists()){
                    parentDir.mkdirs();
                }
                f.createNewFile();
                wos = new BufferedOutputStream(new FileOutputStream(f));
                // The output is always JPEG at quality 100, whatever extension the path carries.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, wos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (wos != null) {
                    try {
                        wos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    /**
     * 判断WIFI网络是否可用
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0 ;i < networkInfos.length;i++){
                    // Every network is scanned, and true is returned for the first one whose type
                    // name is WIFI and that is connected. With no connectivity service or no
                    // network list, the result is false.
                    if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
