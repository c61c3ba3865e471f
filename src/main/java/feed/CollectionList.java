package feed;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a profile's or a catalog section's collections, as a server answer or a configured
 * preset gives it; sectionId and profileId say whose collections they are.
 */
public class CollectionList extends ArrayList<Collection> {
    public String sectionId;
    public String profileId;

    public CollectionList() {
    }

    public CollectionList(final List<? extends Collection> collections) {
        super(collections == null ? new ArrayList<Collection>() : collections);
    }
}
