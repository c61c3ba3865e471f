package com.evsanor.dravino.android.core.catalog.books.model.search;

/** A category of the book search aggregates: its id, display name and filter key. */
public class BookSearchAggregatesCategoryDataResponse {

    public final Integer id;
    public final String name;
    public final String key;

    public BookSearchAggregatesCategoryDataResponse(Integer id, String name, String key) {
        this.id = id;
        this.name = name;
        this.key = key;
    }
}
