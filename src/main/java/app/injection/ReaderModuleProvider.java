package app.injection;

import pages.PageLoader;
import reader.ReaderCursor;

import javax.inject.Provider;

/**
 * The content component's reader-module bindings (the kind picks the product): 0 = the page loader,
 * 1 = the reader's cursor.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ReaderModuleProvider implements Provider {
    private final DataSourceModule module;
    private final int kind;

    public ReaderModuleProvider(DataSourceModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new PageLoader(module);
            case 1:
                return new ReaderCursor(module);
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }
}
