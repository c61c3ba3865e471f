package com.evsanor.dravino.android.core.catalog.books.model.search;

/** A language of the book search aggregates: its code (e.g. "en") and display name. */
public class BookSearchAggregatesLanguageDataResponse {

    public final String code;
    public final String name;

    public BookSearchAggregatesLanguageDataResponse(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
