package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * serves the paths of IAccessoryShopClientService. Its state lives in memory, seeded from the
 * JSON files under stubs/apiserver/seed/ (one array per table); every answer is computed from
 * that state and the request. Each area of the API registers its routes in its own class.
 * Run alone: java apiserver.ApiServer [port]
 */
public class ApiServer {

    /** A route handler: returns the fields of a successful answer, or throws ApiError. */
    public interface Handler {
        JsonObject handle(Request request) throws ApiError;
    }

    /** A failed answer: the status code and message that BriviviaResponse carries. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int ACCESS_TOKEN_EXPIRED = 601;
    public static final int CLIENT_TOKEN_EXPIRED = 602;

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile("/?" + regex.toString().replaceAll("^/|/$", "") + "/?");
        }
    }

    final Gson gson = new Gson();
    final State state;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();

    /** An issued token: client tokens have no account. */
    static class Token {
        String type;
        int accountId;
        boolean expired;
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, new File("stubs/apiserver/seed"));
    }

    public ApiServer(int port, File seedDir) throws IOException {
        state = new State(seedDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        AuthRoutes.register(this);
        StartRoutes.register(this);
        MainRoutes.register(this);
        QuotationRoutes.register(this);
        OrderRoutes.register(this);
        LogisticsRoutes.register(this);
        BillRoutes.register(this);
        UserRoutes.register(this);
        ContactRoutes.register(this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public State state() {
        return state;
    }

    /** Lets every access token issued so far expire, as the real server does after its lifetime. */
    public void expireAccessTokens() {
        for (Token token : tokens.values()) {
            if ("access".equals(token.type)) {
                token.expired = true;
            }
        }
    }

    /** Lets every client token issued so far expire. */
    public void expireClientTokens() {
        for (Token token : tokens.values()) {
            if ("client".equals(token.type)) {
                token.expired = true;
            }
        }
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    String issue(String type, int accountId) {
        Token token = new Token();
        token.type = type;
        token.accountId = accountId;
        String value = UUID.randomUUID().toString().replace("-", "");
        tokens.put(value, token);
        return value;
    }

    Token token(String value) {
        return value == null ? null : tokens.get(value);
    }

    void revoke(String value) {
        tokens.remove(value);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("/d".equals(exchange.getRequestURI().getPath())) {
            // IDnsConvertService's lookup d?dn=<host>: every host of the API resolves to this server.
            reply(exchange, "text/plain", server.getAddress().getAddress().getHostAddress());
            return;
        }
        JsonObject answer;
        Request request = null;
        try {
            request = new Request(this, exchange);
            answer = dispatch(request);
        } catch (ApiError e) {
            answer = failure(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = failure(500, "服务器错误");
        }
        if (request != null && request.file != null) {
            reply(exchange, request.fileType, request.file);
            return;
        }
        reply(exchange, "application/json", gson.toJson(answer));
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        reply(exchange, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(Request request) throws ApiError {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                request.pathParams.put(route.names.get(i), m.group(i + 1));
            }
            JsonObject answer;
            synchronized (state) {
                answer = route.handler.handle(request);
            }
            if (answer == null) {
                answer = new JsonObject();
            }
            answer.addProperty("success", true);
            answer.addProperty("status_code", 200);
            if (!answer.has("message")) {
                answer.addProperty("message", "成功");
            }
            return answer;
        }
        throw new ApiError(pathKnown ? 405 : 404, "不支持的请求: " + request.method + " " + request.path);
    }

    static JsonObject failure(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("status_code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** One HTTP request: path, query and form fields, JSON body, multipart parts. */
    public static class Request {
        final ApiServer server;
        public final String method;
        public final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        final String authorization;
        JsonObject body;
        String fileType;
        byte[] file;

        Request(ApiServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || raw.length == 0) {
                return;
            }
            if (type.startsWith("application/json")) {
                JsonElement element = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                body = element.isJsonObject() ? element.getAsJsonObject() : null;
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        private void parseForm(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String section : text.split("--" + Pattern.quote(boundary))) {
                int headerEnd = section.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                Matcher name = Pattern.compile("name=\"([^\";]*)").matcher(section.substring(0, headerEnd));
                if (!name.find()) {
                    continue;
                }
                String content = section.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name.group(1), bytes);
                if (!section.substring(0, headerEnd).contains("image/")) {
                    params.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                            .add(new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** A query, form or text-part value, a JSON body field, or a path parameter. */
        public String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            List<String> values = params.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement value = body.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        public int intParam(String name, int defaultValue) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        public JsonObject body() {
            return body == null ? new JsonObject() : body;
        }

        public JsonArray bodyArray(String name) {
            JsonElement value = body().get(name);
            return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        }

        public byte[] part(String name) {
            for (Map.Entry<String, byte[]> entry : parts.entrySet()) {
                if (entry.getKey().startsWith(name)) {
                    return entry.getValue();
                }
            }
            return null;
        }

        /** Makes the answer these bytes, such as a served file, instead of the JSON envelope. */
        public JsonObject answerFile(String type, byte[] bytes) {
            fileType = type;
            file = bytes;
            return null;
        }

        /** The token of the Authorization header without its "Bearer " prefix, or null. */
        String bearer() {
            return authorization == null ? null : authorization.replaceFirst("^Bearer\\s+", "");
        }

        /**
         * The account that the Bearer access token belongs to. A token that is unknown, of another
         * kind, expired or whose account is gone answers 602: the app's screens refresh it then, and
         * a refused refresh (601) returns to the login screen.
         */
        public JsonObject account() throws ApiError {
            Token token = server.token(bearer());
            JsonObject account = token == null || !"access".equals(token.type) || token.expired
                    ? null : server.state.find("accounts", "id", token.accountId);
            if (account == null) {
                throw new ApiError(CLIENT_TOKEN_EXPIRED, "授权已过期");
            }
            return account;
        }

        /** Checks a client token, from the access_token query or the Bearer header; 602 when unknown or expired. */
        public void client() throws ApiError {
            String value = param("access_token");
            Token token = server.token(value == null ? bearer() : value);
            if (token == null || token.expired) {
                throw new ApiError(CLIENT_TOKEN_EXPIRED, "客户端授权已过期");
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API replacement listening on " + server.url());
    }

    static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
