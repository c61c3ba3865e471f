package app.publications;

/**
 * A screen of the local store hub's stack that shows the results of a search or filter opened from
 * the hub. When the user leaves the hub, {@link LocalStoreHubController} pops every such screen
 * (and whatever lies above it), so that coming back shows the hub itself.
 */
public interface HubSearchResult {
}
