/*
 * Fetches a URL over HTTP with a GET and returns the whole response body as a UTF-8 string.
 */
package map.dev.ipath.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MapHttpConnection {

    /**
     * GETs the URL and returns the body; throws when the request fails.
     */
    public String readUrl(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for error status codes. try-with-resources closes the stream
        // first, and the finally block disconnects even when the read throws.
        try (InputStream in = urlConnection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected whole and decoded once, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            urlConnection.disconnect();
        }
    }
}
