/*
 * Serves the given file at PATH on a loopback port, reading it again for each request and
 * answering any method or query with 200.
 */
package catalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the school's catalogue server, which can't be had here: serves one JSON array file
 * at the catalogue's path on 127.0.0.1. Point AppCatalog at it with the system property
 * "app.catalog.url" set to {@link #url()}.
 */
public class CatalogServer {
    public static final String PATH = "/api/UniData/Get";

    private final HttpServer server;

    /**
     * Starts serving the file on a free port; the file is read again for every request.
     */
    public CatalogServer(final Path json) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(json);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?iType=1";
    }

    public void stop() {
        server.stop(0);
    }
}
