/*
 * Turns a feed provider's items into RecyclerView rows and pages through the feed as the reader
 * scrolls. loadItems runs the provider's observable through mapping steps on a computation thread
 * and hands the results to consumers on the main thread. buildItems converts provider items into
 * view models, picking one of four layouts by mode and screen size, and applyItemStyles pairs
 * narrow article rows. onBindViewHolder asks for the next page when a row near the end is bound.
 * The loading flag, set inside synchronized loadItems, keeps a second foreground load from
 * starting.
 */
package app.feed2;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter.Mode;

import adapter.ListAdapterBase;
import app.callbacks2.DispatchingListener;
import app.catalog2.ResponseMapper;
import app.injection.AppContext;
import app.fensator.LoadedItemsConsumer;
import app.reading.listeners.FlowEventListener;
import app.social.BlockHolderFactory;
import app.social.PlaceholderViewHolder;
import app.social.ShowMoreHolder;
import app.widget.FragmentCallback;
import app.ui.callbacks3.DispatchRunnable;
import app.workers.DispatchFunction;
import feed.ArticleToolsBlock2;
import feed.CategoryFeedProvider;
import feed.ItemsMapper;
import feed.ListFeedProvider;
import feed.SearchFeedProvider;

import ep.odyssey.ReadingTracker;

import feed.ArticleCard;
import feeditems.ArticleGroupItemData;
import feed.ArticleItem;
import feeditems.LinkItemData;
import feeditems.SeparatorItemData;

import app.articles.Article;

import viewmodel.ArticleViewModel;
import viewmodel.EmptyViewModel;
import viewmodel.FeedItemViewModel;
import viewmodel.LinkViewModel;
import viewmodel.LoadingViewModel;
import viewmodel.TrailingViewModel;

import io.reactivex.internal.operators.observable.ObservableJust;

import pagelayout.ColumnLayoutManager;

import layout.ArticleLayoutManager;

import app.ui.Dimens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Scheduler;

/**
 * Adapter for {@link RecyclerView} that shows the items of a feed provider
 * and loads further pages while scrolling.
 */
public class FeedAdapter extends ListAdapterBase<PlaceholderViewHolder> {

    /**
     * Number of rows left after the bound position below which the next page is requested. With 50
     * rows, binding row 31 leaves 19 and posts a load; binding row 30 leaves 20 and does not. A
     * negative value turns this off, and only then does addTrailingItem add its trailing row.
     */
    public int loadMoreThreshold = 20;
    public BlockHolderFactory viewHolderFactory;
    public ArticleToolsBlock2 provider;
    public Mode mode;
    public ArticleLayoutManager styleProvider;
    public final FlowEventListener listener;
    public ColumnLayoutManager pageLayout;
    /**
     * Smart-flow items that the page layout could not place. buildItems puts them ahead of the
     * next batch, then refills this list with the new leftovers.
     */
    public final List<ArticleItem> pendingItems = new ArrayList<>();
    /**
     * Rows the RecyclerView shows, read by getItemCount, getItemId and getItemViewType.
     */
    public final List<FeedItemViewModel> items = new LinkedList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * When set, appendNewItems appends nothing while the last row's view type equals this item's
     * type.
     */
    public ArticleItem pinnedItem = null;
    public PublishSubject<Pair<Integer, Integer>> pageRangeSubject = PublishSubject.create();
    public ReadingTracker thumbnailLoader;
    public Runnable startCallback;
    public Runnable endCallback;
    /** True while a load started by loadItems (not a background one) is running. */
    public boolean loading;

    /** endCallback under the name the text view sets: run each time a load has finished. */
    public Runnable getOnLoadedCallback() {
        return endCallback;
    }

    public void setOnLoadedCallback(Runnable callback) {
        this.endCallback = callback;
    }

    public FeedAdapter(ArticleToolsBlock2 provider, FlowEventListener listener, ReadingTracker imageLoader, ArticleLayoutManager styleProvider, Mode mode) {
        this(provider, listener, imageLoader, styleProvider, mode, false, null);
    }

