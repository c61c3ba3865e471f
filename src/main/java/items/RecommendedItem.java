package items;

import feed.ArticleItem;

/**
 * The feed's "recommended for you" card (view type 14, RecommendedCardHolder): asks the reader to
 * pick interests, worded by how far the reader got with choosing them.
 */
public class RecommendedItem implements ArticleItem {
    /** The view type of the recommended card. */
    public static final int TYPE = 14;

    /** How far the reader got with choosing interests. */
    public enum Status {
        /** No interests chosen yet. */
        NotCompleted,
        /** The reader left the choice without picking any. */
        Canceled,
        /** Interests are chosen; the card offers to manage them. */
        Completed
    }

    public Status status;

    public RecommendedItem(Status status) {
        this.status = status;
    }

    @Override
    public long getItemId() {
        return TYPE;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    @Override
    public String getItemKey() {
        return null;
    }
}
