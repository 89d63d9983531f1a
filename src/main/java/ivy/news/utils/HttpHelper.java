/*
 * Performs HTTP GET requests that read the whole response body into memory, either on the caller's
 * thread or on a new thread per request, and checks whether a Wi-Fi or mobile network is
 * connected. requestAsync hands out increasing ids and registers a stop flag for each one in a
 * shared concurrent map. stopRequest sets that flag, and requestSync checks it after each chunk it
 * reads, aborting with an error. buildQuery turns alternating name/value strings into a
 * URL-encoded query that requestSync appends to the URL. Results and failures go to the optional
 * listener on the thread that ran the request.
 */
package ivy.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpHelper {

	/**
	 * Gets the body of a request, or the reason it failed; called on the request's thread.
	 */
	public interface IReceiveListener {
		void onReceive(byte[] data);

		void onError(String error);
	}

	/**
	 * Only read and incremented inside the synchronized requestAsync, so each async request gets a
	 * distinct id, starting at 0.
	 */
	private static int nextRequestId = 0;
	/**
	 * Maps a request id to its stop flag; concurrent because callers write it while request
	 * threads read it.
	 */
	private static final Map<Integer, Boolean> requestStopFlags = new ConcurrentHashMap<Integer, Boolean>();

	/**
	 * 检查网络情况
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean wifiConnected = false;
		boolean mobileConnected = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] array = manager.getAllNetworkInfo();
		// The result is true if any Wi-Fi or mobile entry reports connected; other network types
		// are ignored.
		for (NetworkInfo networkInfo : array) {
			if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")
					&& networkInfo.isConnected()) {
				wifiConnected = true;
			}
			if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")
					&& networkInfo.isConnected()) {
				mobileConnected = true;
			}
		}
		return wifiConnected || mobileConnected;
	}

	public static void stopRequest(int requestId) {
		// Negative ids are ignored. A stop only takes effect at the next chunk check, so a request
		// still connecting or waiting for a response runs on until data arrives.
		if (requestId >= 0) {
			requestStopFlags.put(requestId, true);
		}
	}

	public static synchronized int requestAsync(String urlStr,
			final IReceiveListener recvListener, String... params) {
		int id = nextRequestId++;

		// The flag is registered before the thread starts, so requestSync's lookup finds it.
		requestStopFlags.put(id, false);
		new Thread() {
			@Override
			public void run() {
				requestSync(id, urlStr, recvListener, params);
			}
		}.start();

		return id;
	}

	public static byte[] requestSync(int requestId, String urlStr,
			IReceiveListener recvListener, String... params) {
		URL url = null;
		HttpURLConnection urlConnection = null;
		InputStream urlStream = null;
		ByteArrayOutputStream resultBytes = null;
		try {
			if (params != null) {
				String query = buildQuery(params);
				if (query != null) {
					if (urlStr.indexOf("?") > 4) {
						urlStr += "&" + query;
					} else {
						urlStr += "?" + query;
					}
				}
			}
			url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(15 * 1000);
			urlConnection.setConnectTimeout(15 * 1000);
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			// Any status other than 200, redirects included, goes to the catch block and reaches
			// the listener as onError.
			if (urlConnection.getResponseCode() == 200) {
				urlStream = urlConnection.getInputStream();

				resultBytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[128];
				int read = 0;
				// Reads in 128-byte chunks; the stop flag is checked after each read, before the
				// chunk is kept.
				while ((read = urlStream.read(buffer)) != -1) {
					if (requestStopFlags.get(requestId))
						throw new Exception("Request has been stoped!");
					resultBytes.write(buffer, 0, read);
				}

				resultBytes.flush();
				byte[] result = resultBytes.toByteArray();

				if (recvListener != null)
					recvListener.onReceive(result);
				return result;
			} else {
				throw new RuntimeException(" responseCode is not 200 ... ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (recvListener != null)
				recvListener.onError(e.getLocalizedMessage());
		} finally {
			if (urlStream != null) {
				try {
					urlStream.close();
				} catch (IOException e) {
				}
			}
			if (resultBytes != null) {
				try {
					resultBytes.close();
				} catch (IOException e) {
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}

	public static String buildQuery(String... params) {
		String query = null;

		// Fewer than two strings yields null, so no query is appended. A pair such as ("q", "a b")
		// becomes "q=a+b", and the trailing '&' is then removed.
		if (params != null && params.length >= 2) {
			StringBuffer buff = new StringBuffer();
			try {
				for (int i = 0; i < params.length; i += 2) {
					buff.append(params[i]).append("=")
							.append(URLEncoder.encode(params[i + 1], "utf-8"))
							.append("&");
				}
				buff.deleteCharAt(buff.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			query = buff.toString();
		}
		return query;
	}

}
