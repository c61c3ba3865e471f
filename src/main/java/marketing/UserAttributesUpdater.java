package marketing;

/**
 * Keeps the marketing user's attributes (Braze, a stand-in in this build) in step with the user's
 * subscription: app.events.DispatchingCallback's two-argument accept writes SubscriptionName/Type.
 */
public final class UserAttributesUpdater {
}
