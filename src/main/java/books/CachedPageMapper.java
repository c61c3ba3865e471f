package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;

import jn.q_2;

import xl.v_2;

public final class CachedPageMapper implements am.h_2 {
    public final q_2 request;
    public final int pageIndex;
    public final String query;
    public final NewspaperFilter filter;
    public final BookLoader owner;

    public CachedPageMapper(final q_2 request, int pageIndex, final String query,
                            final NewspaperFilter filter, final BookLoader owner) {
        this.request = request;
        this.pageIndex = pageIndex;
        this.query = query;
        this.filter = filter;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        q_2 request = this.request;
        int index = this.pageIndex;
        // This local holds the query string, not the NewspaperFilter.
        String filter = this.query;
        NewspaperFilter newspaperFilter = this.filter;
        BookLoader owner = this.owner;
        BookPagedResult cachedBookPagedResult = (BookPagedResult) value;
        kn.h_2.e(request, "$request");
        kn.h_2.e(newspaperFilter, "$newspaperFilter");
        kn.h_2.e(owner, "this$0");
        kn.h_2.e(cachedBookPagedResult, "cachedBookPagedResult");
        // A non-empty cached page is returned as is. An empty one calls request.d for the same
        // page, query and filter, with a kind 0 BookListConsumer attached.
        return !cachedBookPagedResult.a().isEmpty() ? new km.k_2(cachedBookPagedResult) :
                ((v_2)request.d(index, filter, newspaperFilter)).l(new BookListConsumer(owner, index, filter, newspaperFilter));
    }
}
