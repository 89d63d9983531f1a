/*
 * Runs one blocking HTTP GET on the thread that calls run(). The timeOut value in milliseconds
 * applies to connecting and to reading alike. Subclasses override onSuccess to read a 2xx body
 * before run() disconnects the connection. Every other outcome reaches onFailure, which by default
 * only logs.
 */
package com.landavo.network;

import com.landavo.common.SdkLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP GET; running it calls onSuccess with the open connection for a 2xx answer, else
 * onFailure with the status code (or -1 when no answer came) and a message.
 */
public class Request implements Runnable {
    public String url;

    /**
     * Milliseconds. The default is 10 s, applied to connect and read separately.
     */
    private int timeOut = 10000;

    public Request(String url) {
        this.url = url;
    }

    public Request setUrl(String url) {
        this.url = url;
        return this;
    }

    public Request setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public void onSuccess(HttpURLConnection connection) throws IOException {
    }

    public void onFailure(int code, String message) {
        SdkLog.log("request " + url + " failed: " + code + " " + message);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Integer division keeps only the status class: 204 / 100 is 2, while 301 / 100 is 3
            // and goes to onFailure.
            if (code / 100 == 2) {
                onSuccess(connection);
            } else {
                onFailure(code, connection.getResponseMessage());
            }
        } catch (Exception e) {
            // This also catches an IOException thrown inside onSuccess, so a failed body read is
            // reported as -1 as well.
            onFailure(-1, String.valueOf(e));
        } finally {
            // connection stays null when the URL is malformed or openConnection throws.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
