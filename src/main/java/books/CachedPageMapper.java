/*
 * Applied to a cached BookPagedResult, it returns a Single that either replays that page or
 * fetches the page again through request. request takes the page index, query and filter, and its
 * result is cast to Single. On a fetch, a kind 0 BookListConsumer with the same owner and
 * arguments is attached through doOnSuccess, so it runs on each page that is fetched.
 */
package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;

import io.reactivex.internal.operators.single.SingleJust;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class CachedPageMapper implements io.reactivex.functions.Function {
    /**
     * Invoked as request(pageIndex, query, filter); it must return a Single, or the cast in apply
     * throws ClassCastException.
     */
    public final Function3 request;
    public final int pageIndex;
    public final String query;
    public final NewspaperFilter filter;
    /**
     * Not used for the decision itself; it is handed to the BookListConsumer for fetched pages.
     */
    public final BookLoader owner;

    public CachedPageMapper(final Function3 request, int pageIndex, final String query,
                            final NewspaperFilter filter, final BookLoader owner) {
        this.request = request;
        this.pageIndex = pageIndex;
        this.query = query;
        this.filter = filter;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        Function3 request = this.request;
        int index = this.pageIndex;
        String filter = this.query;
        NewspaperFilter newspaperFilter = this.filter;
        BookLoader owner = this.owner;
        BookPagedResult cachedBookPagedResult = (BookPagedResult) value;
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Each of these checks throws on null, so a null request, filter, owner or cached page
        // fails before the cache test.
        Intrinsics.checkNotNullParameter(cachedBookPagedResult, "cachedBookPagedResult");
        // A non-empty cached page is returned as is. An empty one calls request.invoke for the same
        // page, query and filter, with a kind 0 BookListConsumer attached.
        return !cachedBookPagedResult.getItems().isEmpty() ? new SingleJust(cachedBookPagedResult) :
                ((Single)request.invoke(index, filter, newspaperFilter)).doOnSuccess(new BookListConsumer(owner, index, filter, newspaperFilter));
    }
}
