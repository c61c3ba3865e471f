package contentserver;

import java.io.File;

/**
 * The content server's stand-in as the tests start it, the start command's way: on the data folder that
 * -Dcontent.data names, else the sample in src/test/resources/content, with the app's content.server.url
 * setting pointed at it.
 */
public final class SampleContent {

    private SampleContent() {
    }

    public static ContentServer start() throws Exception {
        String data = System.getProperty("content.data");
        File folder = data != null ? new File(data) : new File(SampleContent.class.getResource("/content").toURI());
        ContentServer server = new ContentServer(folder).start(0);
        System.setProperty("content.server.url", server.url());
        return server;
    }

    public static void stop(ContentServer server) {
        server.stop();
        System.clearProperty("content.server.url");
    }
}
