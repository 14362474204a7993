/*
 * Stand-in for the app's web API and for Google's Places web service, which can't be had here.
 * One store, loaded from stubs/data.json, answers over HTTPS for places-app.example,
 * places-api.example and sync-host.example on 127.0.0.2, and for Google's nearby search and place
 * details on maps.googleapis.com at 127.0.0.1 (as stubs/hosts names them), both on port 443 with
 * the self-signed key that the build makes (the test JVM's trust store). Compiled as a test source;
 * see the README.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    private static final String API_PATH = "/api/api/web/v1/";
    private static final String[] COLLECTIONS = {"places", "favorites", "rates", "categories"};

    /** The app API's rows by collection name. */
    private static final Map<String, List<JSONObject>> store = new HashMap<>();
    private static final List<JSONObject> googlePlaces = new ArrayList<>();
    private static HttpsServer apiServer;
    private static ServerSocket https;

    private StubServer() {
    }

    /** Loads stubs/data.json afresh and starts both servers unless they run. */
    public static synchronized void start() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        for (String collection : COLLECTIONS) {
            store.put(collection, list(data.getJSONArray(collection)));
        }
        googlePlaces.clear();
        googlePlaces.addAll(list(data.getJSONArray("google")));
        if (apiServer != null) {
            return;
        }
        apiServer = HttpsServer.create(new InetSocketAddress("127.0.0.2", 443), 0);
        apiServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        apiServer.createContext(API_PATH, StubServer::api);
        apiServer.start();
        final ServerSocket google = sslContext().getServerSocketFactory()
                .createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> serveGoogle(google), "google-stub");
        thread.setDaemon(true);
        thread.start();
        https = google;
    }

    /** Stops both servers, so that the app finds its servers down. */
    public static synchronized void stop() {
        if (apiServer != null) {
            apiServer.stop(0);
            try {
                https.close();
            } catch (IOException e) {
                // closed already
            }
            apiServer = null;
        }
    }

    /** The stored rows of a collection of the app API, such as "places". */
    public static synchronized List<JSONObject> rows(String collection) {
        return new ArrayList<>(store.get(collection));
    }

    private static synchronized void api(HttpExchange exchange) throws IOException {
        List<JSONObject> rows = store.get(exchange.getRequestURI().getPath().substring(API_PATH.length()));
        try {
            if (rows == null) {
                send(exchange, 404, "[]");
            } else if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject row = new JSONObject();
                int id = 0;
                for (JSONObject stored : rows) {
                    id = Math.max(id, stored.getInt("id"));
                }
                row.put("id", id + 1);
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (Map.Entry<String, String> field : fields(body).entrySet()) {
                    row.put(field.getKey(), field.getValue());
                }
                rows.add(row);
                send(exchange, 200, row.toString());
            } else {
                Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
                JSONArray answer = new JSONArray();
                for (JSONObject row : rows) {
                    boolean matches = true;
                    for (Map.Entry<String, String> parameter : query.entrySet()) {
                        matches &= parameter.getValue().equals(String.valueOf(row.opt(parameter.getKey())));
                    }
                    if (matches) {
                        answer.put(row);
                    }
                }
                send(exchange, 200, answer.toString());
            }
        } catch (JSONException e) {
            send(exchange, 500, "[]");
        }
    }

    /**
     * Answers Google's requests, one a connection, over plain TLS sockets: the JDK's HttpsServer
     * refuses the raw '|' that the app's search URLs hold, as Google does not.
     */
    private static void serveGoogle(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String target = in.readLine().split(" ")[1];
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    // the answer needs no header
                }
                byte[] body = google(target).getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a failed connection; the next one is served
            }
        }
    }

    /** Google's answer to a request target: a nearby search or a place's details. */
    private static synchronized String google(String target) {
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        try {
            // The key parameter is never read, so requests are answered without one, whereas
            // Google answers REQUEST_DENIED when the key is missing or invalid.
            Map<String, String> query = fields(mark < 0 ? null : target.substring(mark + 1));
            JSONObject answer = new JSONObject().put("status", "OK");
            if (path.endsWith("/details/json")) {
                answer.put("status", "NOT_FOUND");
                for (JSONObject place : googlePlaces) {
                    if (place.getString("place_id").equals(query.get("placeid"))) {
                        answer.put("status", "OK").put("result", place);
                    }
                }
            } else if (path.endsWith("/search/json")) {
                String[] location = query.get("location").split(",");
                final double lat = Double.parseDouble(location[0]);
                final double lng = Double.parseDouble(location[1]);
                List<JSONObject> results = new ArrayList<>();
                List<String> wanted = Arrays.asList(query.get("types").split("\\|"));
                for (JSONObject place : googlePlaces) {
                    JSONArray types = place.getJSONArray("types");
                    boolean typed = false;
                    for (int i = 0; i < types.length(); i++) {
                        typed |= wanted.contains(types.getString(i));
                    }
                    // A radius is applied even when rankby=distance is also given, whereas Google
                    // rejects that pair with INVALID_REQUEST, since radius must be left out when
                    // ranking by distance.
                    if (typed && (!query.containsKey("radius") || metres(lat, lng, place) <= Double.parseDouble(query.get("radius")))) {
                        results.add(place);
                    }
                }
                if ("distance".equals(query.get("rankby"))) {
                    results.sort(Comparator.comparingDouble(place -> metres(lat, lng, place)));
                }
                // Every match goes into one answer, and an answer with no matches still says OK.
                // Google's nearby search pages its results, at most 20 a page with a
                // next_page_token, and answers ZERO_RESULTS when nothing matches.
                answer.put("results", new JSONArray(results));
            } else {
                answer.put("status", "INVALID_REQUEST");
            }
            return answer.toString();
        } catch (IOException | JSONException | RuntimeException e) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
    }

    /** The great-circle distance in metres from lat,lng to the place's location. */
    private static double metres(double lat, double lng, JSONObject place) {
        JSONObject location = place.optJSONObject("geometry").optJSONObject("location");
        double dLat = Math.toRadians(location.optDouble("lat") - lat);
        double dLng = Math.toRadians(location.optDouble("lng") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(location.optDouble("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The key that the build made, read from the trust store that the test JVM is given. */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
