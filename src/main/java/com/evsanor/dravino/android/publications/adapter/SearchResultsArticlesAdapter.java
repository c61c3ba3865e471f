package com.evsanor.dravino.android.publications.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;
import com.icck.Elespectador.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.articles.Article;
import app.callbacks2.ArticleSearchViewModel;
import app.injection.AppContext;
import app.ui.click2.ClickHandler;
import articlemodels.ArticleActionListener;
import feed.ArticleCard;
import feed.ArticleItem;
import feeditems.ArticleSections;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import viewmodel.EmptyViewModel;
import viewmodel.FeedItemViewModel;
import viewmodel.LoadingViewModel;

/**
 * The rows of the article results page of the search (SearchResultsArticlesView): in "all results"
 * mode ({@link #showAll}) the headers of the other sections found (publications, books, interests:
 * a section row and a "see all" row each) come first; then the articles found, a loading row while
 * the next page loads, and, in "all results" mode, a "see all" row that opens the articles page.
 * The search observers (SearchArticlesObserver, SearchInterestsObserver, ObserverDispatcher 8) edit
 * {@link #items} and report the changes themselves; the loading and "see all" rows are kept here,
 * after the items.
 */
public class SearchResultsArticlesAdapter extends RecyclerView.Adapter<SearchResultsArticlesAdapter.RowHolder> {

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

    /** View types of the rows that have no item type of their own. */
    public static final int TYPE_PLACEHOLDER = 101;
    public static final int TYPE_INTERESTS_HEADER = 102;
    public static final int TYPE_BOOKS_HEADER = 103;
    public static final int TYPE_FOOTER = 104;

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
    /** Hears the "see all" row. */
    public WeakReference<ArticleActionListener> listenerReference = new WeakReference<>(null);
    /** Run after the publications header rows were inserted (ObserverDispatcher 8). */
    public Function0<Unit> onItemsInserted;

    private boolean loadingVisible;
    private boolean footerVisible;

    public SearchResultsArticlesAdapter(boolean showAll) {
        this.showAll = showAll;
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

    /** More pages can be asked for. */
    public boolean canLoadMore() {
        return !endReached;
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
     * result is applied (a result holds all the articles of its query found so far); the sections'
     * header rows stay.
     */
    public void resetItems() {
        boolean changed = removeRowsSilently(LoadingViewModel.class) | removeRowsSilently(EmptyViewModel.class);
        for (Iterator<FeedItemViewModel> it = items.iterator(); it.hasNext(); ) {
            FeedItemViewModel row = it.next();
            if (row.item != null && !isHeaderRow(row)) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /** A result is for the query the search shows now (any result when the search is gone). */
    public boolean shouldApplyResult(ArticlesSearchResult result) {
        if (result == null) {
            return false;
        }
        ArticleSearchViewModel viewModel = viewModelRef.get();
        return viewModel == null || TextUtils.equals(result.getQuery(), viewModel.getSearchQuery());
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

    /** An empty row shows when the search ended with nothing to list; it goes once something is listed. */
    public void updateEmptyState() {
        boolean hasEmptyRow = false;
        for (FeedItemViewModel row : items) {
            hasEmptyRow |= row instanceof EmptyViewModel;
        }
        boolean empty = endReached && !loadingVisible && extraItemCount == 0 && getArticleItems().isEmpty();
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
                || row.item instanceof SearchResultsArticlesView.BooksHeader;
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
        if (row.item instanceof SearchResultsArticlesView.Placeholder) {
            return TYPE_PLACEHOLDER;
        } else if (row.item instanceof SearchResultsArticlesView.InterestsHeader) {
            return TYPE_INTERESTS_HEADER;
        } else if (row.item instanceof SearchResultsArticlesView.BooksHeader) {
            return TYPE_BOOKS_HEADER;
        }
        return row.getViewType();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == LoadingViewModel.VIEW_TYPE) {
            view = new ProgressBar(parent.getContext());
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            view = text;
        }
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        if (!(holder.itemView instanceof TextView)) {
            return;
        }
        TextView text = (TextView) holder.itemView;
        text.setOnClickListener(null);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_FOOTER:
                text.setText(R.string.search_results_see_all);
                text.setOnClickListener(new ClickHandler(this));
                return;
            case TYPE_PLACEHOLDER:
                bindSeeAll(text, SearchPagerAdapter.ResultsSection.Publications);
                return;
            case TYPE_INTERESTS_HEADER:
                bindSeeAll(text, SearchPagerAdapter.ResultsSection.Interests);
                return;
            case TYPE_BOOKS_HEADER:
                bindSeeAll(text, SearchPagerAdapter.ResultsSection.Books);
                return;
            case EmptyViewModel.VIEW_TYPE:
                text.setText(R.string.search_results_no_articles);
                return;
            default:
                break;
        }
        ArticleItem item = items.get(position).item;
        if (item instanceof ArticleSections) {
            text.setText(sectionTitle(((ArticleSections) item).sectionType));
        } else if (item instanceof ArticleCard) {
            Article article = ((ArticleCard) item).article;
            text.setText(article.getTitle() != null ? article.getTitle().text : null);
            text.setOnClickListener(v -> AppContext.getInstance().getRouter().openArticles(Collections.singletonList(article)));
        } else {
            text.setText(null);
        }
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

    /** A row of the list. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
