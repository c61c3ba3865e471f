package app.publications.hub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.feed.FeedItem;
import app.publications.ui.CellPreDrawListener;
import app.publications.ui.ImageLoader;
import app.ui.click.TaggedClickListener;

/**
 * Interest cards (SearchResultsInterestCell): the search screen's interests grid
 * (SearchResultsInterestsView) and interest carousels. A card shows the interest's name; its image
 * is asked for through the ImageLoader once the card is measured (CellPreDrawListener), and a tap
 * goes to the ImageLoader's listener (TaggedClickListener: display(item)).
 */
public final class InterestsCarouselAdapter extends RecyclerView.Adapter<InterestsCarouselAdapter.CellHolder> {

    public final ImageLoader imageLoader;
    /** A horizontal carousel: cards are minItemSize wide. In a grid they fill their span. */
    public final boolean horizontal;
    /** The smallest side of a card (cards are square); the grid raises it to fit its columns. */
    public int minItemSize = -1;
    public List<FeedItem> items = Collections.emptyList();

    public InterestsCarouselAdapter(ImageLoader imageLoader, boolean horizontal) {
        this.imageLoader = imageLoader;
        this.horizontal = horizontal;
    }

    public int getMinItemSize() {
        return minItemSize;
    }

    public void setMinItemSize(int minItemSize) {
        this.minItemSize = minItemSize;
    }

    /** Shows items (null: none). */
    public void setItems(List<? extends FeedItem> items) {
        this.items = items == null ? Collections.<FeedItem>emptyList() : new ArrayList<FeedItem>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchResultsInterestCell cell = new SearchResultsInterestCell(parent.getContext());
        int size = minItemSize;
        if (size <= 0) {
            size = parent.getResources().getDimensionPixelSize(R.dimen.interest_card_min_size);
        }
        cell.setMinimumWidth(size);
        cell.setMinimumHeight(size);
        cell.setLayoutParams(new RecyclerView.LayoutParams(
                horizontal ? size : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        SearchResultsInterestCell cell = holder.cell;
        FeedItem item = items.get(position);
        cell.setName(item.name == null ? "" : item.name);
        cell.resetImage();
        // The position tag tells the pre-draw listener whether the card still shows this item.
        cell.setTag(position);
        cell.getViewTreeObserver().addOnPreDrawListener(new CellPreDrawListener(cell, position, imageLoader, item));
        cell.setOnClickListener(new TaggedClickListener(imageLoader, item));
    }

    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final SearchResultsInterestCell cell;

        public CellHolder(SearchResultsInterestCell cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
