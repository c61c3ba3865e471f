package events;

/** Posted on the app's EventBus after kept publication lists were dropped, so screens showing them reload. */
public final class NewspapersUpdated {
}
