package me.jalvevia.randomtp.utils.updater;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.logging.Level;

import com.google.gson.JsonParser;

import me.jalvevia.randomtp.RandomTP;

/**
 * Checks the plugin's SpigotMC resource for a new version through the Spiget API, and with
 * CHECK_DOWNLOAD downloads it into the server's update folder under the plugin file's name. All of
 * it runs in the constructor, so getResult is ready as soon as the updater is built. The API's
 * base address is the system property "spiget.url".
 */
public class Updater {

    public enum UpdateType { VERSION_CHECK, CHECK_DOWNLOAD }

    public enum Result { BAD_ID, NO_UPDATE, UPDATE_FOUND, SUCCESS, FAILED }

    private static final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
    private Result result;
    private String version;

    /**
     * @param file the plugin's jar, read only for a download
     * @param logger whether a download's outcome is written to the server log
     * @param restart whether the server shuts down after a successful download
     */
    public Updater(RandomTP plugin, int id, File file, UpdateType type, boolean logger, boolean restart) {
        String resource = System.getProperty("spiget.url", "https://api.spiget.org/v2/") + "resources/" + id;
        try {
            HttpResponse<String> latest = client.send(HttpRequest.newBuilder(URI.create(resource + "/versions/latest")).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Spiget answers 404 for a resource it does not have.
            if (latest.statusCode() == 404) {
                result = Result.BAD_ID;
                return;
            }
            if (latest.statusCode() != 200) throw new IOException("The update site answered " + latest.statusCode());
            version = JsonParser.parseString(latest.body()).getAsJsonObject().get("name").getAsString();
            result = version.equals(plugin.getDescription().getVersion()) ? Result.NO_UPDATE : Result.UPDATE_FOUND;

            if (type == UpdateType.CHECK_DOWNLOAD && result == Result.UPDATE_FOUND) {
                HttpResponse<byte[]> download = client.send(HttpRequest.newBuilder(URI.create(resource + "/download")).build(),
                        HttpResponse.BodyHandlers.ofByteArray());
                if (download.statusCode() != 200) throw new IOException("The update site answered " + download.statusCode());
                File target = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
                Files.write(target.toPath(), download.body());
                result = Result.SUCCESS;
                if (logger) plugin.getLogger().info("Downloaded version " + version + " to " + target.getPath() + ".");
                if (restart) plugin.getServer().shutdown();
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            result = Result.FAILED;
            if (logger) plugin.getLogger().log(Level.SEVERE, "Could not check for or download an update.", e);
        }
    }

    public Result getResult() {
        return result;
    }

    /**
     * The site's latest version name, or null when it was not read.
     */
    public String getVersion() {
        return version;
    }
}
