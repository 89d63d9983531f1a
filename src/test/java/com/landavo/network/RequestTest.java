/*
 * Runs Request subclasses on an AsyncExecutor against a local HttpServer. A 200 response must
 * reach onSuccess with its body, and a 404 or a refused connection must reach onFailure with a
 * code. A request removed from the executor must never run. Each callback pushes one string into
 * the blocking results queue, which the test thread polls with a timeout. The CountDownLatch
 * passed to recording holds a running request inside onSuccess, so a later request is still
 * waiting when the test removes it.
 */
package com.landavo.network;

import static org.junit.Assert.*;

import com.landavo.async.AsyncExecutor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private HttpServer server;
    private String base;
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(10);
    private final AsyncExecutor executor = new AsyncExecutor(1);

    @Before
    public void setUp() throws IOException {
        // Binding to port 0 lets the system pick a free port, and base is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Request recording(String url, CountDownLatch gate) {
        return new Request(url) {
            @Override
            public void onSuccess(HttpURLConnection connection) throws IOException {
                // The \A delimiter makes next return the whole stream as one token, so results
                // receives the full body.
                results.add(new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                try {
                    // The wait is capped at five seconds, so a gate that never opens still lets
                    // the request finish.
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                results.add("failed " + code);
            }
        }.setTimeOut(3000);
    }

    private String next() throws InterruptedException {
        // Returns null if no callback fires within five seconds, which then fails the assertEquals
        // instead of blocking the test.
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void getReachesSuccessWithBodyOrFailure() throws Exception {
        // A latch with count zero is already open, so onSuccess returns at once.
        CountDownLatch open = new CountDownLatch(0);
        executor.execute(recording(base + "/news", open));
        assertEquals("hello", next());
        executor.execute(recording(base + "/missing", open));
        assertEquals("failed 404", next());
        int closed;
        // Binding a socket on port 0 and closing it again gives a port with nothing listening, so
        // the request's connect is refused. In that case onFailure is expected to report code -1.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        executor.execute(recording("http://127.0.0.1:" + closed + "/", open));
        assertEquals("failed -1", next());
    }

    @Test
    public void removedQueuedRequestDoesNotRun() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        executor.execute(recording(base + "/news", gate));
        assertEquals("hello", next());
        Request queued = recording(base + "/missing", gate);
        executor.execute(queued);
        // The first request is still parked in onSuccess on the closed gate when the second is
        // removed. Had it run, failed 404 would show up in results.
        executor.remove(queued);
        gate.countDown();
        executor.execute(recording(base + "/news", gate));
        assertEquals("hello", next());
        // Only the third request answered, so the removed one reported neither success nor
        // failure.
        assertNull(results.poll());
    }
}
