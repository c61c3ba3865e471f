package app.publications.hub;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.view.LoadingStatusView;

import java.text.DateFormat;
import java.util.Locale;

/**
 * The rows of a publications list (PublicationsListView): one cell per title, issue (its cover; a tap opens
 * the issue, or the title's issues; its tools panel opens the title's details) or book (a tap opens
 * its details), a loading row while the next page comes (its binding, or a page shown while it shows, asks for it: {@link #loadMore};
 * the page's error with a retry when it failed). Issues lists ([haveIssues]) show each issue's date under its
 * title; the part of a title that matches the search term is set in bold.
 */
public final class HubAdapter extends ListAdapter<HubItemView<?>, RecyclerView.ViewHolder> {

    public static final DiffUtil.ItemCallback<HubItemView<?>> DIFF_CALLBACK = new DiffUtil.ItemCallback<HubItemView<?>>() {
        @Override
        public boolean areItemsTheSame(@NonNull HubItemView<?> oldItem, @NonNull HubItemView<?> newItem) {
            return oldItem.equalsByIds(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull HubItemView<?> oldItem, @NonNull HubItemView<?> newItem) {
            return oldItem.equals(newItem);
        }
    };

    public boolean haveIssues;
    public String searchTerm;
    public NewspaperFilter.Type filterType;
    public ViewMode mode = ViewMode.Grid;
    /** Asks for the next page when the loading row comes into sight (the books of the list). */
    public Runnable loadMore;
    /** The loading row's view as last bound; it is not bound again while it shows. */
    private android.view.View loaderRow;

    public HubAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        if (viewType == HubItemView.TYPE_LOADER) {
            // A wheel while the page comes; the page's error with its retry when it failed ({@link #showPageError}).
            LoadingStatusView progress = new LoadingStatusView(parent.getContext());
            progress.setPadding(padding, padding, padding, padding);
            progress.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progress) { };
        }
        // A cell: its cover, its title (and date), and the title's tools (its details).
        android.widget.LinearLayout cell = new android.widget.LinearLayout(parent.getContext());
        cell.setOrientation(android.widget.LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        android.widget.ImageView cover = new android.widget.ImageView(parent.getContext());
        cover.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        android.widget.LinearLayout.LayoutParams coverSize = new android.widget.LinearLayout.LayoutParams(padding * 8, padding * 10);
        coverSize.gravity = mode == ViewMode.Grid ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        coverSize.topMargin = padding;
        cell.addView(cover, coverSize);
        TextView text = new TextView(parent.getContext());
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(mode == ViewMode.Grid ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        cell.addView(text);
        app.dravino.rx.HostActivity host = (app.dravino.rx.HostActivity) app.navigation.ActivityUtils.getActivity(parent.getContext());
        cell.addView(new panels.ItemToolsPanel(parent.getContext(), host.getDialogRouter()));
        return new RecyclerView.ViewHolder(cell) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder.itemView instanceof android.widget.LinearLayout)) {
            // The loading row: the next page comes (once what showed the row has run to its end, so
            // the page's token is known).
            loaderRow = holder.itemView;
            ((LoadingStatusView) loaderRow).showLoading(null);
            if (loadMore != null) {
                holder.itemView.post(loadMore);
            }
            return;
        }
        android.widget.LinearLayout cell = (android.widget.LinearLayout) holder.itemView;
        HubItemView<?> row = getItem(position);
        StringBuilder text = new StringBuilder();
        CatalogItem title = null;
        for (HubItem item : row.getItems()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            if (item instanceof HubItem.Newspaper) {
                CatalogItem newspaper = ((HubItem.Newspaper) item).getNewspaper();
                title = newspaper;
                text.append(newspaper.title != null ? newspaper.title : newspaper.name);
                if (haveIssues && newspaper.issueDate != null) {
                    text.append('\n').append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(newspaper.issueDate));
                }
            } else if (item instanceof HubItem.Category) {
                text.append(((HubItem.Category) item).getCategory().name);
            } else if (item instanceof HubItem.NewspaperFilter) {
                text.append(((HubItem.NewspaperFilter) item).getFilter().title);
            } else if (item instanceof HubItem.SingleBook) {
                text.append(((HubItem.SingleBook) item).getBook().title);
            }
        }
        ((TextView) cell.getChildAt(1)).setText(highlight(text.toString()));
        // A title or an issue: a tap opens the issue (in a list of issues) or the title's issues, as
        // its thumbnail does (PublicationCell); its tools open its details.
        final CatalogItem opened = row.getItems().size() == 1 ? title : null;
        // Its cover, as its thumbnail shows it (the other cells have none).
        android.widget.ImageView cover = (android.widget.ImageView) cell.getChildAt(0);
        String coverUrl = com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView.coverUrl(opened, cover.getLayoutParams().height);
        cover.setVisibility(coverUrl != null ? android.view.View.VISIBLE : android.view.View.GONE);
        if (coverUrl != null) {
            com.bumptech.glide.Glide.with(cover).load(coverUrl).into(cover);
        } else {
            com.bumptech.glide.Glide.with(cover).clear(cover);
        }
        cell.setOnClickListener(opened == null ? null : view -> new app.cells.PublicationCell(opened, null, "list", 0, 0,
                true, haveIssues, false, null).onOpen(view.getContext(), view, haveIssues));
        // A book: a tap opens its details.
        if (row.getItems().size() == 1 && row.getItems().get(0) instanceof HubItem.SingleBook) {
            final com.evsanor.dravino.android.core.catalog.books.model.Book book = ((HubItem.SingleBook) row.getItems().get(0)).getBook();
            cell.setOnClickListener(view -> {
                android.os.Bundle args = new android.os.Bundle();
                args.putSerializable("BookDetailsViewController.Book", book);
                app.injection.AppContext.getComponent().getNavigator().showBookDetails(
                        ((app.dravino.rx.HostActivity) app.navigation.ActivityUtils.getActivity(view.getContext())).getDialogRouter(), args);
            });
        }
        ((panels.ItemToolsPanel) cell.getChildAt(2)).bind(opened, null);
    }

    /**
     * A page has shown: a loading row that showed before it and is still the last row is not bound
     * again, so the next page is asked here, until the server's list ends (no loading row).
     */
    @Override
    public void onCurrentListChanged(@NonNull java.util.List<HubItemView<?>> previous, @NonNull java.util.List<HubItemView<?>> current) {
        if (loadMore != null && loaderRow != null && loaderRow.isAttachedToWindow() && !current.isEmpty()
                && current.get(current.size() - 1).getType() == HubItemView.TYPE_LOADER) {
            loaderRow.post(loadMore);
        }
    }

    /** The next page failed (message): the loading row says so instead of its wheel, and its button asks for the page again. */
    public void showPageError(String message) {
        LoadingStatusView row = (LoadingStatusView) loaderRow;
        if (row != null && loadMore != null) {
            row.showError(message, true);
            row.getButton().setOnClickListener(button -> {
                row.showLoading(null);
                loadMore.run();
            });
        }
    }

    /** The first match of the search term (case-insensitive) in bold. */
    private CharSequence highlight(String text) {
        String term = searchTerm;
        if (term == null || term.isEmpty()) {
            return text;
        }
        int start = text.toLowerCase(Locale.ROOT).indexOf(term.toLowerCase(Locale.ROOT));
        if (start < 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
