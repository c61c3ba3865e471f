package app.callbacks;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;

import app.dispatch.LoadPolicy;
import collections.CollectionsRepository;

/**
 * Loads the contents of a reader's collection of the given service through the collections
 * repository, waiting for the answer (app.callbacks4.MultiTask kind 2 runs it off the main thread,
 * after recording the collection as opened).
 */
public class CollectionLoader {
    public final CollectionsRepository repository;
    public final Service service;

    public CollectionLoader(CollectionsRepository repository, Service service) {
        this.repository = repository;
        this.service = service;
    }

    /** The collection's contents as the server sends them; a failed request throws. */
    public JsonElement load(Collection collection, LoadPolicy policy) {
        return repository.load(service, collection.getSlug(), policy.maxAgeMillis, policy.useCache).blockingGet();
    }
}
