package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app-list server, on this machine's loopback. GET <path>/<app id> answers the
 * file data/<app id>.json (privacy_link, ac_link and the "data" list that both parsers read);
 * an unknown app id gets 404. Run: java stubs/appserver/AppListServer.java [port] [data folder]
 */
public class AppListServer {

    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String appId = path.substring(path.lastIndexOf('/') + 1);
                File file = new File(dataDir, appId + ".json");
                byte[] body = appId.matches("[\\w-]+") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/appserver/data"));
        System.out.println("App-list server at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
