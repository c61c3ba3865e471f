package bookmarks;

import javax.inject.Provider;

/** The components' binding of the bookmark provider (no dependencies: one shared factory instance). */
public final class ResourcesFactory implements Provider<BookmarkProvider> {
    @Override
    public BookmarkProvider get() {
        return new BookmarkProvider();
    }

    public static final class InstanceHolder {
        public static final ResourcesFactory INSTANCE = new ResourcesFactory();
    }
}
