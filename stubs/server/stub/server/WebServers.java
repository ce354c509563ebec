/*
 * Stand-in servers (stubs/server): the HTTP side. One HTTPS server on port 30001 answers the hosts
 * api-server.example, notify-server.example and tsp.example (certificate for those names in
 * stand-in-key.p12; the app trusts stand-in-trust.p12 through -Djavax.net.ssl.trustStore). One plain
 * HTTP server on port 30080 stands for http://store-server.example/ (port 80): the app reaches it as
 * its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=30080), so it gets absolute-form
 * request URIs. Both hand every request to the Router.
 */
package stub.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class WebServers {

    static final int HTTPS_PORT = 30001;
    static final int HTTP_PORT = 30080;
    static final String KEY_STORE = "stand-in-key.p12";
    static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();

    private WebServers() {
    }

    static void start(Router router) throws IOException, GeneralSecurityException {
        if (!StubServers.free(HTTPS_PORT) || !StubServers.free(HTTP_PORT)) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", router::handle);
        https.setExecutor(Executors.newSingleThreadExecutor(daemon("stand-in-https")));
        https.start();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50);
        http.createContext("/", router::handle);
        http.setExecutor(Executors.newSingleThreadExecutor(daemon("stand-in-http")));
        http.start();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(StubServers.file(KEY_STORE).toFile())) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