    public FeedAdapter(ArticleToolsBlock2 provider, FlowEventListener listener, ReadingTracker imageLoader, ArticleLayoutManager styleProvider, Mode mode, boolean shouldPrerender, Runnable startCallback) {
        this(provider, new BlockHolderFactory(), listener, imageLoader, styleProvider, mode, shouldPrerender, startCallback, null, null);
    }

    public FeedAdapter(ArticleToolsBlock2 provider, BlockHolderFactory hv, FlowEventListener listener, ReadingTracker imageLoader, ArticleLayoutManager styleProvider, Mode mode, boolean shouldPrerender, Runnable startCallback, Runnable endCallback, ArticleItem pinnedItem) {
        this.provider = provider;
        this.viewHolderFactory = hv;
        this.listener = listener;
        this.thumbnailLoader = imageLoader;
        this.styleProvider = styleProvider;
        this.mode = mode;
        this.startCallback = startCallback;
        this.endCallback = endCallback;
        this.pinnedItem = pinnedItem;
        // The page layout must exist before any smart-flow buildItems call, which requires a
        // non-null pageLayout. It is therefore built before refresh can start a load.
        initLayout();
        // Row ids come from each view model's getId, so the RecyclerView can match rows across
        // notify calls.
        setHasStableIds(true);
        if (shouldPrerender) {
            refresh();
        }
    }

