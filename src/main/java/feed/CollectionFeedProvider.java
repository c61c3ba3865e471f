package feed;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

/**
 * Collection feed that reports itself as disabled, whatever the base enabled flag holds.
 */
public final class CollectionFeedProvider extends BookmarksFeedProvider {
    /**
     * The social profile whose collections are shown; null for the signed-in user's own, whose
     * answers are also kept on disk for offline reading (SwitchingFunction kind 27).
     */
    public model.UserProfile profile;
    /** Where the user's collections list is kept. */
    public final stores.JsonStore collectionsStore = new stores.JsonStore(storeDir());
    /** The collections' articles, loaded and kept. */
    public final stores.ArticlesStore articlesStore = new stores.ArticlesStore(storeDir());

    /** The folder the collection answers are kept in: "collections" in the app's cache folder. */
    private static java.io.File storeDir() {
        return new java.io.File(app.injection.AppContext.getInstance().context.getCacheDir(), "collections");
    }

    /**
     * Both refresh and thumbnail flags default to false.
     */
    public CollectionFeedProvider(Service service, String str, Collection collection) {
        super(service, str, collection, false, false);
    }

    public CollectionFeedProvider(Service service, String str, Collection collection, boolean z, boolean z2) {
        super(service, str, collection, z, z2);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
