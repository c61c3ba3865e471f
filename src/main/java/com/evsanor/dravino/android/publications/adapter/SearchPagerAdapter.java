/*
 * A pager adapter that shows one page per search-result section. The sections set decides which
 * pages exist and their order. getItemViewType turns a position into the section's ordinal,
 * onCreateViewHolder builds the matching results view, and onBindViewHolder hands it the lifecycle
 * owner and view model. The constructor picks the starting sections from the show flags and
 * subscribes to the view model's result streams for the shown kinds, giving each observer this
 * adapter. updateSections then adds or removes pages as results become empty or non-empty, unless
 * empty sections are kept.
 */
package com.evsanor.dravino.android.publications.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import books.BookRepository;

import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;
import com.evsanor.dravino.android.publications.view.SearchResultsBooksView;
import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView;
import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView;

import app.books.open.OpenBookHelper;

import com.evsanor.dravino.android.oem.Main;

import app.publications.hub.SearchResultsObserver;
import app.publications.hub.SectionSelectionListener;

import com.evsanor.dravino.android.core.utils.Logger;

import app.dispatch3.LiveDataObserver;
import app.dispatch3.ResultDispatcher;

import app.publications.ui.BooksLayoutAction;
import app.publications.ui.PublicationsLayoutAction;
import app.publications.ui.SearchInterestsClickHandler;

import app.callbacks2.ArticleSearchViewModel;

