/*
 * Stand-in for the news server, which can't be reached here: a small HTTP server on 127.0.0.1.
 *   GET /news?channel=C&offset=O&count=N  the channel's items of news.json from O on, at most N,
 *                                         each with the url of its article and of its image
 *   GET /article/I                        a plain page for item I
 *   GET /img/NAME                         the placeholder image img/NAME
 * Start from the repository root (port 8090 unless given):
 *   mvn -q compile exec:java -Dexec.mainClass=newsserver.NewsServer -Dexec.classpathScope=compile
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {
    static final File DIR = new File("stubs/newsserver");

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("News server: http://127.0.0.1:" + server.getAddress().getPort() + "/news");
    }

    /** Starts the server on the port (0: any free one). */
    public static HttpServer start(int port) throws IOException, JSONException {
        final JSONArray items = new JSONArray(
                new String(Files.readAllBytes(new File(DIR, "news.json").toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/news", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    int channel = Integer.parseInt(q.get("channel"));
                    int offset = Integer.parseInt(q.get("offset"));
                    int count = Integer.parseInt(q.get("count"));
                    String base = "http://" + ex.getRequestHeaders().getFirst("Host");
                    JSONArray page = new JSONArray();
                    for (int i = 0, n = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (item.getInt("channel") != channel || n++ < offset || page.length() >= count) {
                            continue;
                        }
                        JSONObject out = new JSONObject(item.toString());
                        out.put("url", base + "/article/" + i);
                        if (out.has("image")) {
                            out.put("image", base + "/img/" + out.getString("image"));
                        }
                        page.put(out);
                    }
                    send(ex, 200, "application/json", page.toString());
                } catch (Exception e) {
                    send(ex, 400, "text/plain", "bad request: " + e);
                }
            }
        });
        server.createContext("/article/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    JSONObject item = items.getJSONObject(Integer.parseInt(ex.getRequestURI().getPath().substring(9)));
                    send(ex, 200, "text/html; charset=utf-8", "<html><body><h2>" + item.getString("title")
                            + "</h2><p>" + item.getString("source") + ", " + item.getString("time") + "</p><p>"
                            + item.getString("description") + "</p></body></html>");
                } catch (Exception e) {
                    send(ex, 404, "text/plain", "no such article");
                }
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                File file = new File(new File(DIR, "img"), new File(ex.getRequestURI().getPath()).getName());
                if (file.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(ex, 404, "text/plain", "no such image");
                }
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
