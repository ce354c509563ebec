/*
 * Stand-in servers (stubs/server): the route registry of the REST stand-in and its dispatch. It checks
 * what the app's interceptors send (SignInterceptor's timestamp/sign over the query or the Base64
 * body, with the host's app secret; TokenInterceptor's token, msgId and from headers), refuses what
 * the real backend would (bad sign: 400; missing or unknown token: 401 with the app's expired-session
 * code 90002), hands the handler the request as the app wrote it, and wraps the handler's answer the
 * way the app's converters read it (Host.envelope).
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {

    public interface Handler {
        /**
         * The answer: an object that Gson writes as the response body (null: an empty object), or a
         * Reply written as it is. Throw ApiError for an error answer.
         */
        Object handle(Request request) throws Exception;
    }

    public static final class Route {
        final Host host;
        final String method;
        final String pattern;
        final Pattern regex;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        boolean open;
        boolean unsigned;

        Route(Host host, String method, String pattern, Handler handler) {
            this.host = host;
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(pattern.substring(last)));
            this.regex = Pattern.compile(regex.toString());
        }

        /** No session needed (log-in, verification codes, ...): the token header is not required. */
        public Route open() {
            open = true;
            return this;
        }

        /** The app sends this request without the dummy-sign header (e.g. a multipart upload). */
        public Route unsigned() {
            unsigned = true;
            return this;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /**
     * Registers a handler for a method and a path pattern on a host; {name} parts of the pattern
     * match one path segment each (Request.path(name)).
     */
    public Route add(Host host, String method, String pattern, Handler handler) {
        Route route = new Route(host, method.toUpperCase(), pattern, handler);
        routes.add(route);
        return route;
    }

    void handle(HttpExchange exchange) throws IOException {
        String hostName = hostName(exchange);
        Host host = Host.byName(hostName);
        String method = exchange.getRequestMethod().toUpperCase();
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        exchange.setAttribute("raw", raw);
        Object answer;
        int status = 200;
        try {
            answer = dispatch(host, method, path, uri.getRawQuery(), exchange, new String(raw, StandardCharsets.UTF_8));
        } catch (ApiError e) {
            answer = e;
            status = host != null && host.envelope ? 200 : e.status;
        } catch (Exception e) {
            e.printStackTrace();
            answer = new ApiError(500, "500", "服务器异常: " + e);
            status = host != null && host.envelope ? 200 : 500;
        }
        Reply reply = answer instanceof Reply ? (Reply) answer : Reply.json(envelope(host, answer));
        if (!(answer instanceof Reply)) {
            reply = new Reply(status, reply.contentType, reply.body);
        }
        if (Boolean.getBoolean("stub.server.log")) {
            System.out.println("stand-in: " + method + " " + hostName + path + " -> " + reply.status);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Object dispatch(Host host, String method, String path, String rawQuery, HttpExchange exchange,
                            String body) throws Exception {
        if (host == null) {
            throw ApiError.notFound("unknown host");
        }
        Route route = null;
        Matcher matcher = null;
        for (Route r : routes) {
            if (r.host == host && r.method.equals(method)) {
                Matcher m = r.regex.matcher(path);
                if (m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
        }
        if (route == null) {
            throw ApiError.notFound("no stand-in for " + method + " " + path);
        }
        Map<String, String> pathParams = new LinkedHashMap<>();
        for (int i = 0; i < route.names.size(); i++) {
            pathParams.put(route.names.get(i), URLDecoder.decode(matcher.group(i + 1), StandardCharsets.UTF_8));
        }
        Map<String, String> query = parseQuery(rawQuery);
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        if (host.secret != null && !route.unsigned) {
            if ("GET".equals(method)) {
                body = checkQuerySign(host, query);
            } else if ("POST".equals(method)) {
                body = checkBodySign(host, body);
            }
        }
        if (host.secret != null && (!"MOBILE".equals(headers.get("from")) || headers.get("msgid") == null)) {
            throw ApiError.bad("BAD_REQUEST", "缺少请求头 from/msgId");
        }
        State.Account account = State.accountByToken(host, headers.get("token"));
        if (!route.open && account == null) {
            throw new ApiError(401, ApiError.SESSION_EXPIRED, "登录信息已失效，请重新登录");
        }
        Request request = new Request(host, method, path, pathParams, query, headers, body, account);
        request.raw = (byte[]) exchange.getAttribute("raw");
        return route.handler.handle(request);
    }

    /** SignInterceptor.signQuery: sign = md5("k1=v1&k2=v2" (sorted, decoded) + timestamp + secret). */
    private static String checkQuerySign(Host host, Map<String, String> query) {
        String timestamp = query.remove("timestamp");
        String sign = query.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (timestamp == null || sign == null || !sign.equals(md5(text + timestamp + host.secret))) {
            throw ApiError.bad("SIGN_ERROR", "签名错误");
        }
        return "";
    }

    /** SignInterceptor.signBody: {data: Base64(body), timestamp, sign: md5(data + timestamp + secret)}. */
    private static String checkBodySign(Host host, String body) {
        JsonObject signed;
        try {
            JsonElement element = JsonParser.parseString(body);
            signed = element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            signed = null;
        }
        if (signed == null || !signed.has("data") || !signed.has("timestamp") || !signed.has("sign")) {
            throw ApiError.bad("SIGN_ERROR", "签名错误");
        }
        String data = signed.get("data").getAsString();
        String timestamp = signed.get("timestamp").getAsString();
        if (!signed.get("sign").getAsString().equals(md5(data + timestamp + host.secret))) {
            throw ApiError.bad("SIGN_ERROR", "签名错误");
        }
        return new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
    }

    private static String envelope(Host host, Object answer) {
        if (answer instanceof ApiError) {
            ApiError error = (ApiError) answer;
            JsonObject json = new JsonObject();
            if (host != null && host.envelope) {
                json.addProperty("result", false);
                json.addProperty("errorCode", error.code);
                json.addProperty("errorDescription", error.getMessage());
            } else {
                json.addProperty("errorCode", error.code);
                json.addProperty("errorMsg", error.getMessage());
            }
            return json.toString();
        }
        JsonElement body = answer == null ? new JsonObject() : Request.GSON.toJsonTree(answer);
        if (host.envelope) {
            JsonObject json = new JsonObject();
            json.addProperty("result", true);
            json.add("body", body);
            return json.toString();
        }
        return body.toString();
    }

    private static String hostName(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
        }
        if (host == null) {
            return "";
        }
        int colon = host.lastIndexOf(':');
        return colon > 0 && !host.endsWith("]") ? host.substring(0, colon) : host;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(name, value);
        }
        return query;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
