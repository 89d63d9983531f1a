/*
 * Shows a windmill animation while a wallpaper is fetched. After a fixed delay it either sets a
 * wallpaper and finishes, or shows a no-wallpaper layout that waits for a native ad. The static
 * wallpaperRequest fetches a list, picks a URL from it and chains imageRequest, which decodes,
 * caches and saves the image and stores it in currentBitmap; either request falls back to a local
 * bitmap on failure. Because the requests are static and shared, they reach the live activity only
 * through the weak activityRef, which onCreate sets before the first fetch. The choice between
 * wallpaper and ad layout is random, weighted by adRate.
 */
package ivy.wallchanger;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.landavo.async.AsyncExecutor;
import com.landavo.common.SdkEnv;
import com.landavo.network.Request;
import com.selsatec.client.SelsaTec;

import ivy.wallchanger.util.ImageLoad;
import ivy.wallchanger.util.JsonRead;
import ivy.wallchanger.util.LocalWork;
import ivy.wallchanger.util.Utils;
import ivy.wallchanger.views.Box;
import ivy.wallchanger.views.WindMill;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Random;

import org.json.JSONObject;

public class StartActivity extends Activity {

    private FrameLayout noWallLayout;
    private WindMill windMill;
    private int randomIndex;
    private Random random;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private boolean pendingShow;
    private Box box;
    private String wallpaperUrl = null;
    private String cachedUrl = null;
    /**
     * Volatile because request threads write it while the wallpaper thread started by
     * showAdOrWallpaper reads it.
     */
    volatile Bitmap currentBitmap = null;
    private boolean firstResume = true;
    private static long startTime;
    /**
     * Percent chance, out of 100, of setting the wallpaper instead of showing the no-wallpaper
     * layout; showAdOrWallpaper replaces it from server extra data each time it runs.
     */
    private int adRate = 80;
    Runnable showAdTask;
    boolean destroyed;
    /**
     * Static and weak so the static requests can reach the current activity without keeping a
     * destroyed one alive.
     */
    static WeakReference<StartActivity> activityRef;
    private static Thread fetchThread = null;
    private static Thread decodeThread = null;
    private static Thread saveThread = null;
    private static Thread loadThread = null;
    static final AsyncExecutor executor = new AsyncExecutor(2);
    static Request wallpaperRequest = new Request("http://beta.wallpaper-api.example/Api/wallpaper") {
        @Override
        public void onSuccess(HttpURLConnection connection) throws IOException {
            byte[] bytes = Utils.readBytes(connection.getInputStream());
            // Decoded with the platform default charset.
            String data = new String(bytes);
            if (activityRef != null && activityRef.get() != null) {
                String url = JsonRead.pickRandomUrl(activityRef.get(), data);
                // Chains the image download onto the list response, on the same shared executor,
                // with a 6 second timeout.
                executor.execute(imageRequest.setUrl(url).setTimeOut(6000));
            }
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            // Any failure to get the list falls back to a local bitmap, so showAdOrWallpaper has
            // something to set.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().loadLocalBitmap();
            }
        }
    };

    static Request imageRequest = new Request("") {
        @Override
        public void onSuccess(HttpURLConnection connection) throws IOException {
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // The file name is the text after the URL's last separator; e.g. ".../img/a1.jpg"
            // gives "a1.jpg". It keys both the cache entry and the saved file.
            String fileName = this.url.substring(this.url.lastIndexOf(File.separator) + 1, this.url.length());
            ImageLoad.getInstance().cacheBitmap(fileName, bitmap);
            if (activityRef != null && activityRef.get() != null) {
                Utils.saveBitmap(activityRef.get(), bitmap, Utils.getWallpaperDir() + "/" + fileName);
                // Published only while an activity is live; showAdOrWallpaper later sets this
                // bitmap as the wallpaper.
                activityRef.get().currentBitmap = bitmap;
            }
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().loadLocalBitmap();
            }
        }
    };

    public void fetchWallpaperList() {
        // A system property can override the list URL; the list request gets a 3 second timeout.
        executor.execute(wallpaperRequest.setUrl(System.getProperty("wallchanger.list.url", "http://beta.wallpaper-api.example/Api/wallpaper")).setTimeOut(3000));
    }

    public void setWallpaper(Bitmap bitmap, int resId) {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        // The bitmap wins over the resource. With neither (resId <= 0), nothing is set, yet the
        // return still runs the finally block. So the activity finishes on every path, including
        // after an IOException.
        try {
            if (bitmap != null) {
                manager.setBitmap(bitmap);
            } else {
                if (resId > 0) {
                    manager.setResource(resId);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews starts the fetch, so request callbacks find this instance.
        activityRef = new WeakReference<StartActivity>(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ivy_wallchanger_activity_start);
        startTime = System.currentTimeMillis();
        random = new Random();
        prefs = getSharedPreferences("DATA", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        showAdTask = new Runnable() {
            public void run() {
                // Retries every second until a native ad is available. After it is shown, the task
                // is cleared so onPause, onResume and showAdOrWallpaper leave it alone.
                if (SelsaTec.hasNativeAd("wallChanger_native", 2)) {
                    try {
                        SelsaTec.showNativeAdScrollView("wallChanger_native", 3, 55);
                        showAdTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SdkEnv.postDelay(this, 1000);
                }
            }
        };
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SelsaTec.onResume(this);
        LocalWork.ensureDefaultPictures(this);
        // The ad task removed in onPause goes on while the no-wallpaper layout is shown.
        if (showAdTask != null && noWallLayout.getVisibility() == View.VISIBLE) {
            SdkEnv.remove(showAdTask); // posted once, even if the layout came up while paused
            SdkEnv.postDelay(showAdTask, 1000);
        }
        // showAdOrWallpaper sets firstResume back to true, so the resume after that also marks
        // pendingShow.
        if (firstResume) {
            pendingShow = true;
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SelsaTec.onPause();
        // Stops the ad polling while paused; onResume posts it again.
        if (showAdTask != null) {
            SdkEnv.remove(showAdTask);
        }
    }

    private void initViews() {
        noWallLayout = findViewById(R.id.wc_nowall);
        box = findViewById(R.id.wc_box);
        windMill = findViewById(R.id.wc_windmill);
        // Only the windmill shows while the wallpaper is fetched.
        noWallLayout.setVisibility(View.GONE);
        randomIndex = random.nextInt(10);
        box.setVisibility(View.GONE);
        windMill.setVisibility(View.VISIBLE);
        windMill.start();
        // After 5.5 seconds the decision is made with whatever currentBitmap holds then. The
        // destroyed check skips it once onDestroy has run.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                if (!destroyed) {
                    showAdOrWallpaper();
                }
            }
        }, 5500);
        fetchWallpaperList();
    }

    final Bitmap loadLocalBitmap() {
        // Tries a random locally stored picture first, then one of the two bundled images with
        // equal odds. This also runs on request threads after failures.
        currentBitmap = LocalWork.randomLocalBitmap();
        if (currentBitmap == null) {
            if (random.nextBoolean()) {
                currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ivy_wallchanger_local_one);
            } else {
                currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ivy_wallchanger_local_two);
            }
        }
        return currentBitmap;
    }

    final void showAdOrWallpaper() {
        firstResume = true;
        // The flag defaults to true, so only the first run, before the flag is cleared, takes the
        // bundled-wallpaper path.
        boolean firstLaunch = prefs.getBoolean("flag", true);
        try {
            String extraData = SelsaTec.getExtraData();
            // Keeps the previous value if the extra data is missing or isn't JSON; uses 50 if it
            // parses but has no ad_rate.
            adRate = new JSONObject(extraData).optInt("ad_rate", 50);
            Log.i("==Test==", "" + adRate);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (firstLaunch) {
            prefsEditor.putBoolean("flag", false);
            prefsEditor.apply();
            setWallpaper(null, R.mipmap.ivy_wallchanger_local_one);
        } else {
            // i is 0..99, so i < adRate happens adRate percent of the time. With 80, values 0..79
            // set the wallpaper and 80..99 show the no-wallpaper layout.
            int i = random.nextInt(100);
            if (i < adRate) {
                // Runs on a new thread. If the download hasn't finished yet, a local bitmap is
                // used instead.
                new Thread() {
                    @Override
                    public void run() {
                        if (currentBitmap == null) {
                            loadLocalBitmap();
                        }
                        setWallpaper(currentBitmap, 0);
                    }
                }.start();
            } else {
                box.setVisibility(View.GONE);
                windMill.setVisibility(View.GONE);
                noWallLayout.setVisibility(View.VISIBLE);
                if (noWallLayout.getVisibility() == View.VISIBLE) {
                    if (showAdTask != null) {
                        SdkEnv.postDelay(showAdTask, 1000);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (box != null) {
            box.release();
            box = null;
        }
        destroyed = true;
        // The requests are static and shared, so pending ones are dropped here rather than running
        // for a destroyed activity.
        executor.remove(wallpaperRequest);
        executor.remove(imageRequest);
        if (windMill != null) {
            windMill.release();
            windMill = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving via home or recents interrupts any tracked worker threads and clears
        // pendingShow.
        interruptLoadThread();
        interruptThreads();
        pendingShow = false;
    }

    private void interruptLoadThread() {
        if (loadThread != null && loadThread.isAlive()) {
            // Cleared after interrupting, so a later call doesn't act on the same thread again.
            loadThread.interrupt();
            loadThread = null;
        }
    }

    private void interruptThreads() {
        if (fetchThread != null && fetchThread.isAlive()) {
            fetchThread.interrupt();
            fetchThread = null;
        }
        if (decodeThread != null && decodeThread.isAlive()) {
            decodeThread.interrupt();
            decodeThread = null;
        }
        if (saveThread != null && saveThread.isAlive()) {
            saveThread.interrupt();
            saveThread = null;
        }
    }
}
