package featured;

import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.Catalog;

import java.util.List;

/**
 * The state of the catalogs a featured-content search runs over: not loaded yet, loading, loaded or
 * failed. A failed load keeps the error's message and is not offered for retry
 * (app.callback.BoundCallback kind 8).
 */
public final class SearchViewModel extends ViewModel {

    /** The catalogs searched, one per service. */
    public Resource<List<Catalog>> catalogs = new Resource.Idle<>();
}
