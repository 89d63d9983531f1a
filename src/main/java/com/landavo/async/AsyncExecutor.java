package com.landavo.async;

import com.landavo.network.Request;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs requests on a fixed number of worker threads; a queued request can be taken back. */
public class AsyncExecutor {
    private final ThreadPoolExecutor pool;

    public AsyncExecutor(int threads) {
        pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
    }

    public void execute(Request request) {
        pool.execute(request);
    }

    /** A request still waiting in the queue will not run; one already running goes on. */
    public void remove(Request request) {
        pool.remove(request);
    }
}
