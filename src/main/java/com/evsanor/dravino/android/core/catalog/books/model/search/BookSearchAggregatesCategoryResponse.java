package com.evsanor.dravino.android.core.catalog.books.model.search;

/** How many books of a search are in one category. */
public class BookSearchAggregatesCategoryResponse {

    public final BookSearchAggregatesCategoryDataResponse data;
    public final Integer count;

    public BookSearchAggregatesCategoryResponse(BookSearchAggregatesCategoryDataResponse data, Integer count) {
        this.data = data;
        this.count = count;
    }
}
