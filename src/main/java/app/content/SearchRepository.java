package app.content;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

/**
 * What the search screen's view model (SearchViewModel) searches with: the page size of its result
 * pages, the service searched, and the publications found so far (nothing searched yet: Idle).
 */
public final class SearchRepository {
    /** The page size when none is given. */
    public static final int DEFAULT_PAGE_SIZE = 20;

    public final int pageSize;
    public Service service;
    public final MutableLiveData<Resource<PublicationsSearchResult>> publications = new MutableLiveData<>(new Resource.Idle<>());

    /** {@code mask} bit 0 set: the default page size (the Kotlin-style default the view model asks for). */
    public SearchRepository(int pageSize, int mask) {
        this.pageSize = (mask & 1) != 0 ? DEFAULT_PAGE_SIZE : pageSize;
    }
}
