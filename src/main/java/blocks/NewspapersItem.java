package blocks;

import app.publication.PublicationData;
import feed.ArticleItem;

/** The home feed's row of the user's newspapers (view type 16, PublicationsHomeHolder): what the row shows. */
public final class NewspapersItem implements ArticleItem {
    public static final int VIEW_TYPE = 16;

    public final PublicationData data;

    public NewspapersItem(PublicationData data) {
        this.data = data;
    }

    @Override
    public long getItemId() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemType() {
        return VIEW_TYPE;
    }

    @Override
    public String getItemKey() {
        return null;
    }
}
