package app.publications.hub;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.article.view.ViewLifecycleOwner;
import app.callbacks2.PublicationsViewModel;
import app.catalog.HubSection;
import app.cells.PublicationCell;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;
import localstore.BannerItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The publications hub's list: the hub's sections laid out as rows of publication thumbnails,
 * as many per row as fit in {@link #viewWidth}. Clicks and queries go to {@link #listener}.
 */
public final class PublicationsSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the hub does with the clicks and queries of its sections. */
    public interface SectionsAdapterListener {
        void onFilterClick(BannerItem bannerItem, View view);

        void onFilterSelected(HubItem.NewspaperFilter filter);

        void onSearchQuery(String query);

        void onSectionSelected(HubSection section, NewspaperFilter filter);

        void openBookDetails(Book book);
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(LinearLayout row) {
            super(row);
        }
    }

    public final PublicationsViewModel viewModel;
    public final ViewLifecycleOwner<?> lifecycleOwner;
    /** The rows shown, rebuilt by {@link #setSections}. */
    public final List<HubItemView<?>> items = new ArrayList<>();
    public SectionsAdapterListener listener;
    /** The list's measured width; rows are rebound when it changes. */
    public int viewWidth;
    /** Loads started by the thumbnails, disposed with the view model. */
    private final CompositeDisposable subscription = new CompositeDisposable();

    public PublicationsSectionsAdapter(PublicationsViewModel viewModel, ViewLifecycleOwner<?> lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        viewModel.disposables.add(subscription);
    }

    /**
     * Replaces the rows with the publications of [sections] (catalog items; other entries are
     * skipped), as many to a row as fit in the current width.
     */
    public void setSections(List<?> sections, Context context) {
        List<HubItem.Newspaper> newspapers = new ArrayList<>();
        if (sections != null) {
            for (Object section : sections) {
                if (section instanceof CatalogItem) {
                    newspapers.add(new HubItem.Newspaper((CatalogItem) section, true, true, false, false));
                } else if (section instanceof HubItem.Newspaper) {
                    newspapers.add((HubItem.Newspaper) section);
                }
            }
        }
        int perRow = Math.max(1, viewWidth / Math.max(1, cellWidth(context)));
        items.clear();
        for (int i = 0; i < newspapers.size(); i += perRow) {
            items.add(new HubItemView.PublicationsRow(new ArrayList<>(newspapers.subList(i, Math.min(i + perRow, newspapers.size())))));
        }
        notifyDataSetChanged();
    }

    /** The width of one thumbnail (the cover box of a {@link PublicationCell}). */
    private static int cellWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 3;
    }

    public HubItemView<?> getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        Context context = row.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        List<?> rowItems = items.get(position).getItems();
        // Reuse the row's thumbnails; add or drop some when the count differs.
        while (row.getChildCount() > rowItems.size()) {
            View child = row.getChildAt(row.getChildCount() - 1);
            if (child instanceof ThumbnailView) {
                ((ThumbnailView) child).recycle();
            }
            row.removeViewAt(row.getChildCount() - 1);
        }
        while (row.getChildCount() < rowItems.size()) {
            row.addView(new ThumbnailView(context, null));
        }
        for (int i = 0; i < rowItems.size(); i++) {
            Object item = rowItems.get(i);
            if (!(item instanceof HubItem.Newspaper)) {
                continue;
            }
            HubItem.Newspaper newspaper = (HubItem.Newspaper) item;
            ThumbnailView thumbnail = (ThumbnailView) row.getChildAt(i);
            thumbnail.setShowTitle(newspaper.getShowTitle());
            thumbnail.setShowDate(newspaper.getShowDate());
            thumbnail.setShowDownload(newspaper.getShowDownload());
            thumbnail.setMonthYearDateFormat(newspaper.getMonthYearDateFormat());
            thumbnail.bind(new PublicationCell(newspaper.getNewspaper(), subscription, "hub",
                    metrics.widthPixels, metrics.heightPixels,
                    newspaper.getShowTitle(), newspaper.getShowDate(), newspaper.getShowDownload(),
                    newspaper.getMonthYearDateFormat() ? "MMMM yyyy" : null));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        LinearLayout row = (LinearLayout) holder.itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof ThumbnailView) {
                ((ThumbnailView) child).recycle();
            }
        }
    }
}
