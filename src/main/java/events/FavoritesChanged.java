package events;

/** Posted on the app's EventBus when the user's favorite publications changed: favorites lists are dropped and loaded again. */
public final class FavoritesChanged {
}
