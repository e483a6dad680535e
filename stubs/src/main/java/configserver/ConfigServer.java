// Replacement for the app's remote config server, which can't be had: an HTTP server on loopback
// that answers GET /s_app_config/index.php?pac=P with the file P.json from its config folder
// (a JSON object of key to value), and 404 for a package it has no file for. The app's URLs stay
// as written; the JVM's http.proxyHost/http.proxyPort point them at this server.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

    /** Serves the files of configDir on a loopback port (0: any free port). */
    public static HttpServer start(int port, final File configDir) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/s_app_config/index.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                String pac = query != null && query.startsWith("pac=") ? query.substring(4) : "";
                File file = new File(configDir, pac + ".json");
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                        : ("no config for package " + pac).getBytes("UTF-8");
                exchange.sendResponseHeaders(
                        file.isFile() ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    /** java configserver.ConfigServer PORT [CONFIG_DIR], by default stubs/config. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 1 ? args[1] : "stubs/config");
        HttpServer server = start(Integer.parseInt(args[0]), dir);
        System.out.println("config server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/s_app_config/index.php, serving " + dir);
    }
}
