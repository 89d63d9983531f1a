/*
 * One eagerly created shared instance whose fields stay null until init runs; init builds a file
 * cache, sets up storage, prepares a weak-reference drawable map, computes a per-package,
 * per-version external cache directory and creates a bitmap cache limited to one eighth of the
 * heap limit.
 */
package com.norvomex.module.locks.themecatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ResFactory {

    private static final ResFactory instance = new ResFactory();

    private LruCache<String,Bitmap> bitmapCache;
    private Map<String, WeakReference<Drawable>> drawableCache;
    private Context context;
    private String cacheDir;
    private FileCache fileCache;

    public void init(Context context){
        this.context = context;
        fileCache = new FileCache(this.context);
        StorageUtil.init(context);
        drawableCache = new HashMap<>();
        String rootDir = Environment.getExternalStorageDirectory() + "/myandroid";
        try {
            // Package name and version code are joined without a separator, so package com.example
            // at version 12 gives .../myandroid/mycache/com.example12/; if the lookup throws,
            // cacheDir stays null.
            cacheDir = rootDir+"/mycache/"+ this.context.getPackageName() + this.context.getPackageManager().getPackageInfo(this.context.getPackageName(),0).versionCode +"/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final int size = (int)Runtime.getRuntime().maxMemory() / 8;

        bitmapCache = new LruCache<String, Bitmap>(size){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key,value);
            }

            protected int sizeOfBitmap(String key, Bitmap value){
                // Weighs entries in bytes: 4320 row bytes times 1920 rows is 8,294,400, so the 32
                // MB limit of a 256 MB heap fits four such bitmaps.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static ResFactory getInstance() {
        return instance;
    }
}
