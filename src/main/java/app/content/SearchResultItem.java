package app.content;

/**
 * An entry of the search screen's result list; the search view model keeps the loaded list as itemsState.
 */
public final class SearchResultItem {
}
