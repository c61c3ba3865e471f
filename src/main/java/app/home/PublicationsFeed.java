/*
 * Produces the home feed's block lists as Rx streams on top of SimpleFeedAdapter. On a first load
 * fromList fetches the user's tags into userTags and continues through RequestFunction; on later
 * loads it only adds the categories and interests sections to the new blocks when none are shown
 * yet. The favourites catalog is read through newspaperCache and repository, and handleResult puts
 * a header, a newspapers row, optional banners and both sections into the blocks before emitting
 * them. A missing session or a failed load makes the calling thread sleep one second, clear
 * repository and start over.
 */
package app.home;

import app.ads2.TagsApi;
import app.callbacks4.ImageUrls;
import app.callbacks4.RequestFunction;
import app.catalog2.CatalogCache;
import app.catalog2.CatalogCategory;
import app.catalog2.CatalogDefaults;
import app.catalog2.ResponseMapper;
import app.content.ContentRepository;
import app.feed2.SimpleFeedAdapter;
import app.injection.AppContext;
import localstore.CatalogLoader;
import app.publication.PublicationData;
import app.reading.listeners.FlowEventListener;
import app.social.PlaceholderViewHolder;
import feed.ArticleItem;
import feeditems.ArticleSections;
import blocks.BannersItem;
import blocks.CategoriesItem;
import blocks.InterestsItem;
import blocks.NewspaperHeaderItem;
import blocks.NewspapersItem;
import feeditems.SeparatorItemData;
import books.TagsHandler;
import books.TagsState;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter.Mode;
import ep.odyssey.ReadingTracker;
import feed.ArticleToolsBlock2;
import holders.PublicationsHomeHolder;
import layout.ArticleLayoutManager;
import com.evsanor.dravino.android.core.Resource;
import sections.InterestsHeaderItem;
import app.ui.callbacks.ServiceLocator;
import sorting.CatalogSort;
import viewmodel.FeedItemViewModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.observable.ObservableJust;
import kotlin.comparisons.ComparisonsKt;

public final class PublicationsFeed extends SimpleFeedAdapter
{
    /**
     * Source of the categories row: addCategoriesSection reads its state's data as CatalogCategory
     * items and its groupTitle as the row title.
     */
    public final CatalogLoader newspaperCache;
    public final ContentRepository repository;
    public final String interestsTitle;
    public final String interestsDescription;
    /**
     * Title of the favourites filter and of the newspapers header; read from resources once, in
     * the constructor.
     */
    public final String detailsLabel;

    /**
     * Favourites from the last successful load, sorted; empty until then.
     */
    public List<? extends CatalogItem> newspapers;
    /**
     * Replaced on each first load while a session exists, otherwise left as it was (null until
     * first set); addInterestsSection reads its interests.
     */
    public TagsState userTags;

    public PublicationsFeed(
            ArticleToolsBlock2 tagger,
            FlowEventListener listener,
            ReadingTracker tracker,
            ArticleLayoutManager layoutManager,
            Mode flowParams,
            boolean resetCache,
            Runnable onDestroy)
    {
        super(tagger, listener, tracker, layoutManager, flowParams, resetCache, onDestroy);
        String string = AppContext.get().context.getString(R.string.for_you);

        Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.getString(R.string.for_you)");

        String string2 = AppContext.get().context.getString(R.string.newspaper_details_label);
        Intrinsics.checkNotNullExpressionValue(string2, "getInstance().context.getString(R.string.newspaper_details_label)");
        this.detailsLabel = string2;

        String string3 = AppContext.get().context.getString(R.string.recommended_interests);
        Intrinsics.checkNotNullExpressionValue(string3, "getInstance().context.getString(R.string.recommended_interests)");
        this.interestsTitle = string3;

        String string4 = AppContext.get().context.getString(R.string.recommended_interests_description);
        Intrinsics.checkNotNullExpressionValue(string4, "getInstance().context.getString(R.string.recommended_interests_description)");
        this.interestsDescription = string4;

        this.newspapers = EmptyList.INSTANCE;
        this.newspaperCache = new CatalogLoader(1);
        this.repository = new ContentRepository();
        // Gives this feed the home-only row types: publications strip, banners, categories and
        // section headers.
        this.viewHolderFactory = new HomeViewHolderFactory(listener);
    }

