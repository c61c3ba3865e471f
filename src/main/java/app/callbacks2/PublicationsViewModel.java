package app.callbacks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog.HubSection;
import app.catalog2.CatalogCache;
import app.dravino.rx.SwitchingFunction;
import app.events.EventBus;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import events.UpdateEvent;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import localstore.BannerBuilder;
import localstore.BannerItem;
import localstore.FilterCache;
import repository.CatalogRepository;

/**
 * The publications hub's view model: the hub's sections (built from the current service's catalog:
 * the local store's banners, then the section of all its titles), the catalog repository its search
 * runs on, and the hub's UI events (scroll to top, hub state, a service whose load failed or whose
 * payment changed, selected items). An update of the catalog (UpdateEvent) builds the sections again.
 */
public class PublicationsViewModel extends ViewModel implements FilterSource {

    /** Issues looked up for the hub's sections, by issue key; cleared when the service changes. */
    public static final class IssueCache {
        public final Map<String, Object> entries = new LinkedHashMap<>();
    }

    /** Loads the current service's catalog items (loading the catalog first when it is empty). */
    public static final class SectionsLoader {
        private Disposable running;

        /** A load cancelled while it runs (track interrupts its thread) ends there: what it fails with reaches nobody, not RxJava's global handler. */
        public Single<List<CatalogItem>> load(final Service service) {
            return Single.<List<CatalogItem>>create(emitter -> {
                try {
                    com.evsanor.dravino.android.core.catalog.Catalog catalog = CatalogCache.getCatalog(service);
                    if (catalog.getItems().isEmpty()) {
                        catalog.load();
                    }
                    emitter.onSuccess(new ArrayList<>(catalog.getItems()));
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            }).subscribeOn(Schedulers.io());
        }

        void track(Disposable disposable) {
            reset();
            running = disposable;
        }

        /** Stops a running load, so the next load starts afresh. */
        public void reset() {
            if (running != null) {
                running.dispose();
                running = null;
            }
        }
    }

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CatalogRepository repository;
    /** Loads the current service's catalogs the sections are built from. */
    public final SectionsLoader loader = new SectionsLoader();
    public final IssueCache issueCache = new IssueCache();

    /** The hub's sections (HubItemView rows); the search in the toolbar runs only once they are a Success. */
    public final MutableLiveData<Resource<List<Object>>> sections = new MutableLiveData<>(new Resource.Idle<>());
    public final LiveData<Resource<List<Object>>> sectionsState = sections;
    /** The sections as last built from the catalog: what a cleared search shows again. */
    public List<Object> loadedSections;

    /** The facets of the catalog the hub's toolbar offers as filters (its languages). */
    public final MutableLiveData<FilterData> filterData = new MutableLiveData<>();
    /** The facet a toolbar button asked for (publications.BaseFragment opens its panel). */
    public final MutableLiveData<catalog.filter.FilterListItem> toolbarState = new MutableLiveData<>();

    /** The service whose catalog could not be loaded (the hub offers a retry). */
    public final MutableLiveData<Service> failedService = new MutableLiveData<>();
    /** Set when a service's payment state changed; the screen clears it once handled. */
    public final MutableLiveData<Service> paymentUpdateService = new MutableLiveData<>();
    public final MutableLiveData<Boolean> scrollToTop = new MutableLiveData<>();
    public final MutableLiveData<Object> hubState = new MutableLiveData<>();
    /** Items picked on the hub, posted to its subscribers. */
    public final EventBus.Channel selectedItems = new EventBus.Channel();

    /** The current service's thumbnail, fetched off the main thread before update(). */
    public String thumbnailUrl;

    public PublicationsViewModel() {
        this(new CatalogRepository());
    }

    public PublicationsViewModel(CatalogRepository repository) {
        this.repository = repository;
        disposables.add(EventBus.instance.observe(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> refresh()));
    }

    @Override
    public LiveData<FilterData> getFilterData() {
        return filterData;
    }

    @Override
    public MutableLiveData<catalog.filter.FilterListItem> getState() {
        return toolbarState;
    }

    public Service getService() {
        return ServiceLocator.getCurrentService();
    }

    /** Loads the sections unless they are loading or loaded already. */
    public void load() {
        Resource<List<Object>> current = sections.getValue();
        if (current instanceof Resource.Loading || current instanceof Resource.Success) {
            return;
        }
        Service service = getService();
        if (service == null) {
            return;
        }
        build(service);
    }

    /** Builds the sections from the service's catalog as it holds it now (loaded first when empty). */
    private void build(final Service service) {
        Resource<List<Object>> current = sections.getValue();
        List<Object> previous = current == null ? null : current.dataOrNull();
        sections.setValue(new Resource.Loading<>(previous));
        Disposable disposable = loader.load(service).map(items -> new kotlin.Pair<>(sectionsOf(service, items), languagesOf(items)))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        built -> {
                            loadedSections = built.getFirst();
                            filterData.setValue(new FilterData(java.util.Collections.emptyList(), java.util.Collections.emptyList(),
                                    built.getSecond(), null, null));
                            sections.setValue(new Resource.Success<>(built.getFirst()));
                            showBooks();
                        },
                        error -> {
                            // The app's own connection error text, as the publication lists give theirs (BoundCallback kind 15).
                            sections.setValue(new Resource.Error<>(AppContext.getInstance().context.getString(
                                    com.icck.Elespectador.R.string.error_connection), true));
                            failedService.setValue(service);
                        });
        loader.track(disposable);
        disposables.add(disposable);
    }

