package events;

/**
 * Posted on the app's EventBus when the content the app shows was updated on the server side
 * (new issues, changed publication lists), so screens that list it reload.
 */
public class UpdateEvent {

	public UpdateEvent() {
	}
}
