package com.evsanor.dravino.android.core.catalog.books.model.search;

import java.util.List;

/** Counts of a book search per language and per category ("aggregates" of the search reply). */
public class BookSearchAggregatesResponse {

    public final List<BookSearchAggregatesLanguageResponse> languages;
    public final List<BookSearchAggregatesCategoryResponse> categories;

    public BookSearchAggregatesResponse(List<BookSearchAggregatesLanguageResponse> languages,
            List<BookSearchAggregatesCategoryResponse> categories) {
        this.languages = languages;
        this.categories = categories;
    }
}
