// Stand-in for the app's backend (no such server can be had): a small HTTP server that answers the
// app's calls from its own store. POST service-mobile.php takes {decree, token, param, ...} and
// replies {retCode, retVal}; GETs serve files. Start it with: java ... StubServer [port].
package com.selrivia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public class StubServer {
    static final ObjectMapper JSON = new ObjectMapper();
    private final HttpServer server;
    final Accounts accounts = new Accounts();
    final Catalogue catalogue;
    private volatile long downloadDelayMs = 0;
    final Courses courses;
    /** What each decree does with its request; later features add theirs. */
    private final Map<String, Function<JsonNode, JsonNode>> decrees = new HashMap<>();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // A slow download must not hold up the other clients.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/service-mobile.php", this::service);
        server.createContext("/emp/view/course_data/", this::courseData);
        server.createContext("/emp/live/", this::staticFile);
        server.createContext("/en/", this::staticFile);
        catalogue = new Catalogue(new File(System.getProperty("stub.courses", "stubs/course")));
        accounts.catalogue = catalogue;
        accounts.register(this);
        courses = new Courses(catalogue, accounts);
        courses.register(this);
    }

    /** GET emp/live/<path> or en/<path>: a file the server keeps in stubs/data (pages, documents, lists). */
    private void staticFile(HttpExchange exchange) throws IOException {
        File root = new File(System.getProperty("stub.data", "stubs/data"));
        File file = new File(root, exchange.getRequestURI().getPath().replaceFirst("^/emp/live/", ""));
        if (!file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".json") ? "application/json" : "text/html";
        send(exchange, 200, java.nio.file.Files.readAllBytes(file.toPath()), type);
    }

    /** GET course_data/<code>/<folder>.zip: a chapter's content. */
    private void courseData(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/emp/view/course_data/".length()).split("/");
        if (path.length != 2 || !catalogue.courses.containsKey(path[0]) || !path[1].endsWith(".zip")) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        byte[] zip = catalogue.zip(path[0], path[1].substring(0, path[1].length() - 4));
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, zip.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < zip.length; i += 512) {
                out.write(zip, i, Math.min(512, zip.length - i));
                out.flush();
                if (downloadDelayMs > 0) sleep(downloadDelayMs);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends zips slowly, half a kilobyte every so many milliseconds, as a poor line would. */
    public void setDownloadDelay(long ms) {
        downloadDelayMs = ms;
    }

    void decree(String name, Function<JsonNode, JsonNode> handler) {
        decrees.put(name, handler);
    }

    /** A decree for the user whose token the request carries; others are asked to log in again. */
    void userDecree(String name, BiFunction<Accounts.User, JsonNode, JsonNode> handler) {
        decree(name, req -> {
            Accounts.User user = accounts.byToken(req);
            return user == null ? failure("Please log in again.") : handler.apply(user, req);
        });
    }

    /** Adds an account, as a registration would. */
    public synchronized void addUser(String name, String email, String password) {
        Accounts.User user = new Accounts.User();
        user.name = name;
        user.email = email.toLowerCase();
        user.password = password;
        accounts.users.put(user.email, user);
    }

    /** Publishes a new version of a course, as its authors would. */
    public synchronized void setCourseVersion(String code, int version) {
        catalogue.courses.get(code).put("version", version);
    }

    /** The help desk messages a user sent. */
    public synchronized java.util.List<String> helpDeskMessages(String email) {
        return accounts.feedback.getOrDefault(email.toLowerCase(), new java.util.ArrayList<>());
    }

    /** The last mail (an OTP) sent to the address. */
    public String mail(String email) {
        return accounts.mail(email);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("Stub server on " + stub.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL the app takes as its server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void service(HttpExchange exchange) throws IOException {
        JsonNode reply;
        try {
            JsonNode req = JSON.readTree(read(exchange.getRequestBody()));
            String name = req.path("decree").asText();
            Function<JsonNode, JsonNode> decree = decrees.get(name);
            synchronized (this) {
                reply = decree == null ? failure("Unknown decree " + name) : decree.apply(req);
            }
        } catch (Exception e) {
            reply = failure(e.toString());
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static ObjectNode object() {
        return JSON.createObjectNode();
    }

    static JsonNode success(JsonNode retVal) {
        ObjectNode reply = object();
        reply.put("retCode", "SUCCESS");
        reply.put("retVal", retVal);
        return reply;
    }

    static JsonNode failure(String msg) {
        ObjectNode reply = object();
        reply.put("retCode", "FAILURE");
        reply.putObject("retVal").put("msg", msg);
        return reply;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
