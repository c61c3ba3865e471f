/*
 * Starts the image load for a search-result interest cell once, just before the cell is first
 * drawn, when its width is known. It checks that the cell still belongs to the expected position,
 * retags it with the item's id, and subscribes an Rx pipeline that takes the first value from
 * ObservableProvider, maps it through InterestImageMapper for this item and width, and hands the
 * result to CellImageConsumer on the main thread. The subscription is kept in the loader's
 * requests so it can be disposed with the others.
 */
package app.publications.ui;

import android.view.ViewTreeObserver;

import com.evsanor.dravino.android.publications.view.SearchResultsInterestCell;

import java.util.Objects;

import app.catalog2.InterestImageMapper;
import app.feed.FeedItem;
import app.rx.ObservableProvider;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableElementAtSingle;

public final class CellPreDrawListener implements ViewTreeObserver.OnPreDrawListener {


    public final SearchResultsInterestCell cell;
    public final int position;
    public final ImageLoader loader;
    public final FeedItem item;

    public CellPreDrawListener(SearchResultsInterestCell cell, int position, ImageLoader loader, FeedItem model) {
        this.cell = cell;
        this.position = position;
        this.loader = loader;
        this.item = model;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first makes the load run a single time per attachment instead of on
        // every frame.
        this.cell.getViewTreeObserver().removeOnPreDrawListener(this);
        // A cell reused for another position before its first draw is skipped.
        if (Intrinsics.areEqual(this.cell.getTag(), Integer.valueOf(this.position))) {
            ImageLoader imageLoader = this.loader;
            SearchResultsInterestCell interestCell = this.cell;
            FeedItem feedItem = this.item;
            Objects.requireNonNull(imageLoader);
            int itemId = feedItem.id;
            // From here on the cell is identified by the item id, so results are matched against
            // that id instead of the position.
            interestCell.setTag(Integer.valueOf(itemId));
            // Items without an image get no request, only the new tag.
            if (feedItem.image != null) {
                // Read at pre-draw because the cell is laid out by then.
                int width = interestCell.getWidth();
                // Index 0 with a null default means an empty source ends in an error, which
                // ON_ERROR_MISSING sends to RxJava's global error handler.
                imageLoader.requests.add(new ObservableElementAtSingle<>(ObservableProvider.get(), 0L, null).map(new InterestImageMapper(feedItem, width)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CellImageConsumer(interestCell, itemId, imageLoader, width), Functions.ON_ERROR_MISSING));
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }


}
