// Stand-in for the Spiget update site (api.spiget.org), which can't be reached here: a small HTTP
// server on loopback that answers resources/{id}/versions/latest with the JSON field "name" and
// resources/{id}/download with the resource's file, from a folder that holds, for each resource id,
// a folder {id} with the files "version" (the latest version's name) and "file". Anything else is
// 404.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

public class UpdateSite {
    private static final Pattern PATH = Pattern.compile("/resources/([^/]+)/(versions/latest|download)");
    private final HttpServer http;

    public UpdateSite(File folder) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/resources/", exchange -> {
            Matcher match = PATH.matcher(exchange.getRequestURI().getPath());
            byte[] body = null;
            if (match.matches()) {
                File resource = new File(folder, match.group(1));
                if (match.group(2).equals("download")) {
                    if (new File(resource, "file").isFile()) {
                        body = Files.readAllBytes(new File(resource, "file").toPath());
                    }
                } else if (new File(resource, "version").isFile()) {
                    String version = Files.readString(new File(resource, "version").toPath()).trim();
                    body = new Gson().toJson(Map.of("name", version)).getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        http.start();
    }

    /**
     * The base address, ending in a slash.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }
}
