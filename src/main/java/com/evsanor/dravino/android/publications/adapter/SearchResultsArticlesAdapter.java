package com.evsanor.dravino.android.publications.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.SortingOrder;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.ArticleSearchViewModel;
import app.injection.AppComponent;
import app.injection.AppContext;
import app.social.PlaceholderViewHolder;
import app.social.SearchBlockHolderFactory;
import app.ui.Dimens;
import app.ui.ThemeAttrUtils;
import app.ui.callbacks.ServiceLocator;
import app.ui.click2.ClickHandler;
import articlemodels.ArticleActionListener;
import feed.ArticleItem;
import feeditems.ArticleSections;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import layout.ArticleLayoutManager;
import viewmodel.EmptyViewModel;
import viewmodel.FeedItemViewModel;
import viewmodel.LoadingViewModel;

/**
 * The rows of the article results page of the search (SearchResultsArticlesView): in "all results"
 * mode ({@link #showAll}) the headers of the other sections found (publications, books, interests:
 * a section row and a "see all" row each) come first; then the articles found, a loading row while
 * the next page loads, and, in "all results" mode, a "see all" row that opens the articles page;
 * on the articles page the articles found are headed by their sorting row (a spinner of the
 * {@link SortingOption}s). The search observers (SearchArticlesObserver, SearchInterestsObserver,
 * ObserverDispatcher 8) edit {@link #items} and report the changes themselves; the loading and
 * "see all" rows are kept here, after the items. The search's own holders
 * ({@link SearchBlockHolderFactory}: article cards, section headers, loading rows) show the rows,
 * bound as the feeds bind them (in the search mode); the "see all" and sorting rows are this
 * adapter's own.
 */
