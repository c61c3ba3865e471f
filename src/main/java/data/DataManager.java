package data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import app.injection.AppContext;

/**
 * Reads the post draft kept on the device: the draft of the post being written is stored in the
 * app's private file "post_draft_cache" (see app.callbacks.PostDraftManager; discarding the draft
 * deletes that file). Once the device is online again, app.ui.CallbackDispatcher (kind 16) loads it
 * through {@link #INSTANCE} to post or keep the draft made offline. The file's text is returned as
 * it is (the draft's JSON); a missing file ends the load with its FileNotFoundException.
 */
public enum DataManager implements Callable<String> {
    INSTANCE;

    /** The file the draft is kept in. */
    public static final String DRAFT_FILE = "post_draft_cache";

    @Override
    public String call() throws Exception {
        try (InputStream in = AppContext.getInstance().context.openFileInput(DRAFT_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
