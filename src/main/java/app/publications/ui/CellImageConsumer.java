package app.publications.ui;

import com.evsanor.dravino.android.publications.view.SearchResultsInterestCell;

import io.reactivex.functions.Consumer;

/**
 * Gets the image URL of an interest card (CellPreDrawListener's request) and asks the card's
 * ImageLoader listener for the bitmap at the card's width. The bitmap is shown only if the card
 * still shows that interest (its tag is the interest id).
 */
public final class CellImageConsumer implements Consumer<String> {
    public final SearchResultsInterestCell cell;
    public final int itemId;
    public final ImageLoader loader;
    public final int width;

    public CellImageConsumer(SearchResultsInterestCell cell, int itemId, ImageLoader loader, int width) {
        this.cell = cell;
        this.itemId = itemId;
        this.loader = loader;
        this.width = width;
    }

    @Override
    public void accept(String url) {
        ImageLoader.ImageLoaderCallback listener = loader.listener;
        if (listener != null) {
            listener.loadImage(url, width, new CellImageCallback(cell, itemId));
        }
    }
}
