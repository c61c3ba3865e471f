package com.evsanor.dravino.android.core.catalog.books.model;

import com.evsanor.dravino.android.core.catalog.books.model.search.BookSearchAggregatesResponse;

/** What a book page tells besides its books: the total count and the search's aggregates. */
public class PagedResultMetadata {

    public final int totalCount;
    /** Counts per language and category of the whole result; null when the server sent none. */
    public final BookSearchAggregatesResponse aggregates;

    public PagedResultMetadata(int totalCount, BookSearchAggregatesResponse aggregates) {
        this.totalCount = totalCount;
        this.aggregates = aggregates;
    }
}
