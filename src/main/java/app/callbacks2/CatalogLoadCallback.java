package app.callbacks2;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import kotlin.Pair;

import java.util.List;
import java.util.Objects;

/**
 * Publishes the states of a title's issue list to its publication details view model: the list
 * resource to detailsData, the items to issues and a failure's message to error. States of a list the screen no longer shows
 * (another service or title was chosen meanwhile), or arriving after the model was cleared, are dropped.
 */
public final class CatalogLoadCallback implements PublicationDetailsViewModel.IssueLists.Listener {

    public final PublicationDetailsViewModel owner;

    public CatalogLoadCallback(PublicationDetailsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Pair<Service, String> key, Resource<List<CatalogItem>> resource) {
        if (!owner.active.get()) {
            return;
        }
        if (!Objects.equals(key.getSecond(), owner.cid) || !Objects.equals(key.getFirst(), owner.getService())) {
            return;
        }
        owner.detailsData.postValue(resource);
        if (resource instanceof Resource.Error) {
            // The screen says so (ArticleDialog's error dialog, app.publications.LifecycleObserver kind 1).
            owner.error.postValue(owner.resources.getString(com.icck.Elespectador.R.string.error_contacting_server));
        }
        List<CatalogItem> items = resource.getData();
        if (items != null) {
            owner.issues.postValue(items);
        }
    }
}
