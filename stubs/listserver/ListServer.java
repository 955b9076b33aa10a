/*
 * Stand-in for the app's server-list server (get_server.py), which can't be had here. It answers
 * GET /cgi-bin/vpn/get_server.py?hl=LANG over HTTPS with the list in DIR/LANG.json (plain JSON of
 * the form {"servers":[{"url","title","detail","country"}...]}), encoded as the app reads it: Base64
 * of the UTF-8 text. Its key is the JVM's default one (javax.net.ssl.keyStore and
 * keyStorePassword). Run: java listserver.ListServer PORT DIR (it listens on 127.0.0.1 only).
 */
package listserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.net.ssl.SSLContext;

public class ListServer {

    private final HttpsServer server;

    public ListServer(int port, File dir) throws IOException, NoSuchAlgorithmException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/cgi-bin/vpn/get_server.py", exchange -> answer(exchange, dir));
    }

    private static void answer(HttpExchange exchange, File dir) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String lang = query != null && query.startsWith("hl=") ? query.substring(3) : "";
        File list = new File(dir, lang + ".json");
        byte[] body = lang.matches("[a-zA-Z-]+") && list.isFile()
                ? Base64.getEncoder().encode(Files.readAllBytes(list.toPath())) : new byte[0];
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
        new ListServer(Integer.parseInt(args[0]), new File(args[1])).start();
    }
}
