package app.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

/**
 * A paged list of publications found by a search. Each request first sets {@link #results} to a Loading value;
 * its reply (DispatchingConsumer kind 1) is written only while that Loading value is still current, as a
 * Success that says whether more pages may follow (a full page of {@link #pageSize} newspapers).
 */
public final class PublicationsListViewModel extends ViewModel {
    /** Newspapers per page. */
    public final int pageSize;
    /** The current search's state. */
    public final MutableLiveData<Resource<PublicationsSearchResult>> results = new MutableLiveData<>();

    public PublicationsListViewModel(int pageSize) {
        this.pageSize = pageSize;
    }
}
