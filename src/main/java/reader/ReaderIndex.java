package reader;

import app.injection.DataSourceModule;

/** The index (contents) of what the reader shows, from the reader module. */
public final class ReaderIndex {
    public final DataSourceModule module;

    public ReaderIndex(DataSourceModule module) {
        this.module = module;
    }
}
