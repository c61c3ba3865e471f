package com.evsanor.dravino.android.core.catalog.books.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of books from the book catalog or book search: the books, the token of the next page
 * ({@link #continuation}, null on the last page) and the search's aggregates ({@link #metadata}).
 */
public class BookPagedResult {

    public final List<Book> items;
    /** Token that asks for the following page; null when this is the last one. */
    public final String continuation;
    /** Same as {@link #continuation}: whether (and how) a next page can be asked for. */
    public final String next;
    public final PagedResultMetadata metadata;

    public BookPagedResult(List<Book> items, String continuation, PagedResultMetadata metadata) {
        this.items = items != null ? items : new ArrayList<>();
        this.continuation = continuation;
        this.next = continuation;
        this.metadata = metadata;
    }

    public List<Book> getItems() {
        return items;
    }

    /** The page's books (the name the book lists' callbacks use). */
    public List<Book> getBooks() {
        return items;
    }

    public String getContinuation() {
        return continuation;
    }

    public PagedResultMetadata getMetadata() {
        return metadata;
    }
}
