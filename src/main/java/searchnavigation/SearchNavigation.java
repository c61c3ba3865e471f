package searchnavigation;

/** The screen of the search a search view model asks to show. */
public enum SearchNavigation {
    /** The publications search (titles of the catalog). */
    PublicationsSearch
}
