/*
 * Stand-in for the library's backend, which can't be reached here: the three BuildConfig base URLs
 * (portal config, translations, GVL and its language files, approved-CMP list, Google vendor list,
 * publisher logo; audit logs), the geo-IP service (https://apis.cmp.example/geoip) and the vendors'
 * device-storage disclosure files. One small HTTP server on 127.0.0.1:
 *   GET  /<host>/<path>            -> the file stubs/data/<host>/<path> (404 when absent)
 *   GET  /apis.cmp.example/geoip   -> the row of stubs/data/apis.cmp.example/geoip-table.tsv for the client address
 *   POST /audit-tcfv2.belrafen.mgr.consensu.org/... -> recorded in auditLogs, answers {"status":"ok"}
 * start() sets the system property choicemobile.server, which makes RequestApi send
 * https://<host>/<path> here.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubServer {
    public static final String AUDIT_HOST = "audit-tcfv2.belrafen.mgr.consensu.org";
    /** Each recorded audit POST as "<path> <body>". */
    public static final List<String> auditLogs = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Path dataDir;
    public final String url;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts on a free port with the data of stubs/data (or the system property stubs.data). */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(0, Paths.get(System.getProperty("stubs.data", "stubs/data")));
        System.setProperty("choicemobile.server", stub.url);
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (path.startsWith("/" + AUDIT_HOST + "/")) {
                    auditLogs.add(path + " " + body);
                    send(exchange, 200, "application/json", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else if (path.equals("/apis.cmp.example/geoip")) {
                String address = exchange.getRemoteAddress().getAddress().getHostAddress();
                send(exchange, 200, "application/json", geoIp(address).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = dataDir.resolve(path.substring(1)).normalize();
                if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/json", Files.readAllBytes(file));
                }
            }
        } finally {
            exchange.close();
        }
    }

    // The table: one "address<TAB>json" a line; "*" answers any other address.
    private String geoIp(String address) throws IOException {
        String fallback = "{}";
        for (String line : Files.readAllLines(dataDir.resolve("apis.cmp.example/geoip-table.tsv"))) {
            String[] cells = line.split("\t", 2);
            if (cells.length < 2) continue;
            if (cells[0].equals(address)) return cells[1];
            if (cells[0].equals("*")) fallback = cells[1];
        }
        return fallback;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
