package app.publications.hub;

import android.graphics.Point;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

import hubitems.HubItem;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A row of hub tiles: each title of {@link #items} becomes a tile ({@link #createItem}) shown in a
 * thumbnail ({@link #createThumbnailView}), every tile {@link #cellSize} big. The rows: FeaturedNewspaperCell
 * (the featured titles), com.evsanor.dravino.android.publications.adapter.PointFilteredItem (a filter's titles).
 */
public class HubItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String title;
    public final Point cellSize;
    /** Phones (not a tablet) get compact tiles. */
    public final boolean compact;
    /** The row of the featured titles. */
    public final boolean featured;
    public final boolean showTitles = true;
    /** What the tiles' loads are kept in, so the row's owner can end them. */
    public final CompositeDisposable subscription;
    /** {@link #subscription} under the name PointFilteredItem reads. */
    public final CompositeDisposable disposables;
    /** The kind of list the row shows. */
    public final NewspaperFilter.Type filter;
    public final List<CatalogItem> items = new ArrayList<>();

    /**
     * The Kotlin defaults form, as the rows call it: bits 32 and 64 of {@code mask} say the last two
     * arguments are not given (both rows pass null and 96), so they are not kept.
     */
    public HubItemsAdapter(String title, Point cellSize, boolean isTablet, CompositeDisposable subscription,
                           NewspaperFilter.Type filter, Object notGiven1, Object notGiven2, int mask) {
        this.title = title;
        this.cellSize = cellSize;
        this.compact = !isTablet;
        this.subscription = subscription;
        this.disposables = subscription;
        this.filter = filter;
        this.featured = filter == NewspaperFilter.Type.Featured;
    }

    /** Shows {@code titles} as the row's tiles. */
    public void setItems(List<CatalogItem> titles) {
        items.clear();
        if (titles != null) {
            items.addAll(titles);
        }
        notifyDataSetChanged();
    }

    /** The tile of {@code catalogItem}. */
    public HubItem createItem(CatalogItem catalogItem) {
        return new HubItem(catalogItem, subscription, title, cellSize.x, cellSize.y, showTitles, filter);
    }

    public ThumbnailView createThumbnailView(ViewGroup viewGroup) {
        ThumbnailView view = new ThumbnailView(viewGroup.getContext(), null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createThumbnailView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ThumbnailView) holder.itemView).bind(createItem(items.get(position)));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((ThumbnailView) holder.itemView).recycle();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
