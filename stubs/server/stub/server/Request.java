/*
 * Stand-in servers (stubs/server): one request as a route handler sees it, after Router has undone
 * the app's signing (SignInterceptor) and checked its session token (TokenInterceptor).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class Request {

    static final Gson GSON = new Gson();

    public final Host host;
    public final String method;
    /** The decoded path, e.g. /api/v0/drivers/6d1f.../more-details. */
    public final String path;
    /** The values of the route's {name} parts. */
    public final Map<String, String> pathParams;
    /** Decoded query parameters, less the signature's timestamp and sign. */
    public final Map<String, String> query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    /** The body as the app's converters wrote it (the signed envelope undone); "" when none. */
    public final String body;
    /** The account of the request's token header; null on an open route without a known token. */
    public final State.Account account;
    /** The body's bytes as they came (a multipart upload's file); body is their UTF-8 text. */
    public byte[] raw = new byte[0];

    Request(Host host, String method, String path, Map<String, String> pathParams, Map<String, String> query,
            Map<String, String> headers, String body, State.Account account) {
        this.host = host;
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.account = account;
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The JSON body as an object; an empty object when the body is empty. */
    public JsonObject json() {
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        if (!element.isJsonObject()) {
            throw ApiError.bad("BAD_REQUEST", "请求格式错误");
        }
        return element.getAsJsonObject();
    }

    /** A string member of the JSON body, or null. */
    public String string(String member) {
        JsonElement element = json().get(member);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public <T> T body(Class<T> type) {
        return GSON.fromJson(body.trim().isEmpty() ? "{}" : body, type);
    }
}
