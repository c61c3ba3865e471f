package contentserver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The content server's stand-in as the tests start it, the start command's way: on the data folder that
 * -Dcontent.data names, else the sample in src/test/resources/content, with the app's content.server.url
 * setting pointed at it.
 */
public final class SampleContent {

    private SampleContent() {
    }

    /** The data folder: -Dcontent.data's, else the sample. */
    private static File folder() throws Exception {
        String data = System.getProperty("content.data");
        return data != null ? new File(data) : new File(SampleContent.class.getResource("/content").toURI());
    }

    public static ContentServer start() throws Exception {
        return start(folder());
    }

    /** The stand-in started on {@code folder}, the app's content.server.url setting pointed at it. */
    public static ContentServer start(File folder) throws Exception {
        ContentServer server = new ContentServer(folder).start(0);
        System.setProperty("content.server.url", server.url());
        return server;
    }

    /** A copy of the data folder in a new temporary folder, for a test class that changes some of its files. */
    public static Path copy() throws Exception {
        Path sample = folder().toPath();
        Path data = Files.createTempDirectory("content");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        return data;
    }

    public static void stop(ContentServer server) {
        server.stop();
        System.clearProperty("content.server.url");
    }
}
