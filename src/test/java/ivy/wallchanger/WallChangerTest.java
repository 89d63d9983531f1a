/*
 * Tests the wallpaper changer under Robolectric against a local WallpaperServer. setUp starts the
 * server on a free port and passes its list URL through the wallchanger.list.url system property;
 * tearDown stops the server and clears the property. Each test begins with mounted storage and a
 * mobile-only network. Background requests finish in real time, so await polls with real sleeps.
 * Timed steps in the activity run on the main looper, which idle advances. The tests cover
 * StartActivity's launch paths, LocalWork's default pictures, PicLoadService downloads,
 * JsonRead.pickRandomUrl's save rules and ShakeService's shake handling.
 */
package ivy.wallchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import ivy.wallchanger.server.WallpaperServer;
import ivy.wallchanger.service.PicLoadService;
import ivy.wallchanger.service.ShakeService;
import ivy.wallchanger.util.ImageLoad;
import ivy.wallchanger.util.JsonRead;
import ivy.wallchanger.util.LocalWork;
import ivy.wallchanger.util.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallChangerTest {
    /**
     * These are the expected colours at pixel (0,0). ONE and TWO are checked against the local
     * pictures, SEA and FOREST against the pictures the server hands out.
     */
    private static final int ONE = 0xE67814, TWO = 0x7828A0, SEA = 0x145AC8, FOREST = 0x1E963C;
    private final Application app = RuntimeEnvironment.getApplication();
    private WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port, and listUrl then reports the port actually
        // bound.
        server = new WallpaperServer(0, new File(WallpaperServer.PICTURES));
        System.setProperty("wallchanger.list.url", server.listUrl());
        // Every test starts off wifi, which the pickRandomUrl test relies on for its first check
        // that nothing is saved.
        network(false);
    }

    /** Robolectric's stock network infos have no type names; these have, as on a device. */
    private void network(boolean wifi) {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, "MOBILE", !wifi));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, "WIFI", wifi));
    }

    private static NetworkInfo info(int type, String name, boolean connected) {
        // The four values after the type are subtype 0, available true, and connected matching the
        // detailed state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("wallchanger.list.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 500 × 20 ms = 10 s. The final assert rereads the condition, so a timeout
        // fails the test instead of passing silently.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    /** Starts StartActivity as Android does and waits for its list and picture requests to end. */
    private StartActivity launch(boolean firstLaunch) throws Exception {
        // Storing flag false marks a later launch. On a first launch the preference stays unset,
        // and the first-launch test reads it with true as its default.
        if (!firstLaunch) app.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putBoolean("flag", false).commit();
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A non-null currentBitmap is the sign that the list and picture requests have ended,
        // whether they succeeded or not.
        await(() -> a.currentBitmap != null);
        return a;
    }

    /** Fixes the activity's random draw against ad_rate (50: the SelsaTec stand-in has no extra data). */
    private static void draw(StartActivity a, long seed) throws Exception {
        // The private random field is replaced so that the activity's draws follow a fixed seeded
        // sequence.
        Field f = StartActivity.class.getDeclaredField("random");
        f.setAccessible(true);
        f.set(a, new Random(seed));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Bitmap wallpaper() {
        ShadowWallpaperManager wm = Shadow.extract(WallpaperManager.getInstance(app));
        // Reads back the bitmap set as the system wallpaper; it is null when none was set.
        return wm.getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private static boolean shows(Bitmap b, int rgb) {
        int p = b.getPixel(0, 0);
        // The sum of the channel differences must be under 30, which allows small colour shifts.
        // An exact match gives 0; a pixel off by 10 in every channel gives 30 and fails.
        return Math.abs(Color.red(p) - Color.red(rgb)) + Math.abs(Color.green(p) - Color.green(rgb))
                + Math.abs(Color.blue(p) - Color.blue(rgb)) < 30;
    }

    @Test
    public void firstLaunchSetsBundledWallpaperAfterFiveAndAHalfSeconds() throws Exception {
        long start = SystemClock.uptimeMillis();
        StartActivity a = launch(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.wc_windmill).getVisibility());
        // The target is measured from start because setup already moves the clock. Idling to 5450
        // ms leaves the activity unfinished; the next 250 ms reach 5700 and pass 5.5 s.
        idle(start + 5450 - SystemClock.uptimeMillis()); // showing the window moves the clock on
        assertFalse(a.isFinishing());
        idle(250);
        // A first launch sets the bundled resource as the wallpaper rather than a bitmap.
        assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.mipmap.ivy_wallchanger_local_one));
        assertTrue(a.isFinishing());
        assertFalse(app.getSharedPreferences("DATA", Context.MODE_PRIVATE).getBoolean("flag", true));
    }

    @Test
    public void laterLaunchSetsDownloadedPictureWhenDrawIsBelowAdRate() throws Exception {
        StartActivity a = launch(false);
        String[] saved = new File(Utils.getWallpaperDir()).list((d, n) -> n.equals("sea.png") || n.equals("forest.png"));
        assertEquals(1, saved.length);
        assertNotNull(ImageLoad.getInstance().loadBitmap("/none", saved[0]));
        draw(a, 2); // first nextInt(100) is 8
        idle(5500);
        // Polls in real time, since finishing can follow work that is not on the looper.
        await(a::isFinishing);
        assertTrue(shows(wallpaper(), saved[0].equals("sea.png") ? SEA : FOREST));
    }

    @Test
    public void laterLaunchShowsNoWallpaperLayoutWhenDrawIsAboveAdRate() throws Exception {
        StartActivity a = launch(false);
        draw(a, 1); // first nextInt(100) is 85
        idle(5500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.wc_nowall).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.wc_windmill).getVisibility());
        assertFalse(a.isFinishing());
        // The no-wallpaper path leaves the system wallpaper unset.
        assertNull(wallpaper());
    }

    @Test
    public void serverDownSetsLocalPicture() throws Exception {
        // Stopping the server first makes the list request fail. Launch still returns because
        // currentBitmap gets set, and the activity then uses one of the two local pictures.
        server.stop();
        StartActivity a = launch(false);
        draw(a, 2);
        idle(5500);
        await(a::isFinishing);
        assertTrue(shows(wallpaper(), ONE) || shows(wallpaper(), TWO));
    }

    @Test
    public void localPicturesAreWrittenOnlyWhenMissing() throws Exception {
        File dir = new File(Utils.getWallpaperDir());
        dir.mkdirs();
        File one = new File(dir, "ivy_wallchanger_local_one.png");
        // The content is not a PNG, so the unchanged bytes prove an existing file is left alone
        // even when it is unreadable. The missing second picture is written.
        Files.write(one.toPath(), "kept".getBytes());
        LocalWork.ensureDefaultPictures(app);
        assertEquals("kept", new String(Files.readAllBytes(one.toPath())));
        assertTrue(shows(BitmapFactory.decodeFile(dir + "/ivy_wallchanger_local_two.png"), TWO));
    }

    @Test
    public void picLoadServiceDownloadsStoredUrlsExceptPicturesAlreadyThere() throws Exception {
        // Picture URLs are built on the same host and port as the list URL.
        String img = server.listUrl().replace("/Api/wallpaper", "/img/");
        app.getSharedPreferences("url_data", Context.MODE_PRIVATE).edit()
                .putString("00", "{\"url\":\"" + img + "sea.png\"}")
                .putString("10", "{\"url\":\"" + img + "forest.png\"}").commit();
        File dir = new File(Utils.getWallpaperDir());
        dir.mkdirs();
        File forest = new File(dir, "forest.png");
        // forest.png already exists, so its "old" bytes must survive. sea.png is the only file
        // that should be downloaded.
        Files.write(forest.toPath(), "old".getBytes());
        File sea = new File(dir, "sea.png");
        // A snapshot of the threads taken before the service starts, so threads it creates can be
        // told apart later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<PicLoadService> service = Robolectric.buildService(PicLoadService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        await(() -> {
            // Idling inside the poll runs whatever the service posts to the main looper while the
            // download proceeds.
            shadowOf(Looper.getMainLooper()).idle();
            return sea.exists();
        });
        assertTrue(shows(BitmapFactory.decodeFile(sea.getPath()), SEA));
        assertEquals("old", new String(Files.readAllBytes(forest.toPath())));
        service.destroy(); // the download threads of both start commands end with the service
        // Executors' default thread factory names its threads pool-N-thread-M. No new thread with
        // that prefix may be left once the service is destroyed.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
    }

    @Test
    public void pickRandomUrlSavesUrlsOnlyOnWifiWithFewerThanFiftyPictures() throws Exception {
        String list = "{\"data\":[{\"url\":\"http://wall/a.png\"}]}";
        android.content.SharedPreferences urls = app.getSharedPreferences("url_data", Context.MODE_PRIVATE);
        // Off wifi the URL is still returned, but none is stored.
        assertEquals("http://wall/a.png", JsonRead.pickRandomUrl(app, list));
        assertTrue(urls.getAll().isEmpty());

        network(true);
        JsonRead.pickRandomUrl(app, list);
        // On wifi the URL is stored under 0_0 as JSON with escaped slashes, and PicLoadService is
        // started to fetch it.
        assertEquals("{\"url\":\"http:\\/\\/wall\\/a.png\"}", urls.getString("0_0", null));
        assertEquals(PicLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        urls.edit().clear().commit();
        // The network is still wifi here, so the 50 files in the folder alone keep the URL from
        // being saved.
        for (int i = 0; i < 50; i++) new File(Utils.getWallpaperDir(), i + ".png").createNewFile();
        JsonRead.pickRandomUrl(app, list);
        assertTrue(urls.getAll().isEmpty());
    }

    @Test
    public void unlistableFolderOrUnmountedStorageCountsAsNoPictures() throws Exception {
        String list = "{\"data\":[{\"url\":\"http://wall/a.png\"}]}";
        File dir = new File(Utils.getWallpaperDir());
        dir.getParentFile().mkdirs();
        // File.list returns null for a regular file.
        assertTrue(dir.createNewFile()); // a file where the folder should be: it lists as null
        assertEquals("http://wall/a.png", JsonRead.pickRandomUrl(app, list));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted the folder path is null; pickRandomUrl still returns the URL and
        // no local bitmap is found.
        assertNull(Utils.getWallpaperDir());
        assertEquals("http://wall/a.png", JsonRead.pickRandomUrl(app, list));
        assertNull(LocalWork.randomLocalBitmap());
    }

    @Test
    public void shakeStartsStartActivityOnlyWhenHomeAppIsInFront() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "home.app";
        home.activityInfo.name = "home.app.Home";
        // Registers home.app as the app that answers the home intent, which the service compares
        // against the front task.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        Robolectric.buildService(ShakeService.class).create().startCommand(0, 1);

        front("other.app");
        move(sensors, 20);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1000); // the listener resumes one second after a shake
        front("home.app");
        move(sensors, 3); // too gentle to count
        assertNull(shadowOf(app).getNextStartedActivity());
        move(sensors, 20);
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void front(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only topActivity's package is set, and that is what decides whether the home app counts
        // as in front.
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    private static void move(SensorManager sensors, float dx) {
        // Each shake is two readings, one at rest and then one with x moved by dx. Per the test's
        // checks, a change of 20 counts as a shake and 3 does not.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {dx, 0, 9.8f}).build());
    }
}
