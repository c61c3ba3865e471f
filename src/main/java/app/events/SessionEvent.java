package app.events;

/**
 * Posted on the app's EventBus when the user's session was replaced (signed out, another account
 * signed in): what was loaded or cached for the previous session is reloaded or cleared.
 */
public class SessionEvent {

	public SessionEvent() {
	}
}