    public void addLoadingItem() {
        // Keeps at most one loading row at the end. An empty list gets an EmptyViewModel instead
        // of a LoadingViewModel.
        if (hasLoadingItemAtEnd()) {
            removeLoadingItem();
        }

        if (this.items.isEmpty()) {
            this.items.add(new EmptyViewModel());
        } else {
            this.items.add(new LoadingViewModel());
        }
        // Exceptions from the dispatch are printed and swallowed, so the row just added stays in
        // items.
        DispatchRunnable dispatch = new DispatchRunnable(this);
        try {
            dispatch.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addTrailingItem() {
        if (hasLoadingItemAtEnd()) {
            removeLoadingItem();
        }
        // Adds the trailing row only when pagination by binding is off (negative threshold) and
        // the provider is not at its end.
        if (this.loadMoreThreshold < 0 && !this.provider.isEndReached()) {
            this.items.add(new TrailingViewModel());
            notifyItemInserted(this.items.size() - 1);
        }
    }

    public void appendNewItems(final int visibleItems) {

        // Rebuilds view models for all of the provider's items, with an empty query and no terms,
        // then styles them. Only the part past the rows already shown is used.
        List<FeedItemViewModel> newItems = this.buildItems(this.provider.getItems(), "", null);
        newItems = applyItemStyles(newItems);

        boolean stopAppendOnDeck = pinnedItem != null && this.items.size() > 0 && this.items.get(this.items.size() - 1).getViewType() == pinnedItem.getType();

        if (stopAppendOnDeck) {
            return;
        }

        // Rows from startIndex on in the rebuilt list are taken as new. Example: 30 rows and
        // visibleItems 10 give startIndex 20; with 35 rebuilt rows, rows 20 to 34 (15 rows) are
        // appended. Nothing happens when startIndex is 0 or less, or when the rebuilt list is not
        // longer than startIndex.
        int startIndex = this.items.size() - visibleItems;

        if (startIndex > 0) {
            if (newItems.size() > startIndex) {
                // loading is set so that removeLoadingItemIfUpdating drops the loading row before
                // the insert, and insertStart is read after that removal. loading ends false
                // whatever it was before.
                loading = true;
                removeLoadingItemIfUpdating();
                final int insertStart = this.items.size();

                for (int i = startIndex; i < newItems.size(); ++i) {
                    this.items.add(newItems.get(i));
                }

                notifyItemRangeInserted(insertStart, this.items.size() - insertStart);
                addTrailingItem();
                loading = false;
            }
        }
    }

    /**
     * Does not notify the RecyclerView; reload(false) calls notifyDataSetChanged right after.
     */
    public void clearItems() {
        this.items.clear();
        this.pendingItems.clear();
    }

    /**
     * After a failed load (app.callbacks2.DispatchingListener kind 12): the loading row goes, the rows
     * already shown stay as they are bound.
     */
    public void resetItems() {
        if (hasLoadingItemAtEnd()) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    /**
     * After resetItems on a load error: the rows shown are not bound again, since a row near the end
     * that is bound asks for the next page (onBindViewHolder); the failed page is asked again when the
     * reader scrolls back to the end or pulls the feed.
     */
    public void notifyItemsChanged() {
    }


    /**
     * query and queryTerms are used only in the last branch. There a SearchFeedProvider's own
     * query wins and queryTerms is left untouched.
     */
    public List<FeedItemViewModel> buildItems(List<ArticleItem> list, String query, List<String> queryTerms) {
        List<FeedItemViewModel> newItems;
        // SmartFlow, Profile, and Bookmarks on small screens: one plain row per item.
        if (mode == Mode.SmartFlow || mode == Mode.Profile || (mode == Mode.Bookmarks && !Dimens.isLargeScreen())) {
            newItems = new ArrayList<>(list.size());
            for (ArticleItem item : list) {
                newItems.add(new FeedItemViewModel(item));
            }
        } else if (mode == Mode.Bookmarks) {
            newItems = new ArrayList<>(list.size());
            for (ArticleItem item : list) {
                if (item.getType() == 2
                        && item instanceof ArticleCard) {
                    ArticleCard newCard = (ArticleCard) item;
                    if (newCard.article.cachedLayout == null) {
                        newCard.article.cachedLayout = styleProvider.createLayout(newCard.article);
                    }
                    ArticleViewModel articleVm = new ArticleViewModel(newCard);
                    articleVm.setPosition(2);
                    newItems.add(articleVm);
                } else if (item.getType() != 2 && item instanceof LinkItemData) {
                    newItems.add(new LinkViewModel(item));
                } else {
                    newItems.add(new FeedItemViewModel(item));
                }
            }
        } else if (isSmartFlowMode()) {
            // Deck settings are fetched only while at most one row is shown (the loading or empty
            // row, or none), so only a first page can get a deck.
            boolean noDeck = this.items.size() <= 1;
            boolean hasTopAd = false;
            for (ArticleItem item : list) {
                if (item.getType() == 6) {
                    hasTopAd = true;
                }
            }

            List<Integer> deck = null;
            if (provider instanceof CategoryFeedProvider && noDeck) {
                HomeFeedSection section = ((CategoryFeedProvider) provider).section;
                int orientation = AppContext.get().context.getResources().getConfiguration().orientation;
                // Deck settings are keyed by the current orientation. A missing entry becomes an
                // empty list, which hasDeck treats as no deck.
                deck = section.deckSettings.get(orientation);
                if (deck == null) {
                    deck = new ArrayList<>();
                }
            }

            List<ArticleItem> problemDisplay = new ArrayList<>();
            List<ArticleItem> displayList = new ArrayList<>();
            // Leftovers from the previous build go first, then the new items. pendingItems is
            // cleared now and refilled after the loop with what layoutPage left in problemDisplay.
            displayList.addAll(this.pendingItems);
            displayList.addAll(list);
            this.pendingItems.clear();

            // Single ads are allowed when the batch holds a type 6 item or the provider is a
            // ListFeedProvider.
            boolean showSingleAds = hasTopAd || this.provider instanceof ListFeedProvider;
            final ColumnLayoutManager lm = this.pageLayout;
            Objects.requireNonNull(lm);

            newItems = new ArrayList<>();

            int position = 0;
            while (position < displayList.size()) {
                switch (displayList.get(position).getType()) {
                    case 2: {
                        // A run of type 2 items ends at pageEnd. If the item there is a
                        // SeparatorItemData it is handed to the page layout; it is not consumed
                        // here.
                        final int pageEnd = lm.findPageEnd(displayList, position);
                        SeparatorItemData separator = (displayList.size() > pageEnd
                                && displayList.get(pageEnd) instanceof SeparatorItemData)
                                ? (SeparatorItemData) displayList.get(pageEnd) : null;

                        boolean hasDeck = deck != null && !deck.isEmpty();
                        if (hasDeck) {
                            // applyDeck returns how many items it used, which moves position past
                            // them. If that reaches pageEnd, the loop continues from the new
                            // position without laying out a page.
                            position += lm.applyDeck(newItems, displayList, deck);
                        }
                        if (position < pageEnd) {
                            // Only type 2 items between position and pageEnd go to the page.
                            // layoutPage runs once with 1 and once with 2 on the same data, and
                            // may put items into problemDisplay.
                            List<ArticleItem> data = new ArrayList<>();
                            for (ArticleItem candidate : displayList.subList(position, pageEnd)) {
                                if (candidate.getType() == 2) {
                                    data.add(candidate);
                                }
                            }
                            lm.layoutPage(newItems, 1, data, problemDisplay, separator, showSingleAds);
                            lm.layoutPage(newItems, 2, data, problemDisplay, separator, showSingleAds);

                            position = pageEnd;
                        }
                        continue;
                    }
                    // Type 9 items are dropped.
                    case 9:
                        position++;
                        continue;
                }

                // Any other type gets a plain row.
                newItems.add(new FeedItemViewModel(displayList.get(position)));
                position++;
            }
            this.pendingItems.addAll(problemDisplay);
        } else {
            // Small screens and Search mode: like the large-screen Bookmarks branch but with no
            // fixed position and no link rows. The query is also stored on each article.
            newItems = new ArrayList<>(list.size());
            for (ArticleItem item : list) {
                if (item.getType() == 2
                        && item instanceof ArticleCard) {
                    ArticleCard newCard = (ArticleCard) item;
                    if (newCard.article.cachedLayout == null) {
                        newCard.article.cachedLayout = styleProvider.createLayout(newCard.article);
                    }
                    if (provider instanceof SearchFeedProvider) {
                        String q = ((SearchFeedProvider) provider).params.getQuery();
                        newCard.article.query = q;
                    } else {
                        newCard.article.query = query;
                        newCard.article.queryTerms = queryTerms;
                    }
                    ArticleViewModel articleVm = new ArticleViewModel(newCard);
                    newItems.add(articleVm);
                } else {
                    newItems.add(new FeedItemViewModel(item));
                }
            }
        }
        return newItems;
    }

    /**
     * Finds the first article card whose id equals key, or link whose url equals key. The provider
     * removes an article by its key, not by the id matched here. With no match nothing changes.
     */
    public void removeItemByKey(String key) {
        FeedItemViewModel item = null;
        for (FeedItemViewModel i : items) {
            if (i.item instanceof ArticleCard) {
                Article article = ((ArticleCard) i.item).article;
                if (article.getId().equals(key)) {
                    provider.removeItem(article.getKey());
                    item = i;
                    break;
                }
            }
            if (i.item instanceof LinkItemData) {
                String url = ((LinkItemData) i.item).link.url;
                if (url.equals(key)) {
                    provider.removeItem(url);
                    item = i;
                    break;
                }
            }
        }
        if (item != null) {
            // The position is read before removal so notifyItemRemoved gets the old index.
            final int position = this.items.indexOf(item);
            this.items.remove(item);
            notifyItemRemoved(position);
        }
    }

    /**
     * Returns null for an out-of-range index or for a row that is neither a card nor a group. A
     * group answers with its first article.
     */
    public Article getArticleAt(int position) {
        if (position >= 0 && position < this.items.size()) {
            ArticleItem item = items.get(position).item;
            if (item instanceof ArticleCard) {
                return ((ArticleCard) item).article;
            }
            if (item instanceof ArticleGroupItemData) {
                return ((ArticleGroupItemData) item).articles.get(0).article;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int index) {
        return this.items.get(index).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    /**
     * The row showing the article whose key is {@code articleKey} (a group shows it when its first
     * article has it); 0, the first row, for a null key or one no row shows.
     */
    public int getPosition(String articleKey) {
        if (articleKey == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); ++i) {
            Article article = getArticleAt(i);
            if (article != null && articleKey.equals(article.getKey())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike getPosition, matches any article in a group, not only the first. Returns 0 for null
     * or no match, the same answer as a match on the first row.
     */
    public int indexOfArticle(Article article) {
        if (article == null) {
            return 0;
        }

        for (int i = 0; i < items.size(); ++i) {
            ArticleItem item = items.get(i).item;
            if (item instanceof ArticleCard) {
                if (article.getKey().equals(((ArticleCard) item).article.getKey())) {
                    return i;
                }
            } else if (item instanceof ArticleGroupItemData) {
                for (ArticleCard card : ((ArticleGroupItemData) item).articles) {
                    if (article.getKey().equals(card.article.getKey())) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Index in the provider's article list by key, or -1 when absent.
     */
    public int indexInProvider(final Article article) {
        int index = -1;
        for (int i = 0; i < this.provider.getArticles().size(); ++i) {
            if (article.getKey().equals(this.provider.getArticles().get(i).getKey())) {
                index = i;
                break;
            }
        }

        return index;
    }

    public FeedItemViewModel getItemAt(int index) {
        return this.items.get(index);
    }

    /**
     * Only a LoadingViewModel counts; an EmptyViewModel at the end does not.
     */
    public boolean hasLoadingItemAtEnd() {
        return this.items.size() > 0 && this.items.get(this.items.size() - 1) instanceof LoadingViewModel;
    }

    /**
     * Uses the application context's screen width and orientation at the time of the call.
     */
    public void initLayout() {
        Context context = AppContext.get().context;
        pageLayout = new ColumnLayoutManager(context, Dimens.getScreenWidth(context),
                context.getResources().getConfiguration().orientation);
    }

    public boolean isSmartFlowMode() {
        return Dimens.isLargeScreen()
                && mode != Mode.Search;
    }

    /**
     * Emits the list once as a single item. A null list throws NullPointerException with the
     * message "item is null".
     */
    public Observable<List<ArticleItem>> fromList(List<ArticleItem> source) {
        Objects.requireNonNull(source, "item is null");

        return new ObservableJust<>(source);
    }

    /**
     * A foreground load: sets loading and shows a loading row.
     */
    public synchronized void refresh() {
        this.loadItems(false, false);
    }

    @Override
    public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
        Service service = provider.service;
        ArticleItem item = this.items.get(position).item;

        // A row is bound only when the provider has a service and the row has an item.
        if (service != null && item != null) {
            holder.bind(service, item, listener, thumbnailLoader, styleProvider, mode);

            // serving pagination
            if (this.items.size() - position < loadMoreThreshold) {
                // The load is posted to the row's view, so it runs after the current layout pass
                // rather than during binding. loading stops repeat posts while a foreground load
                // runs.
                if (!loading) {
                    holder.itemView.post(new FragmentCallback(this));
                }
            }
        }

        // Show-more buttons get a dispatcher of kind 0, whose click calls refresh.
        if (holder instanceof ShowMoreHolder) {
            TextView moreButton = ((ShowMoreHolder) holder).showMoreButton;
            if (moreButton != null) {
                moreButton.setOnClickListener(new ClickDispatcher(this));
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // clear disposes running loads but keeps the container usable, so a later attach can load
        // again.
        this.disposables.clear();
        this.provider.release();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public PlaceholderViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return viewHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(PlaceholderViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Resets per-row state so a recycled holder starts with no placeholder height and no
        // parallax step.
        if (holder.placeholderView != null) {
            holder.setPlaceholderHeight(0);
        }

        holder.lastParallaxStep = -1;
    }


    /**
     * Hook for subclasses; empty here.
     */
    public void onItemsLoaded(List<FeedItemViewModel> itemList) {
    }

    /**
     * online lets a load pass the loading and end-of-feed guard, and skips the loading row. bg
     * runs the load without setting loading or adding a row. refresh() calls (false, false):
     * guarded, sets loading, adds a row. reload(true) calls (false, true): guarded but silent.
     */
    public synchronized void loadItems(boolean online, boolean bg) {
        if (loading || this.provider.isEndReached()) {
            if (!online) {
                return;
            }
        }

        if (!bg) {
            loading = true;

            if (!online) {
                addLoadingItem();
            }
        }

        Scheduler scheduler = Schedulers.computation();
        // The subscription is kept in disposables, so detaching from the RecyclerView cancels it.
        // Mapping runs on a computation thread. Results and errors reach LoadedItemsConsumer and
        // DispatchingListener on the main thread, where rows may be changed.
        this.disposables.add(this.provider.observeItems()
                .observeOn(scheduler)
                .flatMap((io.reactivex.functions.Function) new ResponseMapper(this))
                .observeOn(scheduler)
                .map(new ItemsMapper(this))
                .map(new DispatchFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadedItemsConsumer(this, bg), new DispatchingListener(this),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        );
    }

    /**
     * With online false: drop every row and pending item, reset the provider, show the empty list,
     * then load in the foreground. With online true: keep the rows, reset the provider and load in
     * the background. Note that online is passed as bg, not as online.
     */
    public void reload(boolean online) {
        if (!online) {
            clearItems();
            provider.clearPending();
            provider.reset();
            notifyDataSetChanged();
        } else {
            provider.clearPending();
            provider.reset();
        }

        loadItems(false, online);
    }


    /**
     * Removes the last row whatever it is, so callers check hasLoadingItemAtEnd first; on an empty
     * list remove(-1) throws. Notify errors are printed and swallowed. When one row remains, the
     * whole list is rebound.
     */
    public void removeLoadingItem() {
        int idx = this.items.size() - 1;
        this.items.remove(idx);
        try {
            notifyItemRemoved(idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.items.size() == 1) {
            notifyDataSetChanged();
        }
    }

    public void removeLoadingItemIfUpdating() {
        if (this.loading && this.hasLoadingItemAtEnd()) {
            this.removeLoadingItem();
        }
    }

    /**
     * Works only for modes other than SmartFlow, Profile and Bookmarks; lists in those modes are
     * returned unchanged. Position 1 rows are sized as halves of a pair, position 2 rows as full
     * width.
     */
    public List<FeedItemViewModel> applyItemStyles(List<FeedItemViewModel> itemList) {
        if (this.mode != Mode.SmartFlow
                && this.mode != Mode.Profile
                && this.mode != Mode.Bookmarks) {
            boolean isPrevRow1 = false;
            // process rows
            for (int i = 0; i < itemList.size(); i++) {
                FeedItemViewModel prevItem = null;
                if (i > 0) {
                    prevItem = itemList.get(i - 1);
                }
                FeedItemViewModel currentItem = itemList.get(i);

                // make article follow list view
                if (currentItem instanceof ArticleViewModel
                        && prevItem != null
                        && (prevItem.getViewType() == 10
                        || prevItem.getViewType() == 12)) {
                    currentItem.setPosition(2);
                    ((ArticleViewModel) currentItem).style = 101;
                }

                // isPrevRow1 is true when the row before was the first of a pair. A position 1 row
                // that would be left alone becomes position 2. Example: positions 1,1,1,2 become
                // 1,1,2,2. Rows 0 and 1 pair up; row 2 is followed by a full-width row with no
                // pair open, so it widens. A lone last row also widens.
                if (currentItem.getPosition() != 1) {
                    isPrevRow1 = false;
                } else {
                    if (i == itemList.size() - 1) {
                        if (!isPrevRow1) {
                            currentItem.setPosition(2);
                        }
                    } else if (currentItem.getPosition() == 1) {
                        if (itemList.get(i + 1).getPosition() == 2 && !isPrevRow1) {
                            currentItem.setPosition(2);
                        } else {
                            isPrevRow1 = !isPrevRow1;
                        }
                    }
                }
            }

            for (int i = 0; i < itemList.size(); i++) {
                FeedItemViewModel item = itemList.get(i);
                if (item instanceof ArticleViewModel) {
                    // set articles grid by width
                    if (item.getPosition() == 1 && i < itemList.size() - 1 && itemList.get(i + 1).getPosition() == 1) {
                        final ArticleCard article1 = (ArticleCard) item.item;
                        final ArticleCard article2 = (ArticleCard) itemList.get(i + 1).item;
                        article1.firstInRow = true;
                        article2.firstInRow = false;

                        if (article1.article.getImage() != null
                                && article2.article.getImage() != null) {
                            String bigPath = article1.article.getImage().url;
                            String smallPath = article2.article.getImage().url;
                            article1.width = article2.width = styleProvider.columnWidth / 2;
                            article1.span = 1;
                            article2.span = 1;
                        }
                        i++;
                    } else if (item.getPosition() == 2) {
                        final ArticleCard article = (ArticleCard) item.item;
                        article.width = styleProvider.columnWidth;
                    }
                }
            }
        }
        return itemList;
    }

}
