package reader;

import app.injection.DataSourceModule;

/** The reader's position (current page), kept for the reader module. */
public final class ReaderCursor {
    public final DataSourceModule module;
    public int position;

    public ReaderCursor(DataSourceModule module) {
        this.module = module;
    }
}
