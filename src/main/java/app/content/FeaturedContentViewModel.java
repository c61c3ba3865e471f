/*
 * Holds the state of the featured-content screen: the featured publications and featured content
 * as Resource values, the current download status and its progress message. The constructor
 * registers a StatusConsumer with the download service only when featured content is enabled in
 * the config; that consumer resets both lists when the status changes and updates message from
 * download progress. DispatchingConsumer kind 0 writes errors into featuredContent. currentService
 * chooses which service progress is requested for.
 */
package app.content;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.publications.model.Document;
import com.evsanor.dravino.android.publications.model.FeaturedContent;
import com.evsanor.dravino.android.publications.model.FeaturedContentHotSpotResponse;

import java.util.List;

import app.callbacks4.MoshiProvider;
import app.download.ArticleWrapper;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.Resource;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.disposables.CompositeDisposable;
import com.squareup.moshi.JsonAdapter;
import kotlin.collections.CollectionsKt;

public final class FeaturedContentViewModel {
    /**
     * Owns the download-status subscription and the progress subscriptions that StatusConsumer
     * adds, so disposing it stops all of them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds up to 10 entries, assuming the default size of one per entry.
     */
    public final androidx.collection.LruCache cache = new androidx.collection.LruCache(10);

    public ArticleWrapper status;
    public static List<Document> documents;

    public Resource<List<FeaturedContent.FeaturedContentPublication>> featuredPublications = new Resource.Idle<>();
    public Resource<List<FeaturedContent>> featuredContent = new Resource.Idle<>();
    /**
     * Last download progress message, empty when there is none.
     */
    public String message = "";

    public final JsonAdapter<FeaturedContentHotSpotResponse> hotSpotAdapter = MoshiProvider.MOSHI
            .adapter(FeaturedContentHotSpotResponse.class);

    public FeaturedContentViewModel() {
        // Kind 0 is the status branch, which reacts to status pairs from the download service.
        StatusConsumer loadListener = new StatusConsumer(this, 0);
        if (AppContext.getInstance().getConfig().featuredContent.enabled) {
            disposables.add(AppContext.getInstance().getDownloadService().addStatusListener(loadListener));
        }
    }

    /**
     * Returning both lists to Idle makes the next load start from nothing.
     */
    public final void resetFeaturedLists() {
        featuredPublications = new Resource.Idle<>();
        featuredContent = new Resource.Idle<>();
    }

    /**
     * In multi-service mode this is the first known service, or null when the list is empty;
     * otherwise it is the default service.
     */
    public final Service currentService() {

        boolean isCollection = AppContext.getInstance().getServiceManager().isMultiService();

        if (isCollection) {
            return CollectionsKt.firstOrNull(AppContext.getInstance().getServiceRepository().getServices());
        }

        return ServiceLocator.getDefault();
    }
}
