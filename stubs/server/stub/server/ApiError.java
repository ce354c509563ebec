/*
 * Stand-in servers (stubs/server): an error answer of the backend, thrown by route handlers and the
 * framework; Router writes it as the host expects (see Host.envelope).
 */
package stub.server;

public class ApiError extends RuntimeException {

    /** The code the app treats as an expired session (ErrorResult.ERROR_TOKEN). */
    public static final String SESSION_EXPIRED = "90002";

    public final int status;
    public final String code;

    public ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** A refused request (HTTP 400) with the backend's code and message. */
    public static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, "NOT_FOUND", message);
    }
}
