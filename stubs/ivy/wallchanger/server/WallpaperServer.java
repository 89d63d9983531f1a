/*
 * Stand-in for the wallpaper server (http://beta.wallpaper-api.example/Api/wallpaper), which can't be
 * reached here: a small HTTP server on 127.0.0.1. GET /Api/wallpaper answers {"data":[{"url":...},...]},
 * one entry per picture in its folder (PICTURES), and GET /img/<name> serves that picture.
 * Start: java stubs/ivy/wallchanger/server/WallpaperServer.java [port]   (default 8089)
 * and run the app with -Dwallchanger.list.url=http://127.0.0.1:<port>/Api/wallpaper
 */
package ivy.wallchanger.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {
    public static final String PICTURES = "stubs/ivy/wallchanger/server/pictures";
    private final HttpServer server;

    /** Serves the pictures in dir on the given port (0: any free port). */
    public WallpaperServer(int port, final File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Api/wallpaper", exchange -> {
            String[] names = dir.list();
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (int i = 0; i < names.length; i++) {
                json.append(i > 0 ? "," : "").append("{\"url\":\"").append(base()).append("/img/").append(names[i]).append("\"}");
            }
            send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath().substring("/img/".length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String listUrl() {
        return base() + "/Api/wallpaper";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer server = new WallpaperServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File(PICTURES));
        System.out.println("wallpaper list: " + server.listUrl());
    }
}
