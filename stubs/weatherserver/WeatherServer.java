/*
 * Stand-in for the servers of the weather widgets, which can't be reached here: the IP lookup page,
 * the city search and the weather service. One HTTPS server on 127.0.0.1 (the widgets open the city
 * and weather addresses as HTTPS) answers from the data files beside this one:
 *   /ip              HTML page with "GeoIP: city, region, area" for the caller's address (ip.txt)
 *   /city?name=N     {"cities":[{"name","id","area"}...]} of the cities named N (cities.txt)
 *   /weather?id=I    {"city","code","temp","text"} of city I (weather.txt, temperatures in degrees C)
 * Its certificate (stub.p12, password "stubpass") is self-signed for 127.0.0.1: clients trust it
 * through sslContext(). Start: java stubs/weatherserver/WeatherServer.java [port] [data folder]
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class WeatherServer {

    public static HttpsServer start(int port, final File dir) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir)));
        final List<String[]> ips = read(dir, "ip.txt"), cities = read(dir, "cities.txt"), weather = read(dir, "weather.txt");
        server.createContext("/ip", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String address = ex.getRemoteAddress().getAddress().getHostAddress();
                String[] row = find(ips, 0, address);
                // the page's own text ends the line, so only whitespace and tags follow the area
                String line = row == null ? "Location unknown" : "GeoIP: " + row[1];
                answer(ex, 200, "<html><body><p>IP: " + address + "</p>\n<p>" + line + "</p>"
                        + new String(new char[64]).replace('\0', ' ') + "</body></html>\n");
            }
        });
        server.createContext("/city", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String name = query(ex, "name");
                StringBuilder json = new StringBuilder();
                for (String[] row : cities) {
                    if (row[0].equalsIgnoreCase(name)) {
                        json.append(json.length() == 0 ? "" : ",").append("{\"name\":\"").append(row[0])
                                .append("\",\"id\":\"").append(row[1]).append("\",\"area\":\"").append(row[2]).append("\"}");
                    }
                }
                answer(ex, 200, "{\"cities\":[" + json + "]}");
            }
        });
        server.createContext("/weather", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String[] row = find(weather, 0, query(ex, "id"));
                String[] city = row == null ? null : find(cities, 1, row[0]);
                if (row == null || city == null) {
                    answer(ex, 404, "{}");
                } else {
                    answer(ex, 200, "{\"city\":\"" + city[0] + "\",\"code\":\"" + row[1] + "\",\"temp\":\"" + row[2]
                            + "\",\"text\":\"" + row[3] + "\"}");
                }
            }
        });
        server.start();
        return server;
    }

    /** Serves with the key of stub.p12 and trusts its certificate. */
    public static SSLContext sslContext(File dir) throws Exception {
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "stub.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    /** Rows of a data file, fields split at ';'; lines starting with # are comments. */
    static List<String[]> read(File dir, String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(";"));
            }
        }
        return rows;
    }

    static String[] find(List<String[]> rows, int column, String value) {
        for (String[] row : rows) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    static String query(HttpExchange ex, String key) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    static void answer(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        HttpsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                new File(args.length > 1 ? args[1] : "stubs/weatherserver"));
        System.out.println("weather stub server on https://127.0.0.1:" + server.getAddress().getPort());
    }
}
