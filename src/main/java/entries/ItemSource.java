package entries;

/**
 * A value of an item that a parser fills in (app.ui.callbacks.ValueEndListener kind 7): the item it
 * belongs to and the text read for it. Once set, an events.ItemEvent for the item goes out.
 */
public class ItemSource {
    /** The item the value belongs to. */
    public final Object item;
    /** The text read, null until set. */
    public String value;

    public ItemSource(Object item) {
        this.item = item;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
