/*
 * Lists publication search results from a ListAdapter of HubItemView rows: an optional sorting
 * header, publication thumbnails, and a loading footer appended while loadingFooterVisible is set.
 * The sorting header wires a spinner to the ArticleSearchViewModel through a shared selected index
 * and a weak reference. Publication rows bind a SearchPublicationCell sized to the screen. Binding
 * a row near the end starts the next page directly on the view model's PublicationsSearchLoader,
 * marking its result as loading and querying SearchService with the current list size as offset.
 */
package app.publications.hub;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import app.callbacks2.ArticleSearchViewModel;
import app.catalog2.CatalogTaskMapper;
import app.callbacks5.TaggedCallback;
import app.content.PublicationsSearchLoader;
import app.content.SearchErrorHandler;
import com.evsanor.dravino.android.core.Resource;
import app.search.SearchService;
import app.ui.ThemeAttrUtils;
import kotlin.jvm.internal.Ref;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Adapter to display Publications search results.
 */
public final class SearchResultsPublicationsAdapter extends ListAdapter<HubItemView<?>, SortingViewHolder> {

    /**
     * Same-id rows are the same item; only full equality counts as unchanged content.
     */
    public static final DiffUtil.ItemCallback<HubItemView<?>> DIFF_CALLBACK = new DiffUtil.ItemCallback<HubItemView<?>>() {
        @Override
        public boolean areContentsTheSame(HubItemView<?> oldItem, HubItemView<?> newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(HubItemView<?> oldItem, HubItemView<?> newItem) {
            return oldItem.equalsByIds(newItem);
        }
    };

    public final Point screenSize;
    public final boolean matchHeight;
    public final CompositeDisposable subscription;
    public final LifecycleOwner lifecycleOwner;
    public final ArticleSearchViewModel viewModel;
    /**
     * Rows within half this distance of the end start the next page load.
     */
    public final int prefetchDistance;

    /**
     * Counts the footer row. It starts true and also gates the load-more step in onBindViewHolder.
     */
    public boolean loadingFooterVisible;

    @Override
    public final HubItemView<?> getItem(final int n) {
        return (n < super.getItemCount()) ? getCurrentList().get(n) : null;
    }

    /** Shows [items] (null: nothing); the list is diffed against the shown one. */
    public final void setItems(final List<? extends HubItemView<?>> items) {
        // Copying gives ListAdapter a new list reference, because submitList ignores a list
        // identical to the current one, so a mutated and resubmitted list still gets diffed.
        submitList(items == null ? null : new java.util.ArrayList<HubItemView<?>>(items));
    }

    public final void setLoadingFooterVisible(final boolean c) {
        final boolean loadingFooterVisible = this.loadingFooterVisible;
        this.loadingFooterVisible = c;
        if (loadingFooterVisible != c) {
            if (loadingFooterVisible) {
                // The footer index is the list size: with 8 items it is removed from or inserted
                // at position 8.
                this.notifyItemRemoved(super.getItemCount());
            }
            else {
                this.notifyItemInserted(super.getItemCount());
            }
        }
    }

    @Override
    public final int getItemCount() {
        final int itemCount = super.getItemCount();
        // 8 items plus a shown footer give 9, while an empty list gives 0 with no footer.
        return (itemCount > 0) ? ((this.loadingFooterVisible ? 1 : 0) + itemCount) : 0;
    }

    @Override
    public final int getItemViewType(final int n) {
        final HubItemView<?> item = this.getItem(n);
        return (item == null) ? 16 : item.getType();
    }

    @Override
    public final void onBindViewHolder(final SortingViewHolder sortingViewHolder, final int n) {
        HubItemView<?> hubItemView = this.getItem(n);
        if (hubItemView instanceof HubItemView.Sorting) {
            final ArticleSearchViewModel viewModel = this.viewModel;
            final View itemView = sortingViewHolder.itemView;
            final SearchService.Sorting sorting = viewModel.searchController.publicationsLoader.sorting;

            // The listener gets only a weak reference, so it does not keep the view model alive.
            // selected is one index object shared by the spinner adapter and the listener.
            WeakReference<ArticleSearchViewModel> weakReference = new WeakReference<>(viewModel);
            Ref.IntRef selected = new Ref.IntRef();

            // index of the currently applied sorting, -1 when it is not among the options
            final Iterator<SortingViewHolder.SortingOption> iterator = sortingViewHolder.sortOptions.iterator();
            int element = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    element = -1;
                    break;
                }
                if (iterator.next().sorting == sorting) {
                    break;
                }
                element++;
            }
            selected.element = element;
            // An unknown sorting falls back to index 0, the first option, which SortingViewHolder
            // builds as Relevance.
            if (element < 0) {
                selected.element = 0;
            }

            final Context context = sortingViewHolder.itemView.getContext();
            final List<SortingViewHolder.SortingOption> sortOptions = sortingViewHolder.sortOptions;
            final SortingSpinnerAdapter adapter = new SortingSpinnerAdapter(selected, context, R.layout.sorting_spinner_item, sortOptions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner spinner = (Spinner) itemView.findViewById(R.id.publications_sorting_spinner);
            spinner.setAdapter(adapter);
            // Selects the shared index without animation, before the listener is attached.
            spinner.setSelection(selected.element, false);
            spinner.setOnItemSelectedListener(new SortingSelectionListener(adapter, selected, weakReference));

        } else if (hubItemView instanceof HubItemView.Publication) {
            ThumbnailView itemView2 = (ThumbnailView) sortingViewHolder.itemView;
            CatalogItem newspaper = ((HubItemView.Publication) hubItemView).firstItem().getNewspaper();
            final CompositeDisposable subscription = this.subscription;
            // The cell receives the view model's last query as its source, plus the screen width
            // and height.
            String source = this.viewModel.lastQuery;
            final Point screenSize = this.screenSize;
            int x = screenSize.x;
            int y = screenSize.y;
            itemView2.bind(new SearchPublicationCell(newspaper, subscription, source, x, y));

        }
        // Example: with prefetchDistance 20 and 30 items plus the footer (count 31), positions 22
        // to 30 trigger. With the footer hidden nothing is loaded, so hiding it ends paging.
        if (n > this.getItemCount() - this.prefetchDistance / 2 && this.loadingFooterVisible) {
            final PublicationsSearchLoader loader = this.viewModel.searchController.publicationsLoader;
            // Skipping while already Loading keeps repeated binds from starting a second request.
            if (!(loader.result.getValue() instanceof Resource.Loading)) {
                final Resource<PublicationsSearchResult> current = loader.result.getValue();
                PublicationsSearchResult publicationsSearchResult;
                Resource<List<CatalogItem>> newspapers;
                List<CatalogItem> list;
                // Reads the newspapers list from the result data and then the newspapers data; any
                // null along the way leaves list null.
                if (current != null && (publicationsSearchResult = current.getData()) != null
                        && (newspapers = publicationsSearchResult.getNewspapers()) != null) {
                    list = newspapers.getData();
                } else {
                    list = null;
                }
                final Resource state = loader.result.getValue();
                // Requires hasMore on the current state and some items already loaded, since their
                // count becomes the next offset: with 24 loaded, the request starts at 24.
                if (state != null && state.hasMore && list != null && !list.isEmpty()) {
                    final Resource previous = Objects.requireNonNull(loader.result.getValue());
                    final Resource.Loading loading = Resource.loading(previous, null, true, 1, null);
                    // Publishing the loading state first makes later binds hit the Loading check
                    // above before the response arrives.
                    loader.result.setValue(loading);
                    final SearchService searchService = loader.searchService;
                    // Only the first configured service is searched, and get(0) throws if none is
                    // set. A null query is sent as an empty string.
                    final Service service = loader.params.services.get(0);
                    final String query = loader.params.query;
                    // retry(3) resubscribes up to three times before an error reaches
                    // SearchErrorHandler. Mapping extends the existing list, both callbacks run on
                    // the Android main thread, and the disposable is kept on the loader.
                    loader.disposable = searchService.search(service, query == null ? "" : query, list.size(), loader.sorting)
                            .retry(3L).map(new CatalogTaskMapper(list, loader))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedCallback(loader, loading, list), new SearchErrorHandler(loader, loading, 0));
                }
            }
        }
    }

    @Override
    public final SortingViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        SortingViewHolder holder;
        // Type 4 builds a thumbnail in code, 16 inflates the loading cell and 25 the sorting
        // header; any other type throws.
        if (n != 4) {
            if (n != 16) {
                if (n != 25) {
                    throw new IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType " + n);
                }
                final View inflate = ThemeAttrUtils.getLayoutInflater(viewGroup).inflate(R.layout.sorting_item, viewGroup, false);
                holder = new SortingViewHolder(inflate);
            } else {
                final View inflate = ThemeAttrUtils.getLayoutInflater(viewGroup).inflate(R.layout.pr_loading_cell, viewGroup, false);
                holder = new SortingViewHolder(inflate);
            }
        } else {
            final Context context = viewGroup.getContext();
            final ThumbnailView view = new ThumbnailView(context, null);
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the height fills the parent only when
            // matchHeight is set.
            final int height = this.matchHeight ? -1 : -2;
            view.setLayoutParams(new RecyclerView.LayoutParams(-2, height));
            holder = new SortingViewHolder(view);
        }
        return holder;
    }

    @Override
    public final void onViewRecycled(final SortingViewHolder sortingViewHolder) {
        super.onViewRecycled(sortingViewHolder);
        // Sorting headers are left as they are. Thumbnail rows are recycled, and the loading cell,
        // not being a ThumbnailView, is skipped.
        if (sortingViewHolder.getItemViewType() == 25) {
            return;
        }
        final View itemView = sortingViewHolder.itemView;
        if (itemView instanceof ThumbnailView) {
            ((ThumbnailView)itemView).recycle();
        }
    }

    public SearchResultsPublicationsAdapter(final Point screenSize, final boolean matchHeight, final CompositeDisposable subscription, final LifecycleOwner lifecycleOwner, final ArticleSearchViewModel viewModel, final int n, final int mask) {
        super(DIFF_CALLBACK);
        this.screenSize = screenSize;
        this.matchHeight = matchHeight;
        this.subscription = subscription;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        // default argument: half of the view model's page size is used as prefetch window
        this.prefetchDistance = (mask & 0x20) != 0 ? viewModel.pageSize : n;
        this.loadingFooterVisible = true;
    }
}
