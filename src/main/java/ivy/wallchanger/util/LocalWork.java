package ivy.wallchanger.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import ivy.wallchanger.R;

import java.io.File;
import java.util.Random;

/**
 * Loads local wallpaper pictures into bitmaps using ImageLoad.
 */
public class LocalWork {

    /**
     * True only if the wallpaper folder exists and lists at least one entry. Subfolders count as
     * entries. False when external storage is not mounted.
     */
    public static boolean hasLocalPictures() {
        boolean result = false;
        String path = Utils.getWallpaperDir();
        if (path == null) {
            return result;
        }
        File file = new File(path);
        if (file.exists()) {
            File[] subs = file.listFiles();
            if (subs != null && subs.length > 0) {
                result = true;
            }
        }
        return result;
    }
    /*
    Get a random bitmap from the local pictures.
     */

public static Bitmap randomLocalBitmap() {
        Bitmap bitmap = null;
        if (!hasLocalPictures()) {
            Log.i("Test LocalWork","file not exit");
        } else {
            File downloadedDir = new File(Utils.getWallpaperDir());
            File[] files = downloadedDir.listFiles();
            // The folder is listed again after the check. A null listing leaves the result null.
            if (files != null) {
                // Any entry can be picked, so loadBitmap may get a subfolder or an undecodable
                // file and return null.
                int subIndex = new Random().nextInt(files.length) % files.length;
                String filePath = files[subIndex].toString();
                int slashIndex = filePath.lastIndexOf(File.separator);
                // The name after the last separator is the ImageLoad cache key, e.g.
                // ".../wallpapers/b.jpg" gives "b.jpg".
                String filename = filePath.substring(slashIndex + 1, filePath.length());
                bitmap = ImageLoad.getInstance().loadBitmap(filePath, filename);
            }
        }
        return bitmap;
    }

    /**
     * Writes only the files that are missing, so pictures already on disk are never replaced.
     * saveBitmap creates the folder if needed.
     */
    public static void ensureDefaultPictures(Context c) {
        /**
         * Make sure the default pictures exist in the local folder.
         */
        String path1 = Utils.getWallpaperDir() + "/ivy_wallchanger_local_one.png";
        String path2 = Utils.getWallpaperDir() + "/ivy_wallchanger_local_two.png";
        if (!new File(path1).exists()) {
            Utils.saveBitmap(c,BitmapFactory.decodeResource(c.getResources(), R.mipmap.ivy_wallchanger_local_one),path1);
        }
        if (!new File(path2).exists()) {
            Utils.saveBitmap(c,BitmapFactory.decodeResource(c.getResources(), R.mipmap.ivy_wallchanger_local_two),path2);
        }
    }
}
