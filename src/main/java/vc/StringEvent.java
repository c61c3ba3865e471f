package vc;

/** Posted on the app's EventBus with a text (a message for whoever listens, e.g. to show it). */
public class StringEvent {
	public final String text;

	public StringEvent(String text) {
		this.text = text;
	}
}