    @Override
    public Observable<List<ArticleItem>> fromList(List<ArticleItem> flowBlocks)
    {
        Observable observable;
        Intrinsics.checkNotNullParameter(flowBlocks, "flowBlocks");

        boolean isEmpty = items.size() == 0;

        // First-load test: an empty feed, or one whose only item is the loading row at its end.
        if (isEmpty || (this.items.size() == 1 && hasLoadingItemAtEnd()))
        {
            final Service service = ServiceLocator.current();

            if (service != null)
            {
                // A fresh TagsState per first load; without a session the previous one, if any, is
                // reused.
                userTags = new TagsState(service);
            }
            final TagsState tags = userTags;
            Single tagsObservable = null;


            if (tags != null)
            {
                // Emptied before the refetch so results from an earlier load don't pile up with
                // the new ones.
                tags.tags.clear();
                tags.categories.clear();
                ArrayList tagList = new ArrayList<>();
                ArrayList categoryList = new ArrayList<>();
                TagsApi api = tags.api;
                Service tagsService = tags.service;
                Objects.requireNonNull(api);
                Intrinsics.checkNotNullParameter(tagsService, "service");
                ApiRequest request = new ApiRequest(tagsService, "personalization/v1/user/tags");
                request.body = null;
                // The tags response goes through ResponseMapper and then two TagsHandler stages
                // that share tagList, categoryList and tags.
                tagsObservable = request.execute().map(new ResponseMapper(api)).flatMap(new TagsHandler(tagList, categoryList, tags)).map(new TagsHandler(tags, tagList, categoryList));
            }

            // With no tags source, a Single of an empty list lets the chain still continue to
            // RequestFunction.
            if (tagsObservable == null)
            {
                EmptyList element = EmptyList.INSTANCE;
                tagsObservable = new SingleJust<>(element);
            }

            // The tags result is flatMapped by RequestFunction, given this feed and the incoming
            // blocks, into the Observable returned.
            observable = tagsObservable.flatMapObservable(new RequestFunction(this, flowBlocks));
        }
        else
        {
            boolean hasCategories = false;

            List<FeedItemViewModel> items = this.items;
            Intrinsics.checkNotNullExpressionValue(items, "mData");

            // break L1 leaves the if at the first shown item of type 23, the categories row, so
            // hasCategories stays true; a full pass leaves it false.
            L1: if (!items.isEmpty())
            {
                for (FeedItemViewModel itemViewModel : items)
                {
                    hasCategories = itemViewModel.item != null && itemViewModel.item.type() == 23;

                    if (hasCategories)
                    {
                        break L1;
                    }
                }
            }

            if (!hasCategories)
            {
                addCategoriesSection(flowBlocks);
            }

            boolean hasInterests = false;

            items = this.items;
            Intrinsics.checkNotNullExpressionValue(items, "mData");

            // Same scan for view type 25; the interests section is added only when no shown item
            // has that type.
            L1: if (!items.isEmpty())
            {
                for (FeedItemViewModel itemViewModel : items)
                {
                    hasInterests = itemViewModel.item != null && itemViewModel.item.type() == 25;

                    if (hasInterests)
                    {
                        break L1;
                    }
                }
            }

            if (!hasInterests)
            {
                addInterestsSection(flowBlocks);
            }

            // Later loads emit the blocks, with any added sections, at once as a single-item
            // Observable.
            observable = new ObservableJust<>(flowBlocks);
        }

        return observable;
    }

