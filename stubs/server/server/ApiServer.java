/*
 * Stand-in for the lock registry's HTTP API server, which this machine cannot reach. JDK HttpServer on
 * 127.0.0.1: POST oauth/token (password and refresh_token grants) and POST locks (Bearer token). Accounts,
 * the MAC=number registry and the token lifetime are read from .properties files in its folder
 * (default stubs/server). Answers are the app's ApiResponse JSON; refused credentials give 422, an
 * expired or unknown token 401. The lang parameter is read and ignored.
 * Alone: java -cp <test classes>:<gson jar> server.ApiServer <port> [folder]
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {
    private final HttpServer http;
    private final Properties accounts;
    private final Properties locks;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    /** access token -> expiry (ms) */
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> user name */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private volatile long expiresIn;

    private ApiServer(int port, File dir) throws IOException {
        accounts = load(new File(dir, "accounts.properties"));
        locks = load(new File(dir, "locks.properties"));
        expiresIn = Long.parseLong(load(new File(dir, "settings.properties")).getProperty("expires_in"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/oauth/token", this::token);
        http.createContext("/locks", this::report);
        http.start();
    }

    /** Starts on port (0: a free one) with the files in stubs/server. */
    public static ApiServer start(int port) throws IOException {
        return start(port, new File("stubs/server"));
    }

    public static ApiServer start(int port, File dir) throws IOException {
        return new ApiServer(port, dir);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Lifetime in seconds of the access tokens issued from now on (0: expired at once). */
    public void setExpiresIn(long seconds) {
        expiresIn = seconds;
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String user = null;
        boolean password = "password".equals(params.get("grant_type"));
        if (password) {
            String saved = accounts.getProperty(String.valueOf(params.get("username")));
            if (saved != null && saved.equals(params.get("password"))) user = params.get("username");
        } else if ("refresh_token".equals(params.get("grant_type")) && params.get("refresh_token") != null) {
            user = refreshTokens.remove(params.get("refresh_token"));
        }
        if (user == null) {
            send(exchange, 422, password ? "用户名或密码错误" : "登录信息无效", null);
            return;
        }
        String access = newToken();
        String refresh = newToken();
        long seconds = expiresIn;
        accessTokens.put(access, System.currentTimeMillis() + seconds * 1000);
        refreshTokens.put(refresh, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", access);
        data.put("refresh_token", refresh);
        data.put("expires_in", seconds);
        send(exchange, 200, null, data);
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Long expiry = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
        if (expiry == null || System.currentTimeMillis() >= expiry) {
            send(exchange, 401, "登录已过期", null);
            return;
        }
        String mac = String.valueOf(params.get("mac"));
        String shortMac = mac.replace(":", "").toUpperCase();
        System.out.println("ApiServer: lock reported: " + params.get("name") + " " + mac);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", params.get("name"));
        data.put("macAddress", mac);
        data.put("macAddressShort", shortMac);
        data.put("isReport", true);
        data.put("number", locks.getProperty(shortMac));
        send(exchange, 200, null, data);
    }

    private void send(HttpExchange exchange, int status, String message, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("success", status == 200);
        if (message != null) {
            Map<String, Object> error = new HashMap<>();
            error.put("status", status);
            error.put("message", message);
            body.put("error", error);
        }
        body.put("timestamp", System.currentTimeMillis() / 1000);
        body.put("data", data);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query and form parameters; lang is among them and nothing reads it. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) body.write(buffer, 0, read);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String text = (query == null ? "" : query) + "&" + new String(body.toByteArray(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }
}
