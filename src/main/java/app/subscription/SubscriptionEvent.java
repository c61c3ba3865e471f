package app.subscription;

/**
 * Posted on the EventBus when the user's subscriptions change. Listeners (the smart flow presenter
 * set up in AppStartup, publication details) react to the event's type only and reload what
 * depends on the subscription state.
 */
public final class SubscriptionEvent {
}
