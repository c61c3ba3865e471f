package app.catalog2

/**
 * A row of the search screen's suggestions list (SearchSuggestionsView / SearchSuggestionsAdapter):
 * a query the reader can pick, or the title of a group of them.
 */
sealed class SearchSuggestion {

    /** A query; picking it searches for it. */
    data class Item(val query: String) : SearchSuggestion()

    /** The title of a group of queries. */
    abstract class Title : SearchSuggestion()

    /** Title of the reader's earlier queries (the row offers to clear them). */
    object History : Title()

    /** Title of the queries trending now. */
    object Trending : Title()

    /** Title of the suggested queries. */
    object Suggestions : Title()
}
