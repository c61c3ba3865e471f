package app.sync;

/** Posted on the app's event bus when the user's data has been synchronised with the server. */
public final class Event {
}
