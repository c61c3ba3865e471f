package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import common.LoadBooksCallable;

public final class PagedQueryMapper implements am.h_2 {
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
        kn.h_2.e(owner, "this$0");
        kn.h_2.e(filter, "$newspaperFilter");
        kn.h_2.e(books, "it");

        // The incoming list is only null-checked. Each value yields a new LoadBooksCallable built
        // from the captured index, key and filter.
        return (new km.n_2<>(new LoadBooksCallable(owner, index, key, filter)));
    }
}
