// Stand-in for the app's song server (http://songs.example/FreeSongDownloader/...): a local HTTP
// server over a folder of song files, reached through the JVM's http.proxyHost/http.proxyPort.
package devicestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class SongServer implements HttpHandler {
    private static final String SEARCH_PATH = "/FreeSongDownloader/getdata.php";
    private static final String FILE_PATH = "/FreeSongDownloader/image/";
    private static SongServer instance;

    private final File folder;
    private final HttpServer server;

    private SongServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized SongServer start(File folder) {
        if (instance == null) {
            try {
                instance = new SongServer(folder.getAbsoluteFile());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.getPort()));
        return instance;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds the absolute URI: only its path counts.
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (SEARCH_PATH.equals(path)) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            body = search(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
        } else if (path != null && path.startsWith(FILE_PATH)
                && new File(folder, path.substring(FILE_PATH.length())).isFile()) {
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            body = Files.readAllBytes(new File(folder, path.substring(FILE_PATH.length())).toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String query(String rawQuery) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("q=")) {
                    return URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private String search(String q) {
        String[] names = folder.list();
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("{\"products\":[");
        String separator = "";
        for (String name : names) {
            if (name.toLowerCase().contains(q.toLowerCase())) {
                json.append(separator).append("{\"name\":\"")
                        .append(name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
                separator = ",";
            }
        }
        return json.append("]}").toString();
    }
}
