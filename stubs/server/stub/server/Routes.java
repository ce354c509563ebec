/*
 * Stand-in servers (stubs/server): one area of the vehicle backend's REST API. Each area is one class
 * that registers its endpoints; StubServers.ROUTES lists the classes, one line each.
 */
package stub.server;

public interface Routes {

    /**
     * Registers the area's endpoints, e.g.
     * {@code router.add(Host.API, "GET", "/api/v0/drivers/{uuid}", req -> ...)}.
     */
    void register(Router router);
}
