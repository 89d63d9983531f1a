/*
 * Tests the news feed view built by NewsBuilder: first load, paging, pull-to-refresh, offline
 * handling, opening an article and saved state. A local HttpServer stub serves the feed and the
 * articles, and the ivy.news.url system property points the loader at it. Tests make a load fail
 * or stall by pointing that property at a closed port, a socket they answer by hand, or a path
 * that fails. open builds the view from a NewsConfig and sets it as the content of a plain
 * Activity, and loaded waits until the adapter holds the first 30 items. Loads finish off the main
 * thread, so await polls a condition while idling the main looper.
 */
package ivy.news.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvomex.news.R$id;
import com.privacy.security.launcher.R;
import com.sun.net.httpserver.HttpServer;

import ivy.news.main.IEvent;
import ivy.news.main.NewsBuilder;
import ivy.news.main.NewsConfig;
import ivy.news.utils.HttpHelper;
import ivy.news.view.MyListView;
import ivy.news.view.base.ClassLoaderSavedState;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private HttpServer server;
    private String base;
    private Activity activity;
    private NewsBuilder builder;
    private View root;
    /**
     * Records the names of the action-event callbacks in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Every feed request goes to the stub until a test overrides this property. tearDown
        // clears it again.
        System.setProperty("ivy.news.url", base + "/news");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("ivy.news.url");
    }

    private void open() {
        // With the native ad interval set to 6, the first 30 items carry ads at positions 3, 12,
        // 18 and 24, as the first test asserts.
        NewsConfig config = new NewsConfig(0, Color.WHITE, new String[] {"#b9344b", "#3c7cbc"})
                .setEvent(IEvent.EventType.ACTION_EVENT, new IEvent.ActionEvent() {
                    @Override
                    public void onPreview(String action) {
                        events.add("preview");
                    }

                    @Override
                    public void onLoaded(String action) {
                        events.add("loaded");
                    }
                })
                .setNativeAdInterval(6);
        builder = new NewsBuilder(activity, config);
        root = builder.createView();
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
    }

    private MyListView list() {
        return (MyListView) root.findViewById(R$id.ivynews_list);
    }

    private ItemAdapter adapter() {
        return (ItemAdapter) list().getAdapter();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, about 5 seconds, and idles the main
        // looper every round so results posted by loader threads get handled. The final assert
        // fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private ItemAdapter loaded() throws InterruptedException {
        open();
        // The adapter is looked up again on each poll because it can still be null when polling
        // starts.
        await(() -> adapter() != null && adapter().items.size() == 30);
        ShadowLooper.idleMainLooper();
        return adapter();
    }

    /** A finger drawn down the list in moves of 27 px. */
    private void pullDown() {
        View layout = root.findViewById(R$id.ivynews_pull_refresh);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The moves run from y 37 up to 280 in steps of 27: 37, 64, …, 280, ten moves in all. The
        // finger then lifts at 280.
        for (int y = 37; y <= 280; y += 27) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 280, 0));
    }

    private void setConnected(boolean connected) {
        for (NetworkInfo info : activity.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            // Sets every network info reported by the connectivity manager to the given state, so
            // the view's connectivity check sees the change.
            shadowOf(info).setConnectionStatus(connected);
        }
    }

    @Test
    public void firstLoadShowsThirtyItemsWithAdSlotsAndHidesLoading() throws Exception {
        ItemAdapter adapter = loaded();
        for (int i = 0; i < 30; i++) {
            // Item i must be an ad exactly at 3, 12, 18 and 24.
            assertEquals("item " + i, i == 3 || i == 12 || i == 18 || i == 24, adapter.getModel(i).isAd());
        }
        assertEquals("Harbor town plans a longer bike lane", adapter.getModel(1).title);
        // The 30 items plus one extra row at the end, which later tests use as the footer.
        assertEquals(31, adapter.getCount());
        // The loading view has been detached once the first page is in.
        assertNull(adapter.loadingView.getParent());
        TextView title = list().getChildAt(0).findViewById(R$id.ivynews_title);
        assertEquals("City council opens a new public library", title.getText().toString());
        assertTrue(events.contains("preview"));
        assertTrue(events.contains("loaded"));

        // in many loads in a row, every page that the pager builds gets its own answer
        for (int round = 0; round < 3; round++) {
            if (round > 0) loaded();
            ViewPager pager = root.findViewById(R$id.ivynews_pager);
            // Page 0 is already loaded. Each later page is selected in turn, and the wait holds
            // until every page the pager has built has an adapter with items.
            for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                await(() -> {
                    for (int c = 0; c < pager.getChildCount(); c++) {
                        ListView page = pager.getChildAt(c).findViewById(R$id.ivynews_list);
                        if (page.getAdapter() == null || ((ItemAdapter) page.getAdapter()).items.isEmpty()) return false;
                    }
                    return true;
                });
            }
        }
    }

    @Test
    public void footerLoadsTheNextPageAndAFlingCancelsLoads() throws Exception {
        ItemAdapter adapter = loaded();
        // Selecting row 30, the footer, makes the adapter ask for the next page. The wait expects
        // 20 more items, 50 in all.
        list().setSelection(30);
        await(() -> adapter.items.size() == 50);
        assertEquals("Old quarter celebrates its spring festival", adapter.getModel(30).title);

        // The list draws the footer of the next page and flings while that page is on its way.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The test answers on this socket by hand, with a backlog of 1. The request is
            // accepted only after the next-page load has been sent, so the fling arrives while
            // that load is in flight.
            System.setProperty("ivy.news.url", "http://127.0.0.1:" + held.getLocalPort() + "/news");
            // Asking for row 50, the footer now, starts the load of the next page.
            adapter.getView(50, null, list());
            Socket request = held.accept();
            shadowOf(list()).getOnScrollListener().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            // A raw HTTP/1.0 answer with one item. The fling has already cancelled the load, so
            // this item must never be added.
            request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n[{\"title\":\"late\"}]".getBytes());
            request.close();
        }
        // Gives the loader thread time to read the answer before idling runs whatever it posted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(50, adapter.items.size());
        // moreLoadRequestId is back to -1, the value these tests read as no load pending.
        assertEquals(-1, adapter.moreLoadRequestId);
    }

    @Test
    public void pullRefreshReloadsAndResumeReloadsOnlyWhenStale() throws Exception {
        ItemAdapter adapter = loaded();
        long first = adapter.lastRefreshTime;
        // With the server down, the answer waits for the main looper, after the pull has the id.
        int down;
        // Opens and closes a socket only to learn a free port with nothing listening on it, so the
        // pull's request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            down = closed.getLocalPort();
        }
        System.setProperty("ivy.news.url", "http://127.0.0.1:" + down + "/news");
        pullDown();
        // Joins every thread whose class is nested in HttpHelper, so the refused request has
        // finished while the pull still holds its request id.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == HttpHelper.class) thread.join();
        }
        assertNotEquals(-1, adapter.firstLoadRequestId);
        // Two seconds of looper time let the posted failure run, which sets the id back to -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(-1, adapter.firstLoadRequestId);

        System.setProperty("ivy.news.url", base + "/news");
        pullDown();
        // With the stub back, a pull completes a real refresh and moves lastRefreshTime forward.
        await(() -> adapter.lastRefreshTime > first);

        // Hiding and showing the view again resumes the page.
        ViewGroup parent = (ViewGroup) root.getParent();
        long second = adapter.lastRefreshTime;
        parent.removeView(root);
        parent.addView(root);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // A refresh this recent is not repeated when the view is shown again.
        assertEquals(second, adapter.lastRefreshTime);

        // Dates the last refresh ten minutes back, old enough for the next showing to reload.
        long stale = System.currentTimeMillis() - 10 * 60 * 1000;
        adapter.lastRefreshTime = stale;
        parent.removeView(root);
        parent.addView(root);
        await(() -> adapter.lastRefreshTime > second);
    }

    @Test
    public void offlineShowsErrorUntilConnectivityReturns() throws Exception {
        setConnected(false);
        open();
        // Closing the screen lets the pages' receivers go; showing it again takes them back
        ViewGroup parent = (ViewGroup) root.getParent();
        parent.removeView(root);
        // With the view detached, no receiver for CONNECTIVITY_ACTION remains registered.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        parent.addView(root);
        // While offline, the page shows a retry button instead of a list.
        View retry = root.findViewById(R.id.retry_button);
        assertNotNull(retry);
        // Retrying while still offline builds a new error view, so a different button replaces the
        // old one and the list stays without an adapter.
        retry.performClick();
        ShadowLooper.idleMainLooper();
        View again = root.findViewById(R.id.retry_button);
        assertNotNull(again);
        assertNotSame(retry, again);
        assertNull(list().getAdapter());

        // Retry loads the page on screen; the next page keeps its own error until the broadcast
        setConnected(true);
        root.findViewById(R.id.retry_button).performClick();
        await(() -> adapter() != null && adapter().items.size() == 30);
        assertNull(root.findViewById(R.id.retry_button));
        ((ViewPager) root.findViewById(R$id.ivynews_pager)).setCurrentItem(1);
        // The next page was built while offline, so it still shows its own retry button.
        assertNotNull(root.findViewById(R.id.retry_button));
        // The connectivity broadcast makes that page reload without a tap.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(root.findViewById(R.id.retry_button));
    }

    @Test
    public void tappedItemOpensItsArticleAndAServerErrorKeepsTheList() throws Exception {
        ItemAdapter adapter = loaded();
        // Clicking row 1 opens its article in a web view added to the window's decor. The builder
        // stays locked while the article is open.
        list().performItemClick(list().getChildAt(1), 1, 1);
        View decor = activity.getWindow().getDecorView();
        WebView web = decor.findViewById(R$id.ivynews_webview);
        assertEquals(base + "/article/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(builder.isLocked());
        decor.findViewById(R$id.ivynews_webview_close).performClick();
        assertNull(decor.findViewById(R$id.ivynews_webview));
        assertFalse(builder.isLocked());
        // A click on the footer row opens nothing, so the builder stays unlocked.
        list().performItemClick(adapter.footerView, 30, 30);
        assertFalse(builder.isLocked());

        List<Object> before = new ArrayList<>(adapter.items);
        // Points the feed at a path that makes the refresh fail.
        System.setProperty("ivy.news.url", base + "/missing");
        ViewGroup layout = root.findViewById(R$id.ivynews_pull_refresh);
        // The refresh spinner is the pull layout's last child.
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        pullDown();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> adapter.firstLoadRequestId == -1);
        // Looper time lets the spinner hide after the failed load has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, spinner.getVisibility());
        // The failed refresh leaves the earlier items in place.
        assertEquals(before, adapter.items);
    }

    @Test
    public void savedStateIsReadPastInItsParcel() {
        Parcel parcel = Parcel.obtain();
        // Writes the empty state followed by an int. createFromParcel must return the shared
        // EMPTY_STATE and leave the read position right after its own data, so the 7 is read next.
        ClassLoaderSavedState.EMPTY_STATE.writeToParcel(parcel, 0);
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        assertSame(ClassLoaderSavedState.EMPTY_STATE, ClassLoaderSavedState.CREATOR.createFromParcel(parcel));
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }
}