    @Override
    public void onViewRecycled(PlaceholderViewHolder holder)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);

        if (holder instanceof PublicationsHomeHolder)
        {
            // Cancels the strip's publications loader as its holder is recycled and keeps the
            // strip's scroll state on the holder.
            PublicationsHomeHolder homeHolder = (PublicationsHomeHolder) holder;
            ((PublicationsHomeView) homeHolder.itemView).publicationsLoader.cancel();
            homeHolder.recyclerState = ((PublicationsHomeView) homeHolder.itemView).getRecyclerState();
        }
    }

    /**
     * Without a session this sleeps one second on the calling thread and clears the repository,
     * repeating until a session exists, and then calls itself again.
     */
    public final void loadFeedWithRetry(List<ArticleItem> blocks, ObservableEmitter<List<ArticleItem>> callback) throws InterruptedException
    {
        final Service service = ServiceLocator.current();

        if (service != null)
        {
            // Built once and shared by both repository loads below.
            final NewspaperFilter filter = buildFilter(service);

            // Run by newspaperCache with a catalog result; it then loads the favourites from
            // repository. A non-null return from load is handled at once, and FeedLoadCallback is
            // what load is given for a result it delivers later.
            class RepositoryCallback extends Lambda implements Function1
            {
                RepositoryCallback()
                {
                    super(1);
                }

                @Override
                public Object invoke(Object value)
                {
                    Resource result = (Resource) value;
                    Intrinsics.checkNotNullParameter(result, "it");

                    PublicationsFeed owner = PublicationsFeed.this;

                    Resource loaded = owner.repository.load(filter, true, new FeedLoadCallback(owner, blocks, callback, service));

                    if (loaded != null)
                    {
                        PublicationsFeed.this.handleResult(blocks, callback, loaded, service);
                    }

                    return Unit.INSTANCE;
                }
            }

            PublicationsFeed owner = this;

            // A non-null return makes this method load the favourites right away as well, with
            // ReloadCallback for a later result.
            Object result = owner.newspaperCache.getCatalog(new RepositoryCallback());

            if (result != null)
            {
                class ReloadCallback extends Lambda implements Function1
                {

                    ReloadCallback()
                    {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value)
                    {
                        Resource it = (Resource) value;
                        Intrinsics.checkNotNullParameter(it, "it");
                        handleResult(blocks, callback, it, service);

                        return Unit.INSTANCE;
                    }
                }

                Resource loadResult = owner.repository.load(filter, true, new ReloadCallback());

                if (loadResult != null)
                {
                    PublicationsFeed.this.handleResult(blocks, callback, loadResult, service);
                }
            }
        }
        else
        {
            do
            {
                Thread.sleep(1000);
                repository.clear();
            }
            while (ServiceLocator.current() == null);
            // With a session now present, this call takes the branch above.
            loadFeedWithRetry(blocks, callback);
        }
    }

    public final void handleResult(List<ArticleItem> blocks, ObservableEmitter<List<ArticleItem>> callback, Resource<List<CatalogItem>> result, final Service service)
    {
        try
        {
            // Any other kind of Resource is ignored: nothing is emitted and no retry starts.
            if (result instanceof Resource.Success)
            {
                // blocks is changed in place and that same list is emitted.
                List<ArticleItem> articleDataFeed = blocks;

                if (AppContext.get().appSettings().preferences.getBoolean("is_showing_banners_on_homescreen", false))
                {
                    // Example: with 6 blocks the banner goes in at index 4; the header and
                    // newspapers row added at 0 and 1 below move it to index 6. With 4 or fewer
                    // blocks no banner is added.
                    if (articleDataFeed.size() > 4)
                    {
                        articleDataFeed.add(4, new BannersItem());
                    }
                }

                List items = (List) ((Resource.Success) result).data;

                CatalogCache.getCatalog(service);
                // blockingGet holds the calling thread until the thumbnail URL arrives or fails; a
                // failure reaches the catch below.
                String thumbnailUrl = ImageUrls.fetchThumbnailUrls(service).blockingGet();

                // Ordered by the name key, with the date key deciding ties.
                List<? extends CatalogItem> sortedNewspapers = CollectionsKt.sortedWith(items, ComparisonsKt.compareBy(new CatalogSort.NameKey(), new CatalogSort.DateKey()));
                this.newspapers = sortedNewspapers;

                // The header is told whether the favourites list is empty.
                NewspaperHeaderItem newspaperTitle = new NewspaperHeaderItem(ArticleSections.SectionType.NEWSPAPER, detailsLabel, "0", new Date(), newspapers.isEmpty());
                articleDataFeed.add(0, newspaperTitle);

                // Initial capacity is the number of newspapers (10 if the source were not a
                // Collection).
                ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(newspapers, 10));

                for (CatalogItem element : newspapers)
                {
                    HubItem hubItem = new HubItem.Newspaper(element, true, false, false, true, 12, null);
                    list.add(hubItem);
                }

                PublicationData newspapersData = new PublicationData(false, thumbnailUrl,
                        CatalogDefaults.config(), EmptyList.INSTANCE, list, null, 32);

                // Directly below the header at index 0.
                articleDataFeed.add(1, new NewspapersItem(newspapersData));

                addCategoriesSection(articleDataFeed);
                addInterestsSection(articleDataFeed);

                // Only onNext is called; the emitter is not completed here, so the stream stays
                // open.
                callback.onNext(articleDataFeed);
            }
            else if (result instanceof Resource.Error)
            {
                // A failed load sleeps one second on this thread, clears repository and runs the
                // whole load again with the same blocks, which this path leaves unchanged.
                Thread.sleep(1000);
                repository.clear();
                PublicationsFeed owner = this;
                owner.loadFeedWithRetry(blocks, callback);
            }
        }
        catch (Throwable e)
        {
            // Any Throwable, the sleeps' InterruptedException included, leaves unchanged though
            // this method declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    public final NewspaperFilter buildFilter(Service service)
    {
        // Favourites sorted by date, titled with detailsLabel and in the language the service
        // reports.
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.Favorites);
        filter.setSortBy(NewspaperFilter.SortType.Date);
        filter.setService(service);
        filter.setTitle(detailsLabel);
        filter.setLanguage(service.getLanguage());

        return filter;
    }

    public final List<ArticleItem> addInterestsSection(List<ArticleItem> data)
    {
        // No interests (null or empty) leaves data unchanged.
        boolean shouldInsertInterests = userTags != null && userTags.interests != null && !userTags.interests.isEmpty();

        if (shouldInsertInterests)
        {
            boolean isEmpty = items.size() == 0;
            // Counting starts from the separators already shown; the overflow check throws if the
            // count wraps past the int maximum.
            int separatorsCount = 0;

            if (!isEmpty)
            {
                Iterator<FeedItemViewModel> iterator = items.iterator();

                while (iterator.hasNext())
                {
                    FeedItemViewModel feedItemViewModel = iterator.next();
                    if (feedItemViewModel.item instanceof SeparatorItemData)
                    {
                        separatorsCount++;
                        if (separatorsCount < 0)
                        {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
            }

            int index;
            // Example: one separator shown and separators in data at 2, 5 and 9; the count reaches
            // 4 at index 9, so header and interests go in at 10 and 11. If four are already shown
            // and data[0] is no separator, the loop stops at index 0.
            Iterator iterator = RangesKt.until(0, data.size()).iterator();

            // Stops once the separators shown and the new ones add up to four; without that, nothing is inserted.
            do
            {
                if (!iterator.hasNext())
                {
                    return data;
                }
                index = ((IntIterator) iterator).nextInt();
                if (data.get(index) instanceof SeparatorItemData)
                {
                    separatorsCount++;
                }
            }
            while (separatorsCount != 4);

            InterestsItem interestsItem = new InterestsItem((userTags != null ? this.userTags.interests : null) == null ? EmptyList.INSTANCE : userTags.interests);
            InterestsHeaderItem header = new InterestsHeaderItem(ArticleSections.SectionType.INTERESTS, interestsTitle, interestsDescription);

            // Both go at index + 1; the header is added second, so it ends up above the interests
            // row.
            data.add(index + 1, interestsItem);
            data.add(index + 1, header);
        }

        return data;
    }

    public final List<ArticleItem> addCategoriesSection(List<ArticleItem> data)
    {
        // Categories come from newspaperCache's current state; a null result leaves data
        // unchanged.
        final Iterable iterable = (List) ((Resource) newspaperCache.state).dataOrNull();

        if (iterable != null)
        {
            // Each element must be a CatalogCategory, and each becomes one HubItem.Category.
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext())
            {
                CatalogCategory category = (CatalogCategory) iterator.next();
                list.add(new HubItem.Category(category));
            }

            CategoriesItem categoriesItem = new CategoriesItem(list, (String) newspaperCache.groupTitle);
            int separatorsCount = 0;
            boolean isEmpty = items.size() == 0;

            if (!isEmpty)
            {
                Iterator<FeedItemViewModel> iterator2 = items.iterator();

                while (iterator2.hasNext())
                {
                    FeedItemViewModel feedItemViewModel = iterator2.next();
                    if (feedItemViewModel.item instanceof SeparatorItemData)
                    {
                        separatorsCount++;
                        if (separatorsCount < 0)
                        {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
            }

            int index;
            // Example: no separator shown and separators in data at 1, 3 and 7; the count hits 3
            // at index 7, so the categories row goes in at 8.
            Iterator iterator3 = RangesKt.until(0, data.size()).iterator();

            // Stops once the separators shown and the new ones add up to three; without that, nothing is inserted.
            do
            {
                if (!iterator3.hasNext())
                {
                    return data;
                }
                index = ((IntIterator) iterator3).nextInt();
                if (data.get(index) instanceof SeparatorItemData)
                {
                    separatorsCount++;
                }
            }
            while (separatorsCount != 3);

            data.add(index + 1, categoriesItem);
        }

        return data;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at run time, so the Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
