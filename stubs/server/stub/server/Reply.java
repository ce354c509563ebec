/*
 * Stand-in servers (stubs/server): an answer a handler writes itself (bytes, plain text, a whole
 * JSON document), passed on without the host's envelope.
 */
package stub.server;

import java.nio.charset.StandardCharsets;

public final class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON document as it is, e.g. the store's {"result": true, "token": ...}. */
    public static Reply json(String json) {
        return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
