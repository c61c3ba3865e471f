package app.publications.hub;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BannerViewHolder;
import app.dispatch.ActionHandler;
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
import headers.HeaderLoader;
import localstore.BannerItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The publications hub's list: the hub's sections (PublicationsViewModel): the local store's banners,
 * the books row, section headers, and each section's publication thumbnails, as many per row as fit in
 * {@link #viewWidth}. Clicks and queries go to {@link #listener}.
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
        /** The row's own views go here (inside a sideways scroll for the banners). */
        final LinearLayout row;

        RowHolder(View view, LinearLayout row) {
            super(view);
            this.row = row;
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
     * Replaces the rows with [sections] (HubItemView rows): banners and section headers as they are,
     * the titles of a section as many to a row as fit in the current width.
     */
    public void setSections(List<?> sections, Context context) {
        int perRow = Math.max(1, viewWidth / Math.max(1, cellWidth(context)));
        items.clear();
        if (sections != null) {
            for (Object section : sections) {
                if (section instanceof HubItemView.PublicationsRow) {
                    List<HubItem.Newspaper> newspapers = ((HubItemView.PublicationsRow) section).getItems();
                    for (int i = 0; i < newspapers.size(); i += perRow) {
                        items.add(new HubItemView.PublicationsRow(new ArrayList<>(newspapers.subList(i, Math.min(i + perRow, newspapers.size())))));
                    }
                } else if (section instanceof HubItemView) {
                    items.add((HubItemView<?>) section);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The width of one thumbnail (the cover box of a {@link PublicationCell}): a third of the narrower screen side, covers being 4:3 upright. */
    public static int cellWidth(Context context) {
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
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        View view = row;
        if (viewType == HubItemView.TYPE_BOOKS) {
            // The books row scrolls sideways (BooksRowView); a tap on a book opens its details.
            com.evsanor.dravino.android.publications.view.BooksRowView books = new com.evsanor.dravino.android.publications.view.BooksRowView(context);
            books.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(books, row);
        }
        if (viewType == HubItemView.TYPE_BANNERS) {
            // The banners scroll sideways, one button each.
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(row);
            view = scroll;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view, row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = ((RowHolder) holder).row;
        HubItemView<?> item = items.get(position);
        if (item instanceof HubItemView.Books) {
            List<Book> books = new ArrayList<>();
            for (Object entry : item.getItems()) {
                if (entry instanceof HubItem.SingleBook) {
                    books.add(((HubItem.SingleBook) entry).getBook());
                }
            }
            ((com.evsanor.dravino.android.publications.view.BooksRowView) holder.itemView).recyclerView.setAdapter(
                    new BooksCarouselAdapter(books, new app.publications.ui.BookSelectionListener(book -> {
                        if (listener != null) {
                            listener.openBookDetails(book);
                        }
                        return kotlin.Unit.INSTANCE;
                    })));
        } else if (item instanceof HubItemView.Banners) {
            bindBanners(row, ((HubItemView.Banners) item).getBanners());
        } else if (item instanceof HubItemView.SectionHeader) {
            bindHeader(row, ((HubItemView.SectionHeader) item).getSection());
        } else {
            bindPublications(row, item.getItems());
        }
    }

    /**
     * One banner each: its picture (a BannerViewHolder, loaded from the service's image server by
     * ActionHandler kind 12) over its button ("Magazines (2)", the books without a count); a tap
     * opens the banner's filter.
     */
    private void bindBanners(LinearLayout row, List<BannerItem> banners) {
        row.removeAllViews();
        CompositeDisposable loads = (CompositeDisposable) row.getTag();
        if (loads == null) {
            loads = new CompositeDisposable();
            row.setTag(loads);
            subscription.add(loads);
        }
        loads.clear();
        Context context = row.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        for (BannerItem banner : banners) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            BannerViewHolder picture = new BannerViewHolder(new ImageView(context));
            cell.addView(picture.imageView, new LinearLayout.LayoutParams((int) (120 * density), (int) (60 * density)));
            loads.add(new HeaderLoader(viewModel.getService()).imageServer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionHandler(picture, banner), Throwable::printStackTrace));
            TextView button = text(context, banner.count > 0 ? banner.title + " (" + banner.count + ")" : banner.title);
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onFilterClick(banner, view);
                }
            });
            cell.addView(button);
            row.addView(cell);
        }
    }

    /** The section's title, and its "see all" link to the list of the section's filter. */
    private void bindHeader(LinearLayout row, HubSection section) {
        row.removeAllViews();
        TextView title = text(row.getContext(), section.title);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView all = text(row.getContext(), row.getContext().getString(com.icck.Elespectador.R.string.hub_section_all));
        all.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSectionSelected(section, null);
            }
        });
        row.addView(all);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setText(text);
        return view;
    }

    private void bindPublications(LinearLayout row, List<?> rowItems) {
        Context context = row.getContext();
        int width = cellWidth(context);
        // Reuse the row's thumbnails; add or drop some when the count differs (a header or banners
        // row reused here holds none).
        for (int i = row.getChildCount() - 1; i >= 0; i--) {
            if (!(row.getChildAt(i) instanceof ThumbnailView) || i >= rowItems.size()) {
                if (row.getChildAt(i) instanceof ThumbnailView) {
                    ((ThumbnailView) row.getChildAt(i)).recycle();
                }
                row.removeViewAt(i);
            }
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
                    width, width * 4 / 3,
                    newspaper.getShowTitle(), newspaper.getShowDate(), newspaper.getShowDownload(),
                    newspaper.getMonthYearDateFormat() ? "MMMM yyyy" : null));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        LinearLayout row = ((RowHolder) holder).row;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof ThumbnailView) {
                ((ThumbnailView) child).recycle();
            }
        }
    }
}
