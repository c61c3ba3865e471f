package publication.hub

/** A navigation request of the publication hub to its screen. Open: show the hub's titles again. */
sealed class NavigationEvent {
    class Open : NavigationEvent()
}
