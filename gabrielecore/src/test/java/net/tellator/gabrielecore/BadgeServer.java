/*
 * Runs a small HTTP server on the loopback address for tests. It binds port 0 so the system picks
 * a free port, and it answers every path with status 200 and the supplier's SVG encoded as UTF-8.
 * url() builds the badge address from the port actually bound, and close stops the server without
 * waiting.
 */
package net.tellator.gabrielecore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import com.sun.net.httpserver.HttpServer;

/** A badge server on this machine: answers every request with the SVG the test sets. */
public final class BadgeServer implements AutoCloseable {

    private final HttpServer server;

    public BadgeServer(Supplier<String> svg) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", exchange -> {
            // The supplier is read on each request, so a test can change the answer between
            // requests without restarting the server.
            byte[] body = svg.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        this.server.start();
    }

    /** The value for the gabrielecore.badgeUrl setting. */
    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/curseforge/v/";
    }

    public static String titled(String label) {
        // Puts the label in the SVG title after "version: ". The visible text says other, so only
        // the title carries the label.
        return "<svg xmlns=\"http://www.w3.org/2000/svg\"><title>version: " + label + "</title><text x=\"1\" y=\"2\">other</text></svg>";
    }

    @Override
    public void close() {
        this.server.stop(0);
    }
}
