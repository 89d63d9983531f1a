/*
 * Decodes picture files from disk and keeps them in a process-wide LRU memory cache keyed by file
 * name, not by full path. loadBitmap checks the cache first and decodes the file only on a miss,
 * storing the result for later calls. When the cache drops an entry, its removal hook calls evict
 * with that key.
 */
package ivy.wallchanger.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * For loading local bitmap
 */

public class ImageLoad {
    /**
     * For cache local loaded pictures by using LruCache
     */
    private static LruCache<String, Bitmap> memCache;

    private static ImageLoad instance = new ImageLoad();
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoad() {
        /**
         * Get memory limit
         */
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The cache budget is a quarter of the heap limit in bytes, e.g. 64 MB of a 256 MB limit,
        // which holds about eight full-screen 1080×1920 images.
        int cacheSize = maxMemory / 4;

        /**
         * Initialize cache
         */
        memCache = new LruCache<String, Bitmap>(cacheSize) {
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                onBitmapRemoved(evicted, key, oldValue, newValue);
            }

            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(String filePath, Bitmap bitmap) {
                // Row bytes times height gives the size of the pixel buffer, e.g. 4,320 × 1,920 =
                // 8,294,400 bytes for a 1080×1920 ARGB_8888 bitmap.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }

            protected void onBitmapRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                ImageLoad.this.evict(key);
            }
        };
    }

    /**
     * Removes the bitmap cached under the given key and recycles it.
     *
     * @param path the cache key of the picture
     */
    public synchronized void evict(String path) {
        if (path != null && memCache != null) {
            Bitmap bmp = memCache.get(path);
            memCache.remove(path);
            if (bmp != null) {
                // After recycle the bitmap can no longer be drawn, so any caller still holding it
                // loses its pixels.
                bmp.recycle();
            }
        }
    }

    public static ImageLoad getInstance() {
        return instance;
    }

    private Bitmap bitmap = null;
    /**
     * Load pictures
     */
    public Bitmap loadBitmap(String filePath, String filename) {
        bitmap = getFromMemory(filename);
        if (bitmap == null) {
            bitmap = loadFromFile(filePath, filename);
        }
        return bitmap;
    }

    private Bitmap loadFromFile(String filePath, String filename) {
        Bitmap bitmap;
        File file = new File(filePath);
        if (!file.exists()) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
            // A file that fails to decode gives null, which cacheBitmap declines to store.
            cacheBitmap(filename, bitmap);
        }
        return bitmap;
    }

    /**
     * Saving bitmap into memory
     */
    public void cacheBitmap(String imgPath, Bitmap bitmap) {
        Bitmap bmp = getFromMemory(imgPath);
        // An existing entry under the key is kept, and the new bitmap is not stored.
        if (bmp == null && bitmap != null) {
            memCache.put(imgPath, bitmap);
        }
    }


    /**
     * Check if exist in cache memory
     */
    private Bitmap getFromMemory(String imgPath) {
        Bitmap bmp = memCache.get(imgPath);

        if (bmp != null) {
            Log.i("TAG", "get image for MemCache , path = " + imgPath);
        }
        return bmp;
    }

}
