package eventdata;

/**
 * Posted when an item's vote counts were read: the item's id and its counts in the order
 * [the user's own vote, like votes, dislike votes].
 */
public final class IndexesEvent {
    public final String id;
    public final int[] values;

    public IndexesEvent(String id, int[] values) {
        this.id = id;
        this.values = values;
    }
}
