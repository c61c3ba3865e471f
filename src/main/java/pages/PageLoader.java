package pages;

import app.injection.DataSourceModule;

/** Loads the reader's pages from the reader module's services. */
public final class PageLoader {
    public final DataSourceModule module;

    public PageLoader(DataSourceModule module) {
        this.module = module;
    }
}
