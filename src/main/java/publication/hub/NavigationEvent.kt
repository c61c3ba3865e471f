package publication.hub

/**
 * A navigation request of the publication hub to its screen. Open: show the hub's titles again;
 * OpenSearch: open the publications search.
 */
sealed class NavigationEvent {
    class Open : NavigationEvent()
    class OpenSearch : NavigationEvent()
}
