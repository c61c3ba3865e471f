package feed;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

/**
 * Collection feed that reports itself as disabled, whatever the base enabled flag holds.
 */
public final class CollectionFeedProvider extends BookmarksFeedProvider {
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
