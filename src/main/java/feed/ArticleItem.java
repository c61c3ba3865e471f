package feed;

/**
 * An item of a reading feed (an article card, a section header, an ad slot, a hub entry, ...).
 * Its type picks the view that shows it (2 is an article card, 6 an ad at the top of the feed);
 * {@link #getType()} and {@link #getViewType()} are the same type under the names the feed's
 * adapters use.
 */
public interface ArticleItem {
    /** Stable id of the item in its list. */
    long getItemId();

    /** The item's type, which picks the view that shows it. */
    int getItemType();

    /** Key of the item's content (an article's key), null for items without content. */
    String getItemKey();

    default int getType() {
        return getItemType();
    }

    default int getViewType() {
        return getItemType();
    }

    default int type() {
        return getItemType();
    }
}
