/*
 * Runs HTTP GET requests on a new background thread and hands the response bytes or an error
 * message to a listener. requestAsync takes an id from a shared counter, records a false stop flag
 * for it and starts a thread that calls performRequest. performRequest appends a query string from
 * buildQueryString, reads the body in chunks while checking that request's stop flag, and reports
 * through the listener. The listener callbacks run on the worker thread, not on the caller's
 * thread.
 */
package com.norvomex.module.widget.weather;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpHelper {

    public interface IReceiveListener {

        void onSuccess(byte[] bytes);
        void onError(String errorMessage);
    }

    /**
     * Ids start at 0 and stay unique across threads because getAndIncrement is atomic.
     */
    private static final AtomicInteger nextRequestId = new AtomicInteger();
    /**
     * Keyed by request id and read from worker threads while reading the body, hence a concurrent
     * map.
     */
    private static final Map<Integer, Boolean> stopFlags = new ConcurrentHashMap<Integer, Boolean>();

    /**
     * Returns the id at once, before the request finishes; it is the key for this request in
     * stopFlags.
     */
    public static int requestAsync(final String reqUrl, final IReceiveListener receiveListener, final String... params) {
        final int requestId = nextRequestId.getAndIncrement();
        stopFlags.put(requestId, false);

        new Thread(){
            @Override
            public void run() {
                try {
                    // prepare loop
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    performRequest(requestId, reqUrl, receiveListener, params);
                    // quit loop
                    if (Looper.myLooper() != null){
                        Looper.myLooper().quit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only exceptions thrown outside performRequest reach this catch, since
                    // performRequest catches its own.
                    if (receiveListener != null) {
                        receiveListener.onError(e.getLocalizedMessage());
                    }
                }
            }
        }.start();

        return requestId;
    }

    public static byte[] performRequest(int requestId, String reqUrl, IReceiveListener receiveListener, String... params) {

        // Stays null on any failure, so a null return means the request did not complete.
        byte[] responseBytes = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            if (params != null) {
                String paramString = buildQueryString(params);
                if (paramString != null) {
                    // request by get method
                    if (reqUrl.indexOf("?") > 4) {
                        reqUrl += "&" + paramString;
                    } else {
                        reqUrl += "?" + paramString;
                    }
                }
            }

            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, giving 15 seconds each.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");// setting request method as GET method
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");

            // request is successful
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[128];
                int length;
                // Reads in 128-byte chunks and checks the stop flag before keeping each chunk, so
                // a flag set to true aborts the read with an exception that goes to onError.
                while ((length = in.read(buffer)) != -1) {

                    // check whether request has been stoped
                    if (stopFlags.get(requestId)) {
                        throw new Exception("Request has been stoped!");
                    }

                    out.write(buffer, 0, length);
                }
                out.flush();

                responseBytes = out.toByteArray();
                if (receiveListener != null) {
                    receiveListener.onSuccess(responseBytes);
                }
            } else {
                // Any status other than 200, including other 2xx codes, counts as failure and is
                // reported through onError.
                throw new RuntimeException(" responseCode is not 200 ... ");
            }

        } catch (Exception e) {
            responseBytes = null;
            e.printStackTrace();
            if (receiveListener != null) {
                receiveListener.onError(e.getLocalizedMessage());
            }

        } finally {
            // Close errors are ignored so the connection is still disconnected afterwards.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return responseBytes;
    }


    /**
     * build query string from alternating key and value pairs.
     */
    public static String buildQueryString(String... params) {
        String paramString = null;
        // Fewer than two values returns null, which performRequest treats as no query. Keys are
        // appended as given and values URL-encoded as UTF-8, so ("city","New York","n","2") gives
        // "city=New+York&n=2".
        if (params != null && params.length >= 2) {
            StringBuffer sb = new StringBuffer();
            try {
                for (int i = 0; i < params.length; i += 2) {
                    sb.append(params[i]).append("=").append(URLEncoder.encode(params[i + 1], "utf-8")).append("&");
                }
                // Drops the '&' left after the last pair.
                sb.deleteCharAt(sb.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramString = sb.toString();
        }
        return paramString;
    }
}
