package app.upload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One multipart/form-data POST over HttpURLConnection: the form values given at construction,
 * then file parts, then finish() ends the body and returns the connection to read the reply from.
 * The caller disconnects the connection when done.
 */
public final class MultipartUpload {

    /** Told how many bytes of a file part have been sent so far. */
    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    private static final String LINE_END = "\r\n";

    public final HttpURLConnection connection;
    private final String boundary;
    private final OutputStream output;
    private final PrintWriter writer;

    /**
     * Opens the POST to url. With chunked set the body is streamed in chunks instead of being
     * buffered to learn its length. Each entry of formValues becomes a text part.
     */
    public MultipartUpload(URL url, boolean chunked, Map<String, String> formValues) throws IOException {
        boundary = "----Upload" + System.currentTimeMillis();
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        if (chunked) {
            connection.setChunkedStreamingMode(0);
        }
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        output = connection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8), true);
        if (formValues != null) {
            for (Map.Entry<String, String> entry : formValues.entrySet()) {
                addFormField(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A text part. */
    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_END);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append('"').append(LINE_END);
        writer.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
        writer.append(LINE_END);
        writer.append(value == null ? "" : value).append(LINE_END);
        writer.flush();
    }

    /** A file part read to its end from in, which is closed afterwards. */
    public void addFilePart(String fieldName, String fileName, InputStream in, ProgressListener listener)
            throws IOException {
        writeFilePart(fieldName, fileName, in, listener, true);
    }

    /**
     * A file part; with closeInput the stream is closed once it has been sent. The listener, when
     * given, hears the running byte count (total unknown: -1, unless the stream reports it).
     */
    public void writeFilePart(String fieldName, String fileName, InputStream in, ProgressListener listener,
            boolean closeInput) throws IOException {
        writer.append("--").append(boundary).append(LINE_END);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append('"').append(LINE_END);
        writer.append("Content-Type: ").append(guessContentType(fileName)).append(LINE_END);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_END);
        writer.append(LINE_END);
        writer.flush();
        long total = in.available() > 0 ? in.available() : -1;
        long written = 0;
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                written += count;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
            output.flush();
        } finally {
            if (closeInput) {
                in.close();
            }
        }
        writer.append(LINE_END);
        writer.flush();
    }

    /** Ends the body and returns the connection, whose reply the caller reads. */
    public HttpURLConnection finish() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_END);
        writer.flush();
        writer.close();
        return connection;
    }

    private static String guessContentType(String fileName) {
        String type = fileName == null ? null : java.net.URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }
}
