/*
 * Opens a fresh HttpURLConnection on each call, applies the timeouts and headers, and checks the
 * status before touching the body; a 2xx body is read whole into memory and decoded, and the
 * connection is disconnected on every path, including failures.
 */
package app.tasks2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Fetches the text at a URL (an HTTP GET, with the given request headers when not null), e.g. the
 * authorization page app.ui.callbacks.DeviceAuthPresenter starts from. A status other than 2xx
 * fails the task.
 */
public final class DownloadTask implements Callable<String> {

    /**
     * Used for both the connect wait and each wait for data, so a stalled server fails the call
     * instead of blocking it indefinitely.
     */
    public static final int TIMEOUT_MS = 30000;

    public final Map<String, String> headers;
    public final String url;

    public DownloadTask(Map<String, String> headers, String url) {
        this.headers = headers;
        this.url = url;
    }

    @Override
    public String call() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // This sends the request. Any status outside 200–299 is rejected here, before the body
            // is read, e.g. 304 and 404 both throw "HTTP 404 for <url>"-style IOExceptions.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Always decoded as UTF-8, whatever charset the response declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after the stream is closed by try-with-resources, and also when the status
            // check or a read throws.
            connection.disconnect();
        }
    }
}
