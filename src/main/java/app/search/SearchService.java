package app.search;

/**
 * The publications search of the search screen: finds the publications of a service that match a
 * query, a page at a time, in the order the reader picked (the sorting row of the publications
 * results: SortingViewHolder).
 */
public final class SearchService {
    private SearchService() {
    }

    /** Orders of the publications found; the first is the default. */
    public enum Sorting {
        /** Best match first. */
        Relevance,
        /** By title. */
        Alphabet,
        /** Latest issue first. */
        PublishingDate
    }
}
