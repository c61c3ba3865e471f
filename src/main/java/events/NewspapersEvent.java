package events;

/**
 * Posted on the app's EventBus when the set of newspapers the user has (the library's and the
 * catalog's publication lists) changed, so screens that show them reload.
 */
public class NewspapersEvent {

    public NewspapersEvent() {
    }
}
