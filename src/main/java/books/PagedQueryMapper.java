/*
 * Applied to a list of books, it only null-checks that list and returns a Single that runs a
 * LoadBooksCallable. The callable is built from the loader, index, key and filter captured at
 * construction.
 */
package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import common.LoadBooksCallable;

import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

public final class PagedQueryMapper implements io.reactivex.functions.Function {
    public final BookLoader owner;
    public final int index;
    public final String key;
    public final NewspaperFilter filter;

    public PagedQueryMapper(final BookLoader owner, int index, final String key, final NewspaperFilter filter) {
        this.owner = owner;
        this.index = index;
        this.key = key;
        this.filter = filter;
    }

    @Override
    public final Object apply(Object value) {
        BookLoader owner = this.owner;
        int index = this.index;
        String key = this.key;
        NewspaperFilter filter = this.filter;
        List books = (List) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(filter, "$newspaperFilter");
        // The incoming list takes no further part in the result.
        Intrinsics.checkNotNullParameter(books, "it");

        // SingleFromCallable defers the callable until subscription and calls it again on each
        // subscribe.
        return (new SingleFromCallable<>(new LoadBooksCallable(owner, index, key, filter)));
    }
}
