package app.events;

/** Posted on the app's EventBus when the subscription bundles changed: the bundles screen loads them again for the active service. */
public final class BundleEvent {
}