    /**
     * The hub's sections for the service's titles: the local store's banners (one per content
     * category and country that has titles, and the books), the books row, then the section of all
     * the titles.
     */
    private List<Object> sectionsOf(Service service, List<CatalogItem> items) {
        List<Object> rows = new ArrayList<>();
        NewspaperFilter base = new NewspaperFilter(NewspaperFilter.Type.All);
        base.setService(service);
        FilterCache cache = FilterCache.getInstance();
        // With books, their first page is asked for and the banners are built as it is asked: the repository
        // hands its Loading state over at once, on this thread, and fetches the page after, so the banners offer
        // the books (BannerBuilder: while the repository loads) whichever thread is quicker. Once the page is
        // there it fills the books row (BoundCallback kind 14).
        books.BookRepository books = AppContext.getInstance().getAppConfig().books.enabled
                ? ((app.injection.ReaderComponent) app.injection.ContentFeature.Provider.component).booksRepositoryProvider.get() : null;
        List<BannerItem> banners = new ArrayList<>();
        if (books == null) {
            banners.addAll(BannerBuilder.buildBanners(true, base, cache.service, null));
        } else {
            books.observeBooks(0, state -> {
                if (state instanceof Resource.Loading && banners.isEmpty()) {
                    banners.addAll(BannerBuilder.buildBanners(true, base, cache.service, books));
                } else if (state instanceof Resource.Success || state instanceof Resource.Failure) {
                    // A failed ask (the server out of reach) leaves the row the books it had: the last page that came.
                    if (state instanceof Resource.Success) {
                        lastBooks = state.getData();
                    }
                    firstBooks = lastBooks;
                    showBooks();
                }
                return kotlin.Unit.INSTANCE;
            });
        }
        for (BannerItem banner : banners) {
            // Each banner's picture is on the service's image server, named by the banner's tag
            // ("newspapers", "magazines", "books", "country.<code>").
            banner.imageUrl = "images/banners/" + banner.filter.id + ".png";
        }
        if (!banners.isEmpty()) {
            rows.add(new HubItemView.Banners(banners));
        }
        if (books != null) {
            rows.add(new HubItemView.Books(java.util.Collections.singletonList(HubItem.Loader.INSTANCE),
                    filters.NewspaperFilters.createDefault(null, null, 3), null));
        }
        String title = AppContext.getInstance().context.getString(com.icck.Elespectador.R.string.hub_all_titles);
        NewspaperFilter all = base.clone();
        all.setTitle(title);
        rows.add(new HubItemView.SectionHeader(new HubSection(title, all)));
        List<HubItem.Newspaper> titles = new ArrayList<>();
        for (CatalogItem item : items) {
            titles.add(new HubItem.Newspaper(item, true, true, false, false));
        }
        rows.add(new HubItemView.PublicationsRow(titles));
        return rows;
    }

    /** The first page of the books, until the sections' books row shows it. */
    private Object firstBooks;
    /** The first page of the books as it last came. */
    private Object lastBooks;

    /** The books row of the loaded sections takes the first page of the books, once both are there (BoundCallback kind 14). */
    private void showBooks() {
        Resource<List<Object>> shown = sections.getValue();
        if (firstBooks != null && shown instanceof Resource.Success) {
            new app.callback.BoundCallback(shown.getData(), this).accept(firstBooks);
            firstBooks = null;
            loadedSections = sections.getValue().getData();
        }
    }

    /** The languages of the titles, each with its number of titles, in the order the titles name them. */
    private static List<app.catalog2.Language> languagesOf(List<CatalogItem> items) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (CatalogItem item : items) {
            if (item.language != null) {
                Integer count = counts.get(item.language);
                counts.put(item.language, count == null ? 1 : count + 1);
            }
        }
        List<app.catalog2.Language> languages = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            languages.add(new app.catalog2.Language(entry.getKey(), entry.getValue()));
        }
        return languages;
    }

    /**
     * A pull to refresh: the catalog is asked from the server again (app.dravino.rx.SwitchingFunction
     * kind 22, app.listeners.MultiCallback tag 8), then the sections are built from what it holds;
     * the server's answer, when it comes later, builds them again (UpdateEvent).
     */
    public void reload() {
        final Service service = getService();
        if (service == null) {
            return;
        }
        Resource<List<Object>> current = sections.getValue();
        sections.setValue(new Resource.Loading<>(current == null ? null : current.dataOrNull()));
        final SwitchingFunction forcedUpdate = new SwitchingFunction(this);
        disposables.add(Observable.just(service).switchMap(s -> (Observable<?>) forcedUpdate.apply(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> { }, error -> build(service), () -> build(service)));
    }

    /** The sections again from the catalog as it holds it (after a failure, or once the catalog was updated). */
    public void refresh() {
        Service service = getService();
        if (service != null) {
            loader.reset();
            build(service);
        }
    }

    /** The loaded sections shown again (a cleared search). */
    public void showLoadedSections() {
        if (loadedSections != null) {
            sections.setValue(new Resource.Success<>(loadedSections));
        }
    }

    /** Re-emits the sections so their views rebind (e.g. with the new thumbnail). */
    public void update() {
        Resource<List<Object>> current = sections.getValue();
        if (current != null) {
            sections.postValue(current);
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        loader.reset();
    }
}
