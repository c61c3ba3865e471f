/*
 * Copies a URL's stream into a local file through NIO channels with a 16384-byte buffer and
 * reports success as a boolean. INSTANCE is a shared instance, and pendingUrls is a synchronized
 * set of strings.
 */
package app.feed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FileDownloader {
    public static FileDownloader INSTANCE = new FileDownloader();
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet());

    /**
     * Returns false without touching the file when it exists and overwrite is false, or when the
     * URL is malformed. Also returns false when reading or writing fails.
     */
    public boolean downloadFile(File file, String urlString, boolean overwrite) {
        if (file.exists() && !overwrite) {
            return false;
        }
        try {
            URL url = new URL(urlString);
            try (ReadableByteChannel newChannel = Channels.newChannel(url.openStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                FileChannel channel = fileOutputStream.getChannel();
                ByteBuffer allocate = ByteBuffer.allocate(16384);
                while (true) {
                    // Each pass reads up to 16384 bytes, flips the buffer to write them, then
                    // clears it for the next read; -1 marks the end of the stream.
                    if (newChannel.read(allocate) == -1) {
                        break;
                    }
                    ((Buffer) allocate).flip();
                    channel.write(allocate);
                    ((Buffer) allocate).clear();
                }
                ((Buffer) allocate).flip();
                // These closes run again in try-with-resources, and closing an already closed
                // stream or channel has no effect.
                fileOutputStream.close();
                newChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
