/*
 * Stand-in for the weather service (api.accuweather.com) and the IP-geolocation service
 * (www.geoplugin.net), which this machine can't reach. It answers each GET with the file at
 * <data folder>/<host>/<path>, the query string ignored, and 404 when there is none. It listens on
 * this machine's ports 80 (http) and 443 (https, with the key pair that the build makes); the
 * tests' JVM resolves the services' host names here (stubs/hosts).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WeatherServer {
    /** Each request served, as its URL: scheme, host, path and query. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static volatile Path[] roots;
    private static boolean started;

    /** Serves from the first of these data folders that has the file; starts on the first call. */
    public static synchronized void serve(Path... dataFolders) throws Exception {
        roots = dataFolders;
        requests.clear();
        if (started) {
            return;
        }
        char[] password = System.getProperty("stub.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Inside Robolectric the client's TLS is Conscrypt's; the server side is Conscrypt's too.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", WeatherServer::answer);
            server.start();
        }
        started = true;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        requests.add((exchange instanceof HttpsExchange ? "https://" : "http://") + host + exchange.getRequestURI());
        byte[] body = null;
        for (Path root : roots) {
            Path base = root.toAbsolutePath().normalize();
            Path file = base.resolve(host + path).normalize();
            if (file.startsWith(base) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                break;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // Every file found is sent with status 200, even when the request has no apikey, which
            // the AccuWeather API refuses.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
