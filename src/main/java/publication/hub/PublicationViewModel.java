/*
 * Holds the publication hub's state for its screen and drives its loads. loadNewspapers builds a
 * filter, fetches the newspapers through resultCache and hands them to handleNewspapers.
 * handleNewspapers builds PublicationData in the background and passes it to HubDataConsumer,
 * whose latest-issue loads end in handleCatalogResult or handleCidResult. All hub output goes
 * through hubLiveData, while navigation, RSS feed, load-more and progress each have their own
 * LiveData. The helper consumers and mappers read flags such as isSingleTitle, reloadPending and
 * reopeningWithoutFeed, and onCleared clears the subscriptions and caches this model holds.
 */
package publication.hub;

import androidx.lifecycle.MutableLiveData;
import app.catalog3.CatalogViewModel;
import app.catalog4.IssuesRepository;
import app.content.IssuesCache;
import app.content.ResultCache;
import app.dispatch.ActionCallback;
import app.dispatch3.LiveDataObserver;
import app.injection.AppContext;
import app.publication.PublicationData;
import app.ui.click2.ViewStateUtils;
import catalog.BackgroundCallable;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.CidFilter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.PubHubConfiguration;
import com.evsanor.dravino.android.publications.model.Section;
import com.evsanor.dravino.android.publications.model.Type;
import app.config.AppConfig;
import holders.CidHolder;
import hubevents.HubEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;
import app.ui.callbacks.ServiceLocator;
import app.ui.Dimens;
import viewmodel.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublicationViewModel extends BaseViewModel {
    public final AppConfig appConfig;
    public final CompositeDisposable disposables;
    /**
     * Read from the app config once, at construction. When true and the hub is not single-title,
     * createFilter picks a Favorites filter.
     */
    public boolean favoritesEnabled;
    public final IssuesRepository feedRepository;
    public final MutableLiveData<Resource<PublicationData>> hubLiveData;
    public CatalogViewModel hubConfigLoader;
    public CidHolder cidHolder;
    /**
     * Must be non-null before newspaper data is processed: HubDataConsumer kind 2 checks it, and
     * true selects one latest-issues load per newspaper.
     */
    public Boolean reloadPending;
    /**
     * True when the first configured OEM home section has type All; new newspaper data is then
     * published as Success without loading latest issues.
     */
    public final boolean isAllCidFilter;
    /**
     * Set to true in the constructor and may be recomputed by HubLoadTask. It decides the filter
     * type, whether LoadingStateMapper passes states through, and the per-item flag in
     * handleCidResult.
     */
    public boolean isSingleTitle;
    /** The title's thumbnail shown over a single-title hub (PublicationData.thumbnailUrl); null while unknown. */
    public String thumbnailUrl;
    public final MutableLiveData<NavigationEvent> navigationEvents;
    public final MutableLiveData<Resource<List<String>>> rssFeedData;
    /**
     * Serves the newspaper loads for a filter in loadNewspapers; reload clears it before loading
     * again.
     */
    public final ResultCache resultCache;
    /**
     * Latest-issue loads keyed by a service and cid pair, or by a joined cid list. Its count comes
     * from the publications_latest_issues_count integer resource.
     */
    public final IssuesCache latestIssuesPaging;
    public String cid;
    public final ResourceProvider resourcesManager;
    /**
     * LoadingStateMapper checks this is non-null when the hub is single-title.
     */
    public Boolean reopeningWithoutFeed;
    /**
     * Starts at None. HubDataConsumer reloads only when the state is Closed, and HubStateConsumer
     * whenever it is not Opened.
     */
    public FeedState feedState;
    public final MutableLiveData<Boolean> showLoadMore;
    public final AppConfig.PubHubSettings pubHubSettings;
    public final MutableLiveData<Integer> progress;
    /** The hub screen's "no_feed" argument; null until the first screen set the model up. */
    public Boolean noFeed;
    /** The feed is hidden: by the screen's argument or by a configured feed type of None. */
    public boolean hideFeed;
    /** The event bus subscriptions the hub screen starts once per model; they end with the model. */
    public final CompositeDisposable eventSubscriptions = new CompositeDisposable();
    /** The hub's events for its screen (feed opened, loading, loaded). */
    public final HubEvent.Events events = new HubEvent.Events();
    /**
     * Registered with observeForever at most once, in handleNewspapers. It is not tied to a
     * lifecycle, so onCleared must remove it.
     */
    private LiveDataObserver configObserver;

    public enum FeedState {
        None,
        Opened,
        Closed
    }

    public PublicationViewModel(ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter(resourceProvider, "resourcesManager");
        this.resourcesManager = resourceProvider;
        this.appConfig = AppContext.get().appConfig();
        this.disposables = new CompositeDisposable();
        this.feedState = FeedState.None;
        this.favoritesEnabled = AppContext.get().appConfig().favorites.enabled;
        this.resultCache = new ResultCache();
        this.latestIssuesPaging = new IssuesCache(resourceProvider.getInteger(com.icck.Elespectador.R.integer.publications_latest_issues_count), 0, 2);
        this.pubHubSettings = AppContext.get().appConfig().publications.pubHubSettings;
        CatalogViewModel catalogViewModel = new CatalogViewModel(resourceProvider);
        catalogViewModel.initialize("", null, null);
        // The hub config collection loads only when a service is current; its disposable goes into
        // the loader's own set, which onCleared clears.
        Service service = AppContext.get().serviceManager().getCurrentService();
        if (service != null) {
            Disposable disposable = catalogViewModel.loadCollection(service, null).subscribe();
            catalogViewModel.disposables.add(disposable);
        }
        this.hubConfigLoader = catalogViewModel;
        this.isSingleTitle = true;
        Section firstSection = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // A missing first section gives null, which is not Type.All, so the flag is false.
        this.isAllCidFilter = (firstSection != null ? firstSection.getType() : null) == Type.All;
        this.hubLiveData = new MutableLiveData<>();
        this.feedRepository = new IssuesRepository(resourceProvider);
        this.rssFeedData = new MutableLiveData<>();
        this.navigationEvents = new MutableLiveData<>();
        this.showLoadMore = new MutableLiveData<>();
        this.progress = new MutableLiveData<>();
    }

    @Override
    public void onCleared() {
        // Clears every subscription set this model and its helpers hold, so that no callback
        // writes to LiveData after the model ends. The feed repository's set is also disposed, so
        // it disposes anything added to it later.
        this.disposables.clear();
        this.feedRepository.disposables.clear();
        this.feedRepository.disposables.dispose();
        this.resultCache.clear();
        this.latestIssuesPaging.clear();
        CidHolder cidHolder = this.cidHolder;
        if (cidHolder != null) {
            cidHolder.disposables.clear();
            cidHolder.pagingDisposables.clear();
        }
        this.subscriptions.clear();
        this.eventSubscriptions.clear();
        // The forever observer exists only if handleNewspapers ran in a feed mode.
        if (this.configObserver != null) {
            this.hubConfigLoader.liveData.removeObserver(this.configObserver);
        }
        this.hubConfigLoader.disposables.clear();
    }

    /**
     * service must be non-null, since its id is copied into the filter.
     */
    public final NewspaperFilter createFilter(Service service) {
        NewspaperFilter.SortType date;
        String label = this.resourcesManager.getString(com.icck.Elespectador.R.string.newspaper_details_label);
        // An empty label falls back to the placeholder string resource.
        if (label.length() == 0) {
            label = this.resourcesManager.getString(com.icck.Elespectador.R.string.newspaper_details_label_placeholder);
        }
        Section firstSection = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // A first section with CidFilter.All turns off filtering by cid below; no section at all
        // counts as not All.
        boolean z = (firstSection != null ? firstSection.getCidFilter() : null) instanceof CidFilter.All;
        NewspaperFilter newspaperFilter = null;
        // The choice runs in this order. Single-title gives latest-issue dates sorted by date.
        // Otherwise favorites, sorted by order in catalog mode None and by date in other modes.
        // Otherwise all newspapers, sorted by order.
        if (this.isSingleTitle) {
            NewspaperFilter newspaperFilter2 = new NewspaperFilter(NewspaperFilter.Type.LatestIssueDates);
            newspaperFilter2.setSortOrder(NewspaperFilter.SortType.Date);
            newspaperFilter = newspaperFilter2;
        } else if (this.favoritesEnabled) {
            NewspaperFilter newspaperFilter3 = new NewspaperFilter(NewspaperFilter.Type.Favorites);
            switch (this.appConfig.publications.catalogMode) {
                case None:
                    date = NewspaperFilter.SortType.Order;
                    break;
                default:
                    date = NewspaperFilter.SortType.Date;
                    break;
            }
            newspaperFilter3.setSortOrder(date);
            newspaperFilter = newspaperFilter3;
        } else {
            NewspaperFilter newspaperFilter4 = new NewspaperFilter(NewspaperFilter.Type.All);
            newspaperFilter4.setSortOrder(NewspaperFilter.SortType.Order);
            newspaperFilter = newspaperFilter4;
        }
        newspaperFilter.setService(service);
        newspaperFilter.setLabel(label);
        newspaperFilter.setServiceId(service.getId());
        // Both cid flags get the same value; for example, a first section with CidFilter.All sets
        // both to false.
        newspaperFilter.filterIssuesByCid = newspaperFilter.filterByCid = !z;
        return newspaperFilter;
    }

    public final boolean isOemHomeEnabled() {
        return AppContext.get().appConfig().publications.oemHomeEnabled;
    }

    /**
     * Acts only in PublicationsRSSFeed mode. It resets rssFeedData, then loads the titles for the
     * current service and posts the result; with no current service it returns after the reset.
     */
    public final void loadRssFeed() {
        if (getCatalogMode() == AppConfig.FeedType.PublicationsRSSFeed) {
            ViewStateUtils.resetState(this.rssFeedData);
            IssuesRepository issuesRepository = this.feedRepository;
            final class RssFeedCompletion extends Lambda implements Function1 {
                RssFeedCompletion() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    Resource resource = (Resource) obj;
                    Intrinsics.checkNotNullParameter(resource, "it");
                    // postValue lets the completion deliver from any thread.
                    PublicationViewModel.this.rssFeedData.postValue(resource);
                    return Unit.INSTANCE;
                }
            }
            RssFeedCompletion completion = new RssFeedCompletion();
            Intrinsics.checkNotNullParameter(completion, "completion");
            Service service = ServiceLocator.current();
            if (service == null) {
                return;
            }
            // The subscription goes into the repository's set, which onCleared clears and
            // disposes.
            issuesRepository.disposables.add(issuesRepository.loadTitles(service).subscribe((io.reactivex.functions.BiConsumer) new ActionCallback(completion, issuesRepository)));
        }
    }

    /**
     * Does nothing when no service is current. The filter is built fresh on each call, so a change
     * to isSingleTitle takes effect on the next load.
     */
    public final void loadNewspapers() {
        Service service = ServiceLocator.current();
        if (service == null) {
            return;
        }
        NewspaperFilter createFilter = createFilter(service);
        final class NewspapersCompletion extends Lambda implements Function1 {
            NewspapersCompletion() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(resource, "it");
                PublicationViewModel.this.handleNewspapers(resource, createFilter);
                return Unit.INSTANCE;
            }
        }
        // A non-null result from load is handled here at once; the completion handles any result
        // delivered later.
        Resource<List<CatalogItem>> cached = this.resultCache.load(createFilter, new NewspapersCompletion());
        if (cached != null) {
            handleNewspapers(cached, createFilter);
        }
    }

    public final AppConfig.FeedType getCatalogMode() {
        return AppContext.get().appConfig().publications.catalogMode;
    }

    /**
     * Unlike reset, this clears the newspaper cache rather than the latest-issues cache, and it
     * does not reload the RSS feed.
     */
    public final void reload() {
        this.resultCache.clear();
        loadNewspapers();
        postNavigation();
    }

    /**
     * Synchronized so that results for different cids update the shared latestIssues map one at a
     * time.
     */
    public final synchronized void handleCatalogResult(Resource<List<CatalogItem>> resource, Pair<Service, String> keyValuePair) {
        Service service = AppContext.get().serviceManager().getCurrentService();
        // A result for a service that is no longer current is dropped.
        if (!Intrinsics.areEqual(keyValuePair.getFirst(), service)) {
            return;
        }
        if (resource instanceof Resource.Error) {
            // The Error is published and the method goes on, but the Success branch below does not
            // run for an Error.
            this.hubLiveData.setValue(new Resource.Error("", true, null, false, 12));
        }
        if (resource instanceof Resource.Success) {
            PublicationData current = Dimens.dataOf(this.hubLiveData.getValue());
            if (current != null) {
                // Writes into the map of the data already published, so issues build up across
                // calls.
                Map latestIssues = current.latestIssues;
                Iterable<CatalogItem> items = (Iterable<CatalogItem>) ((Resource.Success) resource).data;
                List<HubItem.Newspaper> newspapers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (CatalogItem item : items) {
                    newspapers.add(new HubItem.Newspaper(item, false, false, false, false, 28, null));
                }
                // Example: with newspapers a and b, the result for a is stored under a and nothing
                // is published; the later result for b completes the map and Success is published.
                latestIssues.put(keyValuePair.getSecond(), newspapers);
                // Publish only once the latest issues of every newspaper have arrived
                boolean z2 = true;
                for (HubItem.Newspaper newspaper : current.newspapers) {
                    String str = newspaper.getNewspaper().cid;
                    Intrinsics.checkNotNullExpressionValue(str, "item.newspaper.cid");
                    if (current.latestIssues.get(str) == null) {
                        z2 = false;
                    }
                }
                if (z2) {
                    this.hubLiveData.setValue(new Resource.Success(current, false, 2));
                }
            } else {
                // A Success that arrives while no data is published yields an Error.
                this.hubLiveData.setValue(new Resource.Error("", true, null, false, 12));
            }
        }
    }

    /**
     * Puts the joined-cid latest-issues result into the published data as its issues list, then
     * publishes the data again in the result's own state.
     */
    public final void handleCidResult(Resource<List<CatalogItem>> resource) {
        boolean z;
        List<HubItem.Newspaper> list;
        Resource<PublicationData> current = this.hubLiveData.getValue();
        PublicationData data = current == null ? null : current.getData();
        List<CatalogItem> items = resource.getData();
        if (items != null) {
            int i = 0;
            if (data != null && (list = data.newspapers) != null) {
                i = list.size();
            }
            boolean z2 = false;
            // More than one newspaper forces the per-item flag to true, even in a single-title
            // hub.
            if (i > 1) {
                z2 = true;
            }
            if (data != null) {
                if (AppContext.get().appConfig().favorites.enabled) {
                    // One item per cid, unless that leaves a single item
                    HashSet hashSet = new HashSet();
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : items) {
                        // HashSet.add returns false for a repeated cid, so the first item of each
                        // cid is kept, in order.
                        if (hashSet.add(((CatalogItem) obj).cid)) {
                            arrayList.add(obj);
                        }
                    }
                    // Example: items with cids a, a, b reduce to two items, and those are used;
                    // items a, a reduce to one, so both originals are kept.
                    if (arrayList.size() > 1) {
                        items = arrayList;
                    }
                }
                Iterable<CatalogItem> iterable = items;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (CatalogItem catalogItem : iterable) {
                    // The flag is false only for a single-title hub with at most one newspaper.
                    if (!isSingleTitle || z2) {
                        z = true;
                    } else {
                        z = false;
                    }
                    arrayList2.add(new HubItem.Newspaper(catalogItem, z, false, false, false, 28, null));
                }
                Intrinsics.checkNotNullParameter(arrayList2, "<set-?>");
                data.issues = arrayList2;
            }
        }
        // This runs even when the result has no items, so Loading or Error states reach the hub
        // together with the current data, which may be null.
        this.hubLiveData.setValue(resource.withData(data));
    }

    /** The hub's first load: the publications and, when the catalog shows it, the RSS feed. */
    public final void load() {
        loadNewspapers();
        loadRssFeed();
    }

    public final void postNavigation() {
        // Uses setValue, so it must be called on the main thread.
        this.navigationEvents.setValue(new NavigationEvent.Open());
    }

    /** Asks the hub's screen to open the publications search (the hub's search button). */
    public final void openSearch() {
        this.navigationEvents.setValue(new NavigationEvent.OpenSearch());
    }

    /**
     * Clears the latest-issues cache, reloads newspapers and posts navigation. It sets both
     * repository states to Idle before reloading the RSS feed, so the feed starts from an empty
     * state.
     */
    public final void reset() {
        this.latestIssuesPaging.clear();
        loadNewspapers();
        postNavigation();
        IssuesRepository issuesRepository = this.feedRepository;
        issuesRepository.issuesState = new Resource.Idle();
        issuesRepository.titlesState = new Resource.Idle();
        loadRssFeed();
    }

    /**
     * Result data is built into PublicationData in the background. A Loading with no data marks
     * the published value as loading, and an Error with no data publishes a generic error.
     */
    public final void handleNewspapers(Resource<List<CatalogItem>> resource, NewspaperFilter newspaperFilter) {
        boolean z;
        List<CatalogItem> list = resource.getData();
        if (list != null) {
            Resource<PublicationData> current = this.hubLiveData.getValue();
            // First-time setup runs when nothing is published, when the published state is not
            // loaded, or when the loaded data has no newspapers.
            if (current != null && Dimens.isLoaded(current)) {
                PublicationData currentData = current.getData();
                List<HubItem.Newspaper> other = currentData == null ? null : currentData.newspapers;
                z = other != null && other.isEmpty();
            } else {
                z = true;
            }
            if (z) {
                // Load more is shown only for more than one newspaper; for example, two items give
                // true.
                this.showLoadMore.postValue(Boolean.valueOf(list.size() > 1));
                CatalogItem first = CollectionsKt.firstOrNull(list);
                if (first != null) {
                    CidHolder cidHolder = this.cidHolder;
                    // A new CidHolder is made only when the first newspaper's cid changes, so the
                    // same cid keeps its holder.
                    if (!Intrinsics.areEqual(cidHolder == null ? null : cidHolder.cid, first.cid)) {
                        String str = first.cid;
                        Intrinsics.checkNotNullExpressionValue(str, "it.cid");
                        this.cidHolder = new CidHolder(str, this.latestIssuesPaging);
                    }
                }
                // Only feed modes other than RSS and None observe the hub config loader.
                if (getCatalogMode() != AppConfig.FeedType.PublicationsRSSFeed && getCatalogMode() != AppConfig.FeedType.None) {
                    if (this.configObserver == null) {
                        this.configObserver = new LiveDataObserver(this);
                        this.hubConfigLoader.liveData.observeForever(this.configObserver);
                    }
                }
            }
            CompositeDisposable compositeDisposable = this.subscriptions;
            BackgroundCallable backgroundCallable = new BackgroundCallable(this, list, newspaperFilter);
            // The data is built on the computation scheduler and delivered on the main thread to
            // HubDataConsumer kind 2. An error in the build goes to Rx's missing-error handler.
            compositeDisposable.add(new SingleFromCallable<>(backgroundCallable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HubDataConsumer(this, 2), Functions.ON_ERROR_MISSING));
        } else if (resource instanceof Resource.Loading) {
            MutableLiveData<Resource<PublicationData>> hubData = this.hubLiveData;
            hubData.setValue(Dimens.toLoading(hubData.getValue()));
        } else if (resource instanceof Resource.Error) {
            this.hubLiveData.setValue(new Resource.Error("", true, null, false, 12));
        }
    }
}
