package collections;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

/** A collection picked in the collections screen's list opens in that screen (CollectionsFragment). */
public final class CollectionsAdapterListener implements CollectionsAdapter.Listener {
    private final CollectionsFragment fragment;

    public CollectionsAdapterListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollectionSelected(Collection collection, String profileId) {
        fragment.openCollection(collection, profileId);
    }
}
