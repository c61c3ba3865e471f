package com.evsanor.dravino.android.core.catalog.books.model.search;

/** How many books of a search are in one language. */
public class BookSearchAggregatesLanguageResponse {

    public final BookSearchAggregatesLanguageDataResponse data;
    public final int count;

    public BookSearchAggregatesLanguageResponse(BookSearchAggregatesLanguageDataResponse data, int count) {
        this.data = data;
        this.count = count;
    }
}
