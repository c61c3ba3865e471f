/*
 * An immutable value of search text plus sort order, where two queries are equal when both fields
 * match, so it can serve as a key or be compared for changes.
 */
package com.evsanor.dravino.android.publications.model;

import java.util.Objects;

import app.search.SearchService;

/** What the reader asked the publications search for: the typed text and the order of the results. */
public final class PublicationsSearchQuery {

    private final String text;
    private final SearchService.Sorting sorting;

    public PublicationsSearchQuery(String text, SearchService.Sorting sorting) {
        this.text = text;
        this.sorting = sorting;
    }

    public String getText() {
        return text;
    }

    public SearchService.Sorting getSorting() {
        return sorting;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublicationsSearchQuery)) {
            return false;
        }
        PublicationsSearchQuery query = (PublicationsSearchQuery) other;
        // Text goes through Objects.equals, so two null texts count as equal; sorting is compared
        // by reference.
        return Objects.equals(text, query.text) && sorting == query.sorting;
    }

    @Override
    public int hashCode() {
        // The hash comes from the same two fields equals checks, so equal queries hash alike in
        // hash-based collections.
        return Objects.hash(text, sorting);
    }

    @Override
    public String toString() {
        return "PublicationsSearchQuery(text=" + text + ", sorting=" + sorting + ")";
    }
}
