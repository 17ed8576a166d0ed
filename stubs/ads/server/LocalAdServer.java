// Stand-in for the ad server: a small HTTP server on this machine (127.0.0.1, a free port).
// POST /ad answers the ad request of the form parameter spot_id with the ad file <spot_id>.json of
// its folder ("{server}" in it becomes this server's address), or 404 {"status":"no ad"} when
// there is none. GET /media/<name> serves the file media/<name> of the folder. GET /track/...
// answers 200 and records the hit (path and query). Requests and hits are kept for reading.
package ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalAdServer {
    private final File folder;
    private final HttpServer server;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final List<String> hits = new ArrayList<>();

    public LocalAdServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<String> getHits() {
        return new ArrayList<>(hits);
    }

    /** Waits up to timeoutMillis for at least count tracking hits, and returns the hits. */
    public synchronized List<String> awaitHits(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (hits.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return getHits();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod()) && "/ad".equals(path)) {
            Map<String, String> params = parse(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            synchronized (this) {
                requests.add(params);
            }
            File adFile = new File(folder, params.get("spot_id") + ".json");
            if (adFile.isFile()) {
                status = 200;
                body = new String(Files.readAllBytes(adFile.toPath()), "UTF-8").replace("{server}", getUrl()).getBytes("UTF-8");
            } else {
                body = "{\"status\":\"no ad\"}".getBytes("UTF-8");
            }
        } else if (path.startsWith("/media/")) {
            File media = new File(new File(folder, "media"), path.substring("/media/".length()));
            if (media.isFile()) {
                status = 200;
                body = Files.readAllBytes(media.toPath());
            }
        } else if (path.startsWith("/track/")) {
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (this) {
                hits.add(query == null ? path : path + "?" + query);
                notifyAll();
            }
            status = 200;
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
