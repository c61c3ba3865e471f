package app.content;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.search.SearchService;
import io.reactivex.disposables.Disposable;

/**
 * The pages of one publications search (the search screen's publications results): the search's
 * {@link #params} (the services searched and the query, taken from the filter the search was made
 * with), the order picked ({@link #sorting}) and the {@link #result} so far. The results adapter asks
 * {@link #searchService} for the next page while the last result has more, and each page's references
 * are resolved against the catalog as this repository's (CatalogTaskMapper kind 7) and appended
 * (TaggedCallback kind 20); a failed page ends as an error ({@link SearchErrorHandler}).
 */
public final class PublicationsSearchLoader extends PublicationRepository {

    /** What is searched: the services (the first is asked) and the query text. */
    public static final class Params {
        public final List<Service> services;
        public final String query;

        public Params(List<Service> services, String query) {
            this.services = services == null ? Collections.<Service>emptyList() : services;
            this.query = query;
        }
    }

    public final SearchService searchService;
    public final Params params;
    /** The order of the publications found; the sorting row changes it. */
    public SearchService.Sorting sorting = SearchService.Sorting.Relevance;
    /** The search found so far: Idle before the first page, Loading while a page loads. */
    public final MutableLiveData<Resource<PublicationsSearchResult>> result =
            new MutableLiveData<>(new Resource.Idle<PublicationsSearchResult>());
    /** {@link #result}, under the name the page callback (TaggedCallback kind 20) reads. */
    public final MutableLiveData<Resource<PublicationsSearchResult>> publications = result;
    /** The page request running, if any. */
    public Disposable disposable;

    public PublicationsSearchLoader(NewspaperFilter filter, SearchService searchService) {
        super(filter);
        this.searchService = searchService;
        this.params = new Params(filter == null ? null : new ArrayList<>(filter.getServices()),
                filter == null ? null : filter.getQuery());
    }
}