public class SearchResultsArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** An order the articles found can be sorted in, as the sorting spinner lists it (its label). */
    public static final class SortingOption {
        public final com.evsanor.dravino.android.core.net.SortingOrder sortOrder;
        public final String label;

        public SortingOption(com.evsanor.dravino.android.core.net.SortingOrder sortOrder, String label) {
            this.sortOrder = sortOrder;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /** View types of this adapter's own rows, out of the way of the search holders' types. */
    public static final int TYPE_PLACEHOLDER = 1001;
    public static final int TYPE_INTERESTS_HEADER = 1002;
    public static final int TYPE_BOOKS_HEADER = 1003;
    public static final int TYPE_FOOTER = 1004;
    public static final int TYPE_SORTING = 1005;
    /** The search holders' row telling that the search found nothing (SearchNothingViewHolder). */
    public static final int TYPE_NOTHING_FOUND = 5;

    public final List<FeedItemViewModel> items = new ArrayList<>();
    /** Rows of the section headers among {@link #items} (the rows that are no results). */
    public int extraItemCount;
    /** "All results" mode: the other sections' headers and the "see all" row are shown. */
    public final boolean showAll;
    /** Set while the observers reset the rows. */
    public boolean isUpdating;
    /** The search has no more pages. */
    public boolean endReached;
    public WeakReference<ArticleSearchViewModel> viewModelRef = new WeakReference<>(null);
    /** Hears the "see all" row and the rows' articles. */
    public WeakReference<ArticleActionListener> listenerReference = new WeakReference<>(null);
    /** Makes the rows' holders: phone or tablet article cards. */
    public final SearchBlockHolderFactory holderFactory = new SearchBlockHolderFactory(Dimens.isTablet());
    /** The feeds' article layout, which the article cards are bound with. */
    public final ArticleLayoutManager layoutManager = AppContext.getInstance().appComponent.articleLayoutManagerProvider.get();
    /** Run after the publications header rows were inserted (ObserverDispatcher 8). */
    public Function0<Unit> onItemsInserted;

    private boolean loadingVisible;
    private boolean footerVisible;

    public SearchResultsArticlesAdapter(boolean showAll) {
        this.showAll = showAll;
        if (!showAll) {
            // The observers report the articles they list; the sorting row then heads them. This
            // observer is registered before the list's own, so the list hears each change before
            // the sorting row's that follows it.
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshSorting();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    refreshSorting();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    refreshSorting();
                }
            });
        }
    }

    /** The sorting row heads the articles page's rows while articles are listed. */
    private void refreshSorting() {
        boolean shown = !items.isEmpty() && items.get(0).item instanceof SortingRow;
        boolean listed = !getArticleItems().isEmpty();
        if (listed && !shown) {
            items.add(0, new FeedItemViewModel(new SortingRow()));
            notifyItemInserted(0);
        } else if (!listed && shown) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    // ---- rows kept here

    /** Rows of the loading row (0 or 1), which follows the items. */
    public int getLoadingItemCount() {
        return loadingVisible ? 1 : 0;
    }

    /**
     * Shows or hides the loading row. Showing it is reported by the caller (with the rows it
     * inserts); hiding it is reported here.
     */
    public void setLoadingItemVisible(boolean visible) {
        if (loadingVisible == visible) {
            return;
        }
        loadingVisible = visible;
        if (!visible) {
            notifyItemRemoved(items.size());
        }
        refreshFooter();
    }

    /** Hides the loading row and drops the loading placeholders among the items. */
    public void removeLoadingItem() {
        setLoadingItemVisible(false);
        removeRows(LoadingViewModel.class);
    }

    /** The search's pages are loaded: the loading row goes. */
    public void finishLoading() {
        setLoadingItemVisible(false);
    }

    /** More pages can be asked for: the list has not ended and no next page is loading. */
    public boolean canLoadMore() {
        return !endReached && !pageLoading();
    }

    /** A next page of the articles is loading (ArticleSearchViewModel.loadMoreArticles): it goes after the articles shown. */
    private boolean pageLoading() {
        ArticleSearchViewModel viewModel = viewModelRef.get();
        return viewModel != null && viewModel.articlesPageLoading;
    }

    /** Shows the loading row after the items again (more pages may follow) and reports it. */
    public void showLoadingItem() {
        if (!loadingVisible) {
            loadingVisible = true;
            notifyItemInserted(items.size());
            refreshFooter();
        }
    }

    /**
     * Shows the "see all" row at the end in "all results" mode when articles are listed and none
     * is loading; hides it otherwise.
     */
    public void refreshFooter() {
        boolean visible = showAll && !loadingVisible && !getArticleItems().isEmpty();
        if (visible == footerVisible) {
            return;
        }
        footerVisible = visible;
        int position = items.size() + getLoadingItemCount();
        if (visible) {
            notifyItemInserted(position);
        } else {
            notifyItemRemoved(position);
        }
    }

    // ---- the items

    /**
     * Drops the transient rows (loading placeholders, the empty row) and the articles shown before a
     * result is applied (a result holds all the articles of its query found so far; a next page's
     * result is appended to them, which stay); the sections' header rows stay. The "see all" row
     * goes with the articles.
     */
    public void resetItems() {
        boolean changed = removeRowsSilently(LoadingViewModel.class) | removeRowsSilently(EmptyViewModel.class);
        if (!pageLoading()) {
            for (Iterator<FeedItemViewModel> it = items.iterator(); it.hasNext(); ) {
                FeedItemViewModel row = it.next();
                if (row.item != null && !isHeaderRow(row)) {
                    it.remove();
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        refreshFooter();
    }

    /** A result is for the article search's own query, whatever the books found (any result when the search is gone). */
    public boolean shouldApplyResult(ArticlesSearchResult result) {
        if (result == null) {
            return false;
        }
        ArticleSearchViewModel viewModel = viewModelRef.get();
        return viewModel == null || TextUtils.equals(result.getQuery(), viewModel.searchParams.query);
    }

    /** Rows of article items. */
    public List<FeedItemViewModel> toFeedItems(List<ArticleItem> articleItems) {
        List<FeedItemViewModel> rows = new ArrayList<>(articleItems.size());
        for (ArticleItem item : articleItems) {
            rows.add(new FeedItemViewModel(item));
        }
        return rows;
    }

    /** The article items listed (the rows that are no headers). */
    public List<ArticleItem> getArticleItems() {
        List<ArticleItem> result = new ArrayList<>();
        for (FeedItemViewModel row : items) {
            if (row.item != null && !isHeaderRow(row)) {
                result.add(row.item);
            }
        }
        return result;
    }

    /** The publications header rows (the section row and its "see all" row) are listed. */
    public boolean hasSearchHeader() {
        for (FeedItemViewModel row : items) {
            if (isSection(row, ArticleSections.SectionType.SEARCH_PUBLICATIONS)) {
                return true;
            }
        }
        return false;
    }

    /** No publications to show (ObserverDispatcher 8): their header rows go and the empty state is updated. */
    public void showStatus() {
        removeSection(ArticleSections.SectionType.SEARCH_PUBLICATIONS, SearchResultsArticlesView.Placeholder.class);
        updateEmptyState();
    }

    /**
     * An empty row shows when the search ended with nothing to list; it goes once something is listed.
     * On the All page none shows: the page's status (SearchResultsArticlesView), over the list while no
     * article is listed, says that nothing was found, whichever answer came last.
     */
    public void updateEmptyState() {
        boolean hasEmptyRow = false;
        for (FeedItemViewModel row : items) {
            hasEmptyRow |= row instanceof EmptyViewModel;
        }
        boolean empty = !showAll && endReached && !loadingVisible && extraItemCount == 0 && getArticleItems().isEmpty();
        if (empty && !hasEmptyRow) {
            items.add(new EmptyViewModel());
            notifyItemInserted(items.size() - 1);
        } else if (!empty && hasEmptyRow) {
            removeRows(EmptyViewModel.class);
        }
    }

    public void clearInterestSection() {
        removeSection(ArticleSections.SectionType.SEARCH_INTERESTS, SearchResultsArticlesView.InterestsHeader.class);
    }

    public void clearBookSection() {
        removeSection(ArticleSections.SectionType.SEARCH_BOOKS, SearchResultsArticlesView.BooksHeader.class);
    }

    public boolean isInterestItem(FeedItemViewModel row) {
        return isSection(row, ArticleSections.SectionType.SEARCH_INTERESTS);
    }

    public boolean isInterestsFooterItem(FeedItemViewModel row) {
        return row != null && row.item instanceof SearchResultsArticlesView.InterestsHeader;
    }

    public boolean isBooksSectionItem(FeedItemViewModel row) {
        return isSection(row, ArticleSections.SectionType.SEARCH_BOOKS);
    }

    public boolean isBooksHeaderItem(FeedItemViewModel row) {
        return row != null && row.item instanceof SearchResultsArticlesView.BooksHeader;
    }

    private static boolean isSection(FeedItemViewModel row, ArticleSections.SectionType type) {
        return row != null && row.item instanceof ArticleSections && ((ArticleSections) row.item).sectionType == type;
    }

    private static boolean isHeaderRow(FeedItemViewModel row) {
        return row.item instanceof ArticleSections
                || row.item instanceof SearchResultsArticlesView.Placeholder
                || row.item instanceof SearchResultsArticlesView.InterestsHeader
                || row.item instanceof SearchResultsArticlesView.BooksHeader
                || row.item instanceof SortingRow;
    }

    /** Removes a section's row and its "see all" row, counting them off {@link #extraItemCount}. */
    private void removeSection(ArticleSections.SectionType type, Class<? extends ArticleItem> headerClass) {
        int removed = 0;
        for (Iterator<FeedItemViewModel> it = items.iterator(); it.hasNext(); ) {
            FeedItemViewModel row = it.next();
            if (isSection(row, type) || headerClass.isInstance(row.item)) {
                it.remove();
                removed++;
            }
        }
        if (removed > 0) {
            extraItemCount = Math.max(0, extraItemCount - removed);
            notifyDataSetChanged();
            refreshFooter();
        }
    }

    private void removeRows(Class<? extends FeedItemViewModel> rowClass) {
        if (removeRowsSilently(rowClass)) {
            notifyDataSetChanged();
        }
    }

    private boolean removeRowsSilently(Class<? extends FeedItemViewModel> rowClass) {
        boolean removed = false;
        for (Iterator<FeedItemViewModel> it = items.iterator(); it.hasNext(); ) {
            // The exact class: the empty row (EmptyViewModel) is a kind of loading row, and stays when the loading rows go.
            if (it.next().getClass() == rowClass) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    // ---- RecyclerView

    @Override
    public int getItemCount() {
        return items.size() + getLoadingItemCount() + (footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return position == items.size() && loadingVisible ? LoadingViewModel.VIEW_TYPE : TYPE_FOOTER;
        }
        FeedItemViewModel row = items.get(position);
        // The empty row (EmptyViewModel): the search found nothing.
        return row instanceof EmptyViewModel ? TYPE_NOTHING_FOUND : row.getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SORTING:
                return new RowHolder(ThemeAttrUtils.getLayoutInflater(parent).inflate(R.layout.sorting_item, parent, false));
            case TYPE_FOOTER:
            case TYPE_PLACEHOLDER:
            case TYPE_INTERESTS_HEADER:
            case TYPE_BOOKS_HEADER:
                int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setPadding(padding, padding / 2, padding, padding / 2);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RowHolder(text);
            default:
                return holderFactory.createViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SORTING:
                bindSorting(holder.itemView);
                return;
            case TYPE_FOOTER:
                ((TextView) holder.itemView).setText(R.string.search_results_see_all);
                holder.itemView.setOnClickListener(new ClickHandler(this));
                return;
            case TYPE_PLACEHOLDER:
                bindSeeAll((TextView) holder.itemView, SearchPagerAdapter.ResultsSection.Publications);
                return;
            case TYPE_INTERESTS_HEADER:
                bindSeeAll((TextView) holder.itemView, SearchPagerAdapter.ResultsSection.Interests);
                return;
            case TYPE_BOOKS_HEADER:
                bindSeeAll((TextView) holder.itemView, SearchPagerAdapter.ResultsSection.Books);
                return;
            default:
                break;
        }
        if (position == items.size() && canLoadMore()) {
            // The loading row is reached: the next page of the articles is asked, once this layout is over.
            ArticleSearchViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                holder.itemView.post(() -> viewModel.loadMoreArticles(getArticleItems()));
            }
        }
        ArticleItem item = position < items.size() ? items.get(position).item : null;
        if (item instanceof ArticleSections && ((ArticleSections) item).title == null) {
            ((ArticleSections) item).title = holder.itemView.getContext().getString(sectionTitle(((ArticleSections) item).sectionType));
        }
        // As the feeds bind their rows (app.feed2.FeedAdapter): a row with an item, with a service.
        Service service = ServiceLocator.getCurrent();
        ArticleActionListener listener = listenerReference.get();
        if (service != null && item != null && listener != null) {
            ((PlaceholderViewHolder) holder).bind(service, item, listener, null, layoutManager, SmartFlowPresenter.Mode.Search);
        }
    }

    /**
     * The sorting row: a spinner of the orders the articles can be found in, showing the search's
     * order; a pick searches again in it (SortingSpinnerListener).
     */
    private void bindSorting(View row) {
        Spinner spinner = row.findViewById(R.id.publications_sorting_spinner);
        // A row bound before keeps its spinner: a new adapter would drop the pick it is about to report.
        if (spinner.getAdapter() instanceof SortingArrayAdapter) {
            return;
        }
        Context context = row.getContext();
        List<SortingOption> options = Arrays.asList(
                new SortingOption(SortingOrder.Relevance, context.getString(R.string.most_relevant)),
                new SortingOption(SortingOrder.Date, context.getString(R.string.most_recently_published)));
        ArticleSearchViewModel viewModel = viewModelRef.get();
        Ref.IntRef selected = new Ref.IntRef();
        for (int i = 0; viewModel != null && i < options.size(); i++) {
            if (options.get(i).sortOrder == viewModel.search.sortingOrder) {
                selected.element = i;
            }
        }
        SortingArrayAdapter adapter = new SortingArrayAdapter(selected, options, context, R.layout.sorting_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected.element, false);
        spinner.setOnItemSelectedListener(new SortingSpinnerListener(adapter, selected, this));
    }

    /** A "see all" row of a section: it selects that section's page of the search. */
    private void bindSeeAll(TextView text, SearchPagerAdapter.ResultsSection section) {
        text.setText(R.string.search_results_see_all);
        text.setOnClickListener(v -> {
            ArticleSearchViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModel.selectedSection.setValue(section);
            }
        });
    }

    private static int sectionTitle(ArticleSections.SectionType type) {
        switch (type) {
            case SEARCH_INTERESTS:
                return R.string.search_results_interests;
            case SEARCH_BOOKS:
                return R.string.search_results_books;
            default:
                return R.string.search_results_publications;
        }
    }

    /** The row heading the articles found on the articles page: their sorting. */
    public static final class SortingRow implements ArticleItem {
        @Override
        public long getItemId() {
            return TYPE_SORTING;
        }

        @Override
        public int getItemType() {
            return TYPE_SORTING;
        }

        @Override
        public String getItemKey() {
            return null;
        }
    }

    /** A row of this adapter's own (a "see all" or the sorting row). */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
