/*
 * Posts a JSON body to one fixed address over HttpURLConnection and returns the response body
 * decoded as UTF-8. RequestMapper calls post with a JsonObject's string form.
 */
package remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A server address that JSON requests are posted to. */
public class RemoteService {
    public final String url;

    public RemoteService(String url) {
        this.url = url;
    }

    /** Posts the JSON body and gives back the answer's text; an HTTP error status throws. */
    public String post(String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Asking for the status sends the request and waits for the reply. Any status of 400
            // or above throws before the body is read, so an error page's text is never returned.
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs whether the post returns or throws.
            connection.disconnect();
        }
    }
}
