package events;

/** An item's data changed (it is posted on the app's EventBus with the item). */
public class ItemEvent {
    public final Object item;

    public ItemEvent(Object item) {
        this.item = item;
    }
}
