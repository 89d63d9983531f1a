package ivy.wallchanger.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images from web addresses on a five-thread pool and hands each result back on the thread
 * that built the loader. A live cached drawable is returned at once. Otherwise loadDrawable
 * returns null, queues a download, caches the result as a soft reference keyed by address and
 * posts the callback.
 */
public class AsyncImageLoader {

    public Map<String, SoftReference<Drawable>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * The handler is created with the constructing thread's Looper, so the loader must be built on
     * a thread that has one; every callback runs there.
     */
    final Handler handler = new Handler();

    public interface ImageCallback{
        public void onImageLoaded(Drawable imageDrawable);
    }

    public Drawable loadDrawable(final String filePath, final ImageCallback callback){
        if(cache.containsKey(filePath)){
            SoftReference<Drawable> softReference = cache.get(filePath);
            // The garbage collector may clear a soft reference, so an entry can exist yet hold
            // nothing; that case falls through to a new download.
            if(softReference.get() != null){
                return softReference.get();
            }
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Drawable drawable = downloadDrawable(filePath);
                    cache.put(filePath,new SoftReference<>(drawable));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(drawable);
                        }
                    });
                }catch (Exception e){
                    // The task goes through submit, so this exception is kept in the discarded
                    // Future and a failed download ends without calling the callback.
                    throw new RuntimeException(e);
                }
            }
        });
        return null;
    }

    /**
     * Queued downloads still run; the pool's threads end after them.
     */
    public void shutdown() {
        executor.shutdown();
    }

    protected Drawable downloadDrawable(String filePath) {
        try {
            int slashIndex = filePath.lastIndexOf(File.separator);
            String fileName = filePath.substring(slashIndex + 1, filePath.length());
            String destinationFile = Utils.getWallpaperDir() + "/" + fileName;
            File file = new File(destinationFile);
            // An image already saved in the wallpaper folder under the address's last segment is
            // not fetched again, and the caller then receives null.
            if (file.exists()) {
                return null;
            } else {
                try (InputStream stream = new URL(filePath).openStream()) {
                    return Drawable.createFromStream(stream, "image.png");
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
