package host.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the web hosts that the app calls at fixed names (the audio upload and list
 * endpoints, and whatever other helpers route here). One server on 127.0.0.1, port 80 (http) and
 * 443 (https); requests go by host name and path prefix to the handlers given to route(). The JVM
 * finds it through the hosts file beside this class (-Djdk.net.hosts.file) and trusts its
 * certificate through -Djavax.net.ssl.trustStore=host.p12, whose key the server also uses (both
 * set in the pom's surefire argLine). Tests and the start command start and stop it.
 */
public final class HostServer {
    private static final class Route {
        final String host;
        final String pathPrefix;
        final HttpHandler handler;

        Route(String host, String pathPrefix, HttpHandler handler) {
            this.host = host;
            this.pathPrefix = pathPrefix;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    /**
     * Binds ports 80 and 443 of 127.0.0.1. Another run on this machine may hold them for a while:
     * the binding is tried again for up to two minutes.
     */
    public static HostServer start() throws Exception {
        HostServer server = new HostServer();
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        long giveUp = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                server.http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
                server.https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                break;
            } catch (BindException e) {
                if (server.http != null) {
                    server.http.stop(0);
                    server.http = null;
                }
                if (System.currentTimeMillis() > giveUp) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.http.createContext("/", server::dispatch);
        server.https.createContext("/", server::dispatch);
        server.http.start();
        server.https.start();
        return server;
    }

    /** The key of the trust store file: the certificate that the JVM trusts is the server's own. */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Requests for the host (as the URL names it) whose path starts with pathPrefix go to the handler. */
    public HostServer route(String host, String pathPrefix, HttpHandler handler) {
        routes.add(new Route(host.toLowerCase(Locale.ROOT), pathPrefix, handler));
        return this;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        try {
            for (Route route : routes) {
                if (route.host.equals(host.toLowerCase(Locale.ROOT)) && path.startsWith(route.pathPrefix)) {
                    route.handler.handle(exchange);
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("No route for " + host + path).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    /** Answers with the status and the body. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A handler that serves the files of the folder: the request path after the prefix names the file. */
    public static HttpHandler files(File folder, String pathPrefix) {
        return exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(pathPrefix.length()));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        };
    }
}
