/*
 * Stand-in servers (stubs/server): starts every stand-in for the servers the app reaches: the REST
 * stand-in (WebServers + Router with the route classes of ROUTES; the vehicle backend and sign-in
 * service at https://api-server.example:30001, the notify registration at
 * https://notify-server.example:30001, https://tsp.example:30001 and http://store-server.example/)
 * and the MQTT brokers (Brokers) on 40014 and 40011, with the state of State/Seed.
 *
 * Tests get them through StubServersListener (surefire's listener setting); alone, until killed:
 *   mvn -B -o test-compile exec:java -Dexec.mainClass=stub.server.StubServers -Dexec.classpathScope=test
 * (see README.md). The app reaches them through the settings of surefire's argLine in pom.xml:
 * -Djdk.net.hosts.file=stubs/hosts, the trust store stubs/server/stand-in-trust.p12 and the HTTP proxy
 * 127.0.0.1:30080. The key store stand-in-key.p12 was made once with:
 *   keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 36500
 *     -dname CN=api-server.example -ext san=dns:api-server.example,dns:notify-server.example,dns:tsp.example
 *     -storetype PKCS12 -keystore stand-in-key.p12 -storepass stand-in -keypass stand-in
 * and stand-in-trust.p12 holds its certificate (keytool -exportcert, then -importcert -storetype PKCS12).
 */
package stub.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServers {

    /** The route classes, one line each. */
    static final Routes[] ROUTES = {
            new AccountRoutes(),
            new DrivingRoutes(),
            new FenceRoutes(),
            new LoginRoutes(),
            new MessageRoutes(),
            new NotifyRoutes(),
            new SmsCodeRoutes(),
            new VehicleRoutes(),
            new UserRoutes(),
            new StoreRoutes(),
            new ServiceRoutes(),
    };

    /** Returned by onHome when the caller's class is the class path's copy itself. */
    static final Object HERE = new Object();

    private static boolean started;

    private StubServers() {
    }

    /**
     * Starts every stand-in once per JVM (later calls do nothing). Robolectric's sandbox loads a copy
     * of these classes; calls made on that copy are run on the class path's copy, so one set of
     * servers and one State serve everybody.
     */
    public static synchronized void start() {
        if (onHome(StubServers.class, "start", new Class<?>[0]) != HERE || started) {
            return;
        }
        try {
            Router router = new Router();
            for (Routes routes : ROUTES) {
                routes.register(router);
            }
            Brokers.start();
            WebServers.start(router);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("stub.server.log") == null) {
            System.setProperty("stub.server.log", "true");
        }
        start();
        System.out.println("stand-in servers up: https 127.0.0.1:" + WebServers.HTTPS_PORT
                + ", http (store-server.example, as proxy) 127.0.0.1:" + WebServers.HTTP_PORT
                + ", mqtt 127.0.0.1:" + Brokers.MAIN + " and 127.0.0.1:" + Brokers.NOTIFY);
        Thread.currentThread().join();
    }

    /**
     * Whether the port is free to bind on 127.0.0.1. A port in use is left to whoever has it (another
     * test run's or StubServers.main's stand-ins, which answer the same way), with a note on stderr.
     */
    static boolean free(int port) {
        try (java.net.ServerSocket socket = new java.net.ServerSocket()) {
            socket.bind(new java.net.InetSocketAddress("127.0.0.1", port));
            return true;
        } catch (java.io.IOException e) {
            System.err.println("stand-in: port " + port + " is in use; using the server already there");
            return false;
        }
    }

    /** A file of stubs/server (-Dstub.server.dir, else stubs/server under the working directory). */
    static Path file(String name) {
        return Paths.get(System.getProperty("stub.server.dir", "stubs/server")).resolve(name).normalize();
    }

    /**
     * When cls is a copy of a stand-in class that another class loader than the class path's loaded
     * (Robolectric's sandbox), runs the static method on the class path's copy and returns its result;
     * returns HERE when cls is the class path's copy.
     */
    static Object onHome(Class<?> cls, String method, Class<?>[] types, Object... args) {
        Class<?> home;
        try {
            home = Class.forName(cls.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return HERE;
        }
        if (home == cls) {
            return HERE;
        }
        try {
            Method m = home.getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
