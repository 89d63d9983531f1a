/*
 * Downloads every picture whose address is stored in the "url_data" preferences and saves each one
 * into the wallpaper folder. Each start command reads all stored entries, takes the "url" field
 * from each JSON value and passes it to a shared AsyncImageLoader. The loader's callback then
 * writes the decoded bitmap under the last path segment of the address. The loader is built on the
 * first start, reused by later starts and shut down in onDestroy.
 */
package ivy.wallchanger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import ivy.wallchanger.util.AsyncImageLoader;
import ivy.wallchanger.util.Utils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PicLoadService extends Service {

    private SharedPreferences prefs;
    Context context;
    /**
     * Maps each stored key to a JSON string that holds a "url" field; it is replaced on every
     * start command.
     */
    private Map<String,String> savedUrls;
    private AsyncImageLoader imageLoader;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // One loader, and so one thread pool, serves every start command.
        if (imageLoader == null) {
            imageLoader = new AsyncImageLoader();
        }
        prefs = context.getSharedPreferences("url_data",MODE_PRIVATE);
        // The cast holds only while every value in this file is a String; loadPictures parses each
        // value as JSON text.
        savedUrls = (Map<String, String>) prefs.getAll();
        Log.i("==Test==","LoadService");
        if(savedUrls!=null){
            loadPictures(savedUrls);
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        if (imageLoader != null) {
            imageLoader.shutdown();
        }
        super.onDestroy();
    }

    private void loadPictures(Map<String, String> urls){
        Object[] keys = urls.keySet().toArray();
        for(int i=0;i<keys.length;i++){
            String url = null;
            try {
                JSONObject object = new JSONObject(urls.get(String.valueOf(keys[i])));
                url = object.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (url == null) {
                continue;
            }

                // The file name is everything after the last separator, e.g. an address ending in
                // /img/cat.jpg gives cat.jpg. The loader skips the download when that name already
                // exists in the wallpaper folder.
                int slashIndex = url.lastIndexOf(File.separator);
                final String fileName = url.substring(slashIndex + 1, url.length());

                imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Drawable imageDrawable) {
                        // A null drawable comes back when the file is already on disk, so nothing
                        // is rewritten.
                        if(imageDrawable!=null) {
                            try {
                                Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                                Utils.saveBitmap(context, bitmap, Utils.getWallpaperDir() + "/" + fileName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

    }

}
