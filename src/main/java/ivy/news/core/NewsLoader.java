package ivy.news.core;

import android.os.Handler;
import android.os.Looper;

import ivy.news.utils.HttpHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads pages of news for a channel from the news server. The server's address is the system
 * property ivy.news.url, the default address otherwise.
 */
public class NewsLoader {

	/**
	 * Receives the result of NewsLoader.load, on the main thread.
	 */
	public interface ILoadedHandler {
		void onDataLoaded(ArrayList<NewsModel> list);

		void onLoadedFailure(String error);
	}

	static final String DEFAULT_URL = "http://news-api.example/news";

	/**
	 * Handlers of the loads in flight, by request id; a cancelled load is removed so its result is
	 * dropped.
	 */
	private static final Map<Integer, ILoadedHandler> handlers = new HashMap<Integer, ILoadedHandler>();

	/**
	 * Requests count items of the channel from offset on; the handler is called on the main
	 * thread, after the caller has the id. Returns the request id for cancel.
	 */
	public static synchronized int load(int channel, int offset, int count, String[] params,
			ILoadedHandler handler) {
		String[] query = Arrays.copyOf(params, params.length + 6);
		System.arraycopy(new String[] { "channel", String.valueOf(channel), "offset",
				String.valueOf(offset), "count", String.valueOf(count) }, 0, query, params.length, 6);
		final int[] id = new int[1];
		id[0] = HttpHelper.requestAsync(System.getProperty("ivy.news.url", DEFAULT_URL),
				new HttpHelper.IReceiveListener() {
					@Override
					public void onReceive(byte[] data) {
						answer(id, data, null);
					}

					@Override
					public void onError(String error) {
						answer(id, null, error);
					}
				}, query);
		handlers.put(id[0], handler);
		return id[0];
	}

	// Synchronized with load, so a fast answer waits until its id and handler are stored.
	private static synchronized ILoadedHandler take(int[] id) {
		return handlers.remove(id[0]);
	}

	// Posted to the main looper, so the handler runs after the code that called load, on the
	// main thread, has stored the id.
	private static void answer(final int[] id, final byte[] data, final String error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ILoadedHandler h = take(id);
				if (h == null) {
					return;
				}
				try {
					if (data == null) {
						h.onLoadedFailure(error);
					} else {
						h.onDataLoaded(parse(data));
					}
				} catch (JSONException e) {
					h.onLoadedFailure(e.getMessage());
				}
			}
		});
	}

	public static synchronized void cancel(int id) {
		HttpHelper.stopRequest(id);
		handlers.remove(id);
	}

	private static ArrayList<NewsModel> parse(byte[] data) throws JSONException {
		JSONArray array = new JSONArray(new String(data, Charset.forName("UTF-8")));
		ArrayList<NewsModel> list = new ArrayList<NewsModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			NewsModel m = new NewsModel();
			m.title = o.optString("title");
			m.description = o.optString("description");
			m.source = o.optString("source");
			m.time = o.optString("time");
			m.imageUrl = o.optString("image");
			m.url = o.optString("url");
			list.add(m);
		}
		return list;
	}
}
