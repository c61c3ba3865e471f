package app.search;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.PublicationsSearchQuery;

/**
 * One search of the search screen as it goes through the debounced query stream: the query typed
 * (text and sorting) and the catalog filter it is searched in.
 */
public final class SearchQuery {

    public final PublicationsSearchQuery query;
    public final NewspaperFilter filter;

    public SearchQuery(PublicationsSearchQuery query, NewspaperFilter filter) {
        this.query = query;
        this.filter = filter;
    }
}
