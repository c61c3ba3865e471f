package factories;

import android.content.Context;

import app.catalog3.CatalogViewModel;
import cache.DownloadService;
import config.ReaderConfig;
import services.ResourceProvider;
import store.LibraryStore;

import javax.inject.Provider;

/**
 * One factory class for several single-dependency bindings of the app component; the kind picks
 * the product. 1 = the reader configuration (from the context), 6 = the download service (from the
 * library store), 7 = the catalog view model, built from the resource provider.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class IndexedFactory implements Provider {
    public static final int READER_CONFIG = 1;
    public static final int DOWNLOADS = 6;
    public static final int CATALOG = 7;

    private final Provider<?> dependency;
    private final int kind;

    public IndexedFactory(Provider<?> dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    /** The reader configuration binding, made from the context. */
    public static IndexedFactory create(Provider<Context> context) {
        return new IndexedFactory(context, READER_CONFIG);
    }

    @Override
    public Object get() {
        switch (kind) {
            case READER_CONFIG:
                return new ReaderConfig((Context) dependency.get());
            case DOWNLOADS:
                return new DownloadService((LibraryStore) dependency.get());
            case CATALOG:
                return new CatalogViewModel((ResourceProvider) dependency.get());
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }
}
