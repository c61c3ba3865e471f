package app.catalog2;

/**
 * A group of the search screen's catalog (the groups offered to narrow a search); the search view
 * model keeps the loaded list as groupsState.
 */
public final class SearchGroup {
}
