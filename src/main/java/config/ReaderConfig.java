package config;

import android.content.Context;

import java.io.File;

/**
 * The reader's own settings, made once from the application context: where the reader keeps the
 * pages and issues it caches (the "reader" folder of the app's cache directory).
 */
public final class ReaderConfig {
    public final Context context;
    public final File cacheDir;

    public ReaderConfig(Context context) {
        this.context = context;
        this.cacheDir = new File(context.getCacheDir(), "reader");
    }
}
