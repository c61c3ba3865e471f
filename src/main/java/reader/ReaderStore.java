package reader;

import pages.PageLoader;

/** Keeps the pages its loader brought. */
public final class ReaderStore {
    public final PageLoader loader;

    public ReaderStore(PageLoader loader) {
        this.loader = loader;
    }
}
