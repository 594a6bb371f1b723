/*
 * Local replacement server (stubs/): stands in for the backend, Google's web APIs and push
 * delivery, which can't be had here. One JDK HttpServer on a free loopback port serves the
 * passenger API (Retrofit 1), the dataservice API with its driver-side calls (Retrofit 2), Google
 * directions / distance matrix / places, the log upload and the GCM pull queue, all at its root.
 * State is in memory, seeded from stubs/server/seed.json. The app finds it through the system
 * property fare.server.url, which shared() sets.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServer {

    public static final String URL_PROPERTY = "fare.server.url";

    /** A route's work; the exchange's user is set when the route needs a signed-in caller. */
    interface Handler {
        JsonNode handle(Exchange exchange) throws Exception;
    }

    private static LocalServer shared;

    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> signedIn = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    final State state;

    public LocalServer() throws IOException {
        state = State.load();
        new Accounts(this).register();
        new Trips(this).register();
        new Drivers(this).register();
        new Google(this).register();
    }

    /** The server of this class loader, started on first use; sets fare.server.url to it on every call. */
    public static synchronized LocalServer shared() {
        if (shared == null) {
            try {
                shared = new LocalServer();
                shared.start();
            } catch (IOException e) {
                throw new IllegalStateException("local server did not start", e);
            }
        }
        System.setProperty(URL_PROPERTY, shared.url());
        return shared;
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer();
        server.start();
        System.out.println(server.url());
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", raw -> {
            try {
                serve(new Exchange(raw));
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                raw.close();
            }
        });
        http.start();
        state.baseUrl = url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every log batch posted to the log upload path (R.string.logging_api = api/v1/Log/Record), oldest first. */
    public List<JsonNode> uploadedLogs() {
        synchronized (state) {
            return new ArrayList<>(state.logs);
        }
    }

    void open(String method, String path, Handler handler) {
        open.put(method + " " + path, handler);
    }

    void signedIn(String method, String path, Handler handler) {
        signedIn.put(method + " " + path, handler);
    }

    private void serve(Exchange exchange) throws IOException {
        String path = exchange.path.length() > 1 && exchange.path.endsWith("/")
                ? exchange.path.substring(0, exchange.path.length() - 1) : exchange.path;
        // Paths that carry a value: GetTripInfo/{tripID} and /images/{name}.
        String key = exchange.method + " " + path.replaceFirst("^(/api/v1/Trip/GetTripInfo/|/images/).+$", "$1*");
        Handler handler = open.get(key);
        Handler needsUser = signedIn.get(key);
        try {
            JsonNode answer;
            synchronized (state) {
                if (handler == null && needsUser == null) {
                    boolean known = open.keySet().stream().anyMatch(k -> k.endsWith(" " + path))
                            || signedIn.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                    throw Exchange.error(known ? 405 : 404, known ? "The requested resource does not support http method '"
                            + exchange.method + "'." : "No HTTP resource was found that matches the request URI '" + path + "'.");
                }
                checkVersion(exchange);
                if (needsUser != null) {
                    exchange.user = caller(exchange);
                    handler = needsUser;
                }
                answer = handler.handle(exchange);
            }
            if (answer != Exchange.SENT) {
                exchange.send(200, answer);
            }
        } catch (Exchange.Fail fail) {
            exchange.send(fail.status, fail.body);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.send(500, Exchange.obj("Messages", Exchange.list("An error has occurred.")));
        }
    }

    /** The user of the access token in Authorization ("Bearer" in any letter case), else 401 Unauthorized. */
    private User caller(Exchange exchange) {
        String header = exchange.header("Authorization");
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+");
        Integer userId = parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? state.tokens.get(parts[1]) : null;
        if (userId == null) {
            throw Exchange.error(401, "Authorization has been denied for this request.");
        }
        return state.users.get(userId);
    }

    /** 417 when the app version the dataservice or log upload reports is below the seed's minimum. */
    private void checkVersion(Exchange exchange) {
        String version = exchange.header("If-Version-Supported-Android-Passenger");
        if (version == null) {
            version = exchange.header("If-Version-Supported-Android-Driver");
        }
        if (version == null) {
            version = exchange.header("If-Version-Supported-Android");
        }
        if (version != null && version.matches("\\d+(\\.\\d+)*")
                && compareVersions(version, state.seed.path("minimumAppVersion").asText("0")) < 0) {
            throw Exchange.error(417, "This version of the app is no longer supported. Please update.");
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long left = i < x.length ? Long.parseLong(x[i]) : 0, right = i < y.length ? Long.parseLong(y[i]) : 0;
            if (left != right) {
                return Long.compare(left, right);
            }
        }
        return 0;
    }
}