import app.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Main context;
    public final Router router;

    public final LifecycleOwner lifecycleOwner;
    public final ArticleSearchViewModel viewModel;
    public final SectionSelectionListener articleFilter;

    public final OpenBookHelper booksInfo;
    public final BookRepository bookFilter;

    public final boolean showPublications;
    public final boolean showArticles;
    public final boolean showInterests;
    public final boolean showBooks;
    public final boolean showEmptySections;

    /**
     * Sorted by enum ordinal, not by insertion, so pages always follow the order All,
     * Publications, Books, Articles, Interests, and a position is an index into that order.
     */
    public final TreeSet<ResultsSection> sections;

    public SearchPagerAdapter(Main context, Router router, LifecycleOwner lifecycleOwner, ArticleSearchViewModel viewModel, SectionSelectionListener articleFilter, boolean showAll, boolean showPublications, boolean showArticles, boolean showInterests, boolean showBooks, OpenBookHelper booksInfo, BookRepository bookFilter, boolean showEmptySections, int defaults) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "viewLifecycleOwner");
        // Bit 12 of the default-argument mask marks showEmptySections as omitted, which then means true
        boolean emptySectionsShown = (defaults & 0x1000) != 0 ? true : showEmptySections;
        this.context = context;
        this.router = router;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.articleFilter = articleFilter;
        this.showPublications = showPublications;
        this.showArticles = showArticles;
        this.showInterests = showInterests;
        this.showBooks = showBooks;
        this.booksInfo = booksInfo;
        this.bookFilter = bookFilter;
        this.showEmptySections = emptySectionsShown;
        this.sections = new TreeSet<>();
        // All depends on showAll alone, and no result stream is observed for it.
        if (showAll) {
            sections.add(ResultsSection.All);
        }
        if (showPublications) {
            sections.add(ResultsSection.Publications);
        }
        if (showArticles) {
            sections.add(ResultsSection.Articles);
        }
        if (showInterests) {
            sections.add(ResultsSection.Interests);
        }
        if (showBooks) {
            sections.add(ResultsSection.Books);
        }
        // Observers are tied to lifecycleOwner, so LiveData delivers results only while it is
        // active and drops them once it is destroyed. Articles and books share the
        // SearchResultsObserver class and are told apart by its second argument.
        if (showArticles) {
            viewModel.articleResults.observe(lifecycleOwner, new SearchResultsObserver(this, 0));
        }
        if (showPublications) {
            viewModel.publicationResults.observe(lifecycleOwner, new ResultDispatcher(this));
        }
        if (showInterests) {
            viewModel.interestResults.observe(lifecycleOwner, new LiveDataObserver(this));
        }
        if (showBooks) {
            viewModel.bookResults.observe(lifecycleOwner, new SearchResultsObserver(this, 1));
        }
    }

    /**
     * Declaration order sets each ordinal, which serves as the view type and as the sorting key of
     * sections.
     */
    public enum ResultsSection {
        All,
        Publications,
        Books,
        Articles,
        Interests
    }

    /**
     * Keeps the pages in step with one section's results and does nothing when empty sections are
     * kept. Empty or null items remove the section's page unless it is the selected section, and
     * non-empty items add it back if it is missing. For example, with {All, Publications,
     * Articles}, empty article results remove index 2 and notify removal at 2. Later book results
     * add Books, which sorts to index 2 of {All, Publications, Books, Articles}, so insertion is
     * notified at 2.
     */
    public final void updateSections(List<?> items, ResultsSection section) {
        boolean isEmpty;
        if (showEmptySections) return;

        if (items != null && !items.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            if (viewModel.selectedSection.getValue() == section) return;

            // The index is read before removal, because once the section is removed it can no
            // longer be found; -1 means the page is already gone.
            int index = CollectionsKt.indexOf(sections, section);
            if (index >= 0) {
                sections.remove(section);
                notifyItemRemoved(index);
            }
        } else {
            if (sections.contains(section)) return;

            sections.add(section);
            // Here the index is read after adding, to get the position where the sorted set placed
            // the new section.
            notifyItemInserted(CollectionsKt.indexOf(sections, section));
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Copies the set to a list on every call to reach the position; onCreateViewHolder maps
        // the returned ordinal back to a section.
        return CollectionsKt.toList(sections).get(position).ordinal();
    }

    /**
     * Dispatches on the view's class rather than on the view type, so the All and Articles pages,
     * which share the articles view, take the same branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        if (itemView instanceof SearchResultsPublicationsView) {
            SearchResultsPublicationsView view = (SearchResultsPublicationsView) itemView;
            LifecycleOwner owner = lifecycleOwner;
            ArticleSearchViewModel model = viewModel;
            Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(model, "viewModel");
            // The view holds the view model only weakly, so the view does not keep it alive.
            view.viewModelRef = new WeakReference<>(model);
            RecyclerView itemsRecycler = view.itemsRecycler;
            // itemsRecycler must be set by the view before binding, or an uninitialized-property
            // error is thrown.
            if (itemsRecycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
                throw null;
            }
            itemsRecycler.getAdapter();
            // The rest of the setup waits until the view has been laid out, through the action
            // given to doOnLayout.
            ViewUtils.doOnLayout(view, new PublicationsLayoutAction(view, owner, model));
        } else if (itemView instanceof SearchResultsArticlesView) {
            ((SearchResultsArticlesView) itemView).bind(lifecycleOwner, viewModel, articleFilter);
        } else if (itemView instanceof SearchResultsInterestsView) {
            SearchResultsInterestsView view = (SearchResultsInterestsView) itemView;
            LifecycleOwner owner = lifecycleOwner;
            ArticleSearchViewModel model = viewModel;
            Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(model, "viewModel");
            // As with publications and books, the interests setup starts only after layout.
            ViewUtils.doOnLayout(view, new SearchInterestsClickHandler(view, owner, model));
        } else if (itemView instanceof SearchResultsBooksView) {
            SearchResultsBooksView view = (SearchResultsBooksView) itemView;
            LifecycleOwner owner = lifecycleOwner;
            ArticleSearchViewModel model = viewModel;
            Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(model, "viewModel");
            view.viewModelRef = new WeakReference<>(model);
            RecyclerView itemsRecycler = view.itemsRecycler;
            if (itemsRecycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
                throw null;
            }
            itemsRecycler.getAdapter();
            ViewUtils.doOnLayout(view, new BooksLayoutAction(view, owner, model));
        } else {
            // Reached for the plain placeholder View made for an unknown view type; it is logged
            // and left unbound rather than throwing.
            Logger.error("SearchPagerAdapter", Intrinsics.stringPlus("Bind unknown view type: ", itemView.getClass().getSimpleName()));
        }
    }

    /**
     * viewType is an ordinal from getItemViewType. Each section gets its own view class, except
     * that All and Articles share one and differ only in setShowingAllResults.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view;
        if (viewType == ResultsSection.Publications.ordinal()) {
            SearchResultsPublicationsView searchResultsPublicationsView = new SearchResultsPublicationsView((Context) context);
            searchResultsPublicationsView.setBottomOffset(searchResultsPublicationsView.getContext().getResources().getDimensionPixelOffset(R.dimen.footer_button_container_height));
            view = searchResultsPublicationsView;
        } else if (viewType == ResultsSection.All.ordinal()) {
            SearchResultsArticlesView searchResultsArticlesView = new SearchResultsArticlesView(context);
            searchResultsArticlesView.setShowingAllResults(true);
            searchResultsArticlesView.setCurrentRouter(router);
            view = searchResultsArticlesView;
        } else if (viewType == ResultsSection.Articles.ordinal()) {
            SearchResultsArticlesView searchResultsArticlesView = new SearchResultsArticlesView(context);
            searchResultsArticlesView.setShowingAllResults(false);
            searchResultsArticlesView.setCurrentRouter(router);
            view = searchResultsArticlesView;
        } else if (viewType == ResultsSection.Interests.ordinal()) {
            view = new SearchResultsInterestsView(context);
        } else if (viewType == ResultsSection.Books.ordinal()) {
            SearchResultsBooksView searchResultsBooksView = new SearchResultsBooksView((Context) context, booksInfo, bookFilter);
            Resources resources = searchResultsBooksView.getContext().getResources();
            // Only the books page also gets a top offset, taken from the section-spacing
            // dimension.
            searchResultsBooksView.setTopOffset(resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing));
            searchResultsBooksView.setBottomOffset(resources.getDimensionPixelOffset(R.dimen.footer_button_container_height));
            view = searchResultsBooksView;
        } else {
            Logger.error("SearchPagerAdapter", Intrinsics.stringPlus("Create unknown view type: ", viewType));
            // An empty View still lets the method return a holder; onBindViewHolder then logs it
            // as unknown.
            view = new View(parent.getContext());
        }
        // -1 is MATCH_PARENT in both directions, so each page fills the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new ResultsViewHolder(view);
    }
}
