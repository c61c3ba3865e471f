package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Reading whole text streams (cached JSON files, HTTP replies) and closing streams quietly. */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** The whole stream as UTF-8 text; the stream is closed afterwards. */
    public static StringBuilder readToBuilder(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } finally {
            close(reader);
        }
        return text;
    }

    /** Same as readToBuilder. */
    public static StringBuilder readAll(InputStream in) throws IOException {
        return readToBuilder(in);
    }

    /** Same as readToBuilder. */
    public static StringBuilder read(InputStream in) throws IOException {
        return readToBuilder(in);
    }

    /** Closes the stream, ignoring null and any error while closing. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do: the stream is done with either way
        }
    }
}
