/*
 * Stands in for the Mein Jena backend (https://www.meinjena.de/api/v1/...): a small working replacement on the JDK's
 * HTTP server. Its data comes from the JSON files in stubs/middleware/data, loaded at start and kept in memory.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MiddlewareServer {

    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String API = "/api/v1/";

    private final HttpServer server;
    /** The same server over TLS (servers the app reaches over HTTPS only, e.g. the eTicket backend). */
    private final HttpsServer httpsServer;
    private final SSLContext tls;
    private final DataStore data;
    private final Accounts accounts;
    private final List<Exchange> exchanges = new ArrayList<>();
    /** The endpoints classes, asked in turn; each answers its own endpoints and null for the others. */
    private final List<Endpoints> endpoints = new ArrayList<>();

    private MiddlewareServer(HttpServer server, HttpsServer httpsServer, SSLContext tls, File dataDir) throws IOException {
        this.server = server;
        this.httpsServer = httpsServer;
        this.tls = tls;
        this.data = new DataStore(dataDir);
        this.accounts = new Accounts(new File(dataDir, "accounts.json"));
        endpoints.add(new MobilityEndpoints(dataDir));
        endpoints.add(new BathShopEndpoints(data, dataDir));
        endpoints.add(new PrivacyEndpoints());
        endpoints.add(new TicketEndpoints(dataDir, data));
        endpoints.add(new ShopEndpoints(data));
        endpoints.add(new WeatherEndpoints(new File(dataDir, "weather.json")));
        endpoints.add(new AccountEndpoints(accounts, new File(dataDir, "account-page.html")));
        endpoints.add(new PublicWifiEndpoints(accounts, new File(dataDir, "hotspot.json")));
        endpoints.add(new ETicketEndpoints(dataDir));
        endpoints.add(new LivingEndpoints(data, dataDir));
        endpoints.add(new WebPageEndpoints(data, new File(dataDir, "web-pages.json")));
        server.createContext("/", this::handle);
        httpsServer.createContext("/", this::handle);
    }

    /** Starts the stand-in on the given port (0 = a free port) with the data files of stubs/middleware/data. */
    public static MiddlewareServer start(int port) throws IOException {
        return start(port, findDataDir());
    }

    public static MiddlewareServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SSLContext tls = tls(new File(dataDir.getAbsoluteFile().getParentFile(), "standin-tls.p12"));
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        MiddlewareServer middleware = new MiddlewareServer(http, https, tls, dataDir);
        http.start();
        https.start();
        return middleware;
    }

    /** The self-signed key of 127.0.0.1 in the keystore (password "standin"), which the context also trusts. */
    private static SSLContext tls(File keystore) throws IOException {
        try (FileInputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "standin".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The address of the same server over HTTPS. */
    public String httpsUrl() {
        return "https://127.0.0.1:" + httpsServer.getAddress().getPort();
    }

    /** A TLS context that trusts the stand-in's certificate, for its clients (the tests). */
    public SSLContext tls() {
        return tls;
    }

    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
    }

    // **** test hooks: change the data at run time, look at the exchanges ****

    /** Sets a field of an item of a sync collection (e.g. "main", "newsArticles") and marks it changed now. */
    public void changeItem(String sync, String collection, String uid, String field, String value) {
        data.change(sync, collection, uid, field, value);
    }

    /** Marks an item of a sync collection deleted now. */
    public void deleteItem(String sync, String collection, String uid) {
        data.change(sync, collection, uid, "deletedAt", null);
    }

    /** Lets every auth token issued so far expire now (their refresh tokens stay valid). */
    public void expireAuthTokens() {
        accounts.expireAuthTokens();
    }

    /** Blocks a device until the given time (epoch ms): its requests get the 403 BLOCKED answer. */
    public void blockDevice(String deviceId, String reason, long untilMillis) {
        accounts.blockDevice(deviceId, reason, untilMillis);
    }

    /** The requests answered so far, oldest first. */
    public synchronized List<Exchange> exchanges() {
        return new ArrayList<>(exchanges);
    }

    /** A request ("POST sync/main"), its Device-ID, Auth-Token and Push-Token headers, its JSON body and the answer's status and JSON. */
    public static class Exchange {
        public final String request, deviceId, authToken, pushToken;
        public final JsonNode body, answer;
        public final int status;

        Exchange(String request, String deviceId, String authToken, JsonNode body, int status, JsonNode answer, String pushToken) {
            this.request = request;
            this.pushToken = pushToken;
            this.deviceId = deviceId;
            this.authToken = authToken;
            this.body = body;
            this.status = status;
            this.answer = answer;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MiddlewareServer middleware = start(port);
        System.out.println("Mein Jena middleware stand-in running at " + middleware.url()
                + " (start the app with -Dmeinjena.server.url=" + middleware.url()
                + " -Dmeinjena.eticket.url=" + middleware.httpsUrl() + "/api/v1/eticket)");
    }

    /** The data dir: system property meinjena.middleware.data, else stubs/middleware/data in this or a parent dir. */
    private static File findDataDir() {
        String configured = System.getProperty("meinjena.middleware.data");
        if (configured != null) {
            return new File(configured);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/middleware/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/middleware/data not found");
    }

    // **** request handling ****

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JsonNode body = readBody(exchange);
            Answer answer = route(exchange, body);
            String endpoint = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^" + API, "");
            synchronized (this) {
                exchanges.add(new Exchange(exchange.getRequestMethod() + " " + endpoint,
                        exchange.getRequestHeaders().getFirst("Device-ID"), exchange.getRequestHeaders().getFirst("Auth-Token"),
                        body, answer.status, answer.json, exchange.getRequestHeaders().getFirst("Push-Token")));
            }
            send(exchange, answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, Answer.error(500, "INTERNAL_SERVER_ERROR", e.toString()));
        } finally {
            exchange.close();
        }
    }

    private Answer route(HttpExchange exchange, JsonNode body) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (!path.startsWith(API)) {
            // the paths of the other servers this one stands in for too (the hotspot, web pages): endpoint is the path
            Answer answer = answer(new Request(method, path, exchange.getRequestURI().getRawQuery(), null, null, body, null, exchange));
            return answer != null ? answer : Answer.notFound(method, path);
        }
        String endpoint = path.substring(API.length());
        String deviceId = exchange.getRequestHeaders().getFirst("Device-ID");
        String locale = exchange.getRequestHeaders().getFirst("Locale");

        ObjectNode blocked = accounts.blockedAnswer(deviceId);
        if (blocked != null) {
            return new Answer(403, blocked);
        }

        // Auth-Token: when sent it must be valid (expired or unknown -> 401 "LOGOUT", which makes the app refresh)
        String token = exchange.getRequestHeaders().getFirst("Auth-Token");
        Accounts.User user = null;
        if (token != null && !token.isEmpty()) {
            user = accounts.userForAuthToken(token);
            if (user == null) {
                return Answer.error(401, "LOGOUT", "auth token expired or unknown");
            }
        }

        if (endpoint.startsWith("assets/") && method.equals("GET")) {
            byte[] png = data.imageFile(endpoint.substring("assets/".length()), user);
            return png == null ? Answer.notFound(method, path) : new Answer(200, png, "image/png");
        }

        Answer answer = answer(new Request(method, endpoint, exchange.getRequestURI().getRawQuery(), deviceId, locale, body, user, exchange));
        if (answer != null) return answer;
        switch (method + " " + endpoint) {
            case "POST sync/main":
                return new Answer(200, data.sync("main", body, user));
            case "POST products/sync":
                return new Answer(200, data.sync("products", body, user));
            case "POST shop/sync":
                return new Answer(200, data.sync("shop", body, user));
            case "GET dialog/sync":
                return new Answer(200, data.dialog(user != null ? user.email() : deviceId));
            case "POST login":
                return accounts.login(text(body, "username"), text(body, "password"), locale, deviceId);
            case "POST register":
                return accounts.register(text(body, "email"), text(body, "password"), locale);
            case "POST refresh":
                return accounts.refresh(text(body, "refreshToken"));
            case "POST auth/logout":
                return user == null ? Answer.error(401, "LOGOUT", "no auth token") : accounts.logout(token);
            case "GET user":
                return user == null ? Answer.error(401, "LOGOUT", "no auth token") : new Answer(200, user.json());
            default:
                if (method.equals("PUT") && endpoint.matches("dialog/[^/]+/confirm")) {
                    ObjectNode confirmed = data.confirmDialog(endpoint.split("/")[1], user != null ? user.email() : deviceId);
                    return confirmed == null ? Answer.notFound(method, path) : new Answer(200, confirmed);
                }
                return Answer.notFound(method, path);
        }
    }

    private Answer answer(Request request) throws IOException {
        for (Endpoints handler : endpoints) {
            Answer answer = handler.route(request);
            if (answer != null) return answer;
        }
        return null;
    }

    /**
     * What an endpoints class sees of a request: endpoint is the path after /api/v1/ (the whole path, from "/", for
     * paths outside the API), user the Auth-Token's account; headers and the client's address as sent.
     */
    static class Request {
        final String method, endpoint, query, deviceId, locale;
        final JsonNode body;
        final Accounts.User user;
        final com.sun.net.httpserver.Headers headers;
        final String remoteAddress;

        Request(String method, String endpoint, String query, String deviceId, String locale, JsonNode body, Accounts.User user,
                HttpExchange exchange) {
            this.method = method;
            this.endpoint = endpoint;
            this.query = query;
            this.deviceId = deviceId;
            this.locale = locale;
            this.body = body;
            this.user = user;
            this.headers = exchange.getRequestHeaders();
            this.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    /** A group of endpoints: the answer for the request, or null when it is not one of them. */
    interface Endpoints {
        Answer route(Request request) throws IOException;
    }

    static JsonNode readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) {
            return MAPPER.createObjectNode();
        }
        JsonNode node = MAPPER.readTree(bytes);
        return node == null || node.isNull() ? MAPPER.createObjectNode() : node;
    }

    private static String text(JsonNode body, String field) {
        JsonNode value = body.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    static void send(HttpExchange exchange, Answer answer) throws IOException {
        byte[] bytes = answer.bytes;
        if (bytes == null) {
            // URLs in the data point at this server: "${server}" becomes the address the client used
            String host = exchange.getRequestHeaders().getFirst("Host");
            String server = "http://" + (host != null ? host : exchange.getLocalAddress().getHostString() + ":"
                    + exchange.getLocalAddress().getPort());
            bytes = MAPPER.writeValueAsString(answer.json).replace("${server}", server).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        if (answer.location != null) exchange.getResponseHeaders().set("Location", answer.location);
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A status with a JSON body (or raw bytes). */
    static class Answer {
        final int status;
        final JsonNode json;
        final byte[] bytes;
        final String contentType;
        /** where a redirect leads (the Location header), else null */
        String location;

        Answer(int status, JsonNode json) {
            this.status = status;
            this.json = json;
            this.bytes = null;
            this.contentType = "application/json; charset=utf-8";
        }

        Answer(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.json = null;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        /** The error body the app reads (LocalizedErrorResponse, UnauthorizedErrorResponse, ...): message, errorCode, debugInformation. */
        static Answer error(int status, String message, String debugInformation) {
            ObjectNode node = MAPPER.createObjectNode();
            node.put("message", message);
            node.put("errorCode", String.valueOf(status));
            node.put("debugInformation", debugInformation);
            return new Answer(status, node);
        }

        /** A redirect (302 Found) to the location: a path of this server or a whole URL. */
        static Answer redirect(String location) {
            Answer answer = new Answer(302, ("<a href=\"" + location + "\">" + location + "</a>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            answer.location = location;
            return answer;
        }

        static Answer notFound(String method, String path) {
            return error(404, "NOT_FOUND", "no endpoint for " + method + " " + path);
        }
    }
}
