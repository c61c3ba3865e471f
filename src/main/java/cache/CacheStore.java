package cache;

import android.content.Context;

import app.config.AppConfig;
import config.ReaderConfig;
import store.LibraryStore;

import java.io.File;

/** Where the reader's downloaded content is cached: the reader's cache folder, next to the user's library. */
public final class CacheStore {
    public final AppConfig config;
    public final File directory;
    public final LibraryStore library;

    public CacheStore(AppConfig config, Context context, ReaderConfig readerConfig, LibraryStore library) {
        this.config = config;
        this.directory = readerConfig != null ? readerConfig.cacheDir : new File(context.getCacheDir(), "reader");
        this.library = library;
    }
}
