package app.callbacks2;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.AppConfig;
import app.content.ContentSource;
import app.injection.AppContext;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.CatalogService;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;

import app.catalog2.CatalogCache;
import com.evsanor.dravino.android.core.catalog.Catalog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The publication details screen (ArticleDialog and its hub list) of one title (cid): the title's
 * catalog item and follow state, the issues of the title on the chosen service (paged), the
 * service choice, the title's delivery settings and the dialog's one-shot events (dismiss,
 * purchase, auto-download prompt, error messages).
 *
 * The issues are the title's issues as its issues list loads them (IssuesCache), in the screen's
 * {@link #sortOrder}, and kept per (service, cid) in {@link #getCatalogRepository()}; results reach
 * {@link #detailsData} and {@link #issues} through {@link CatalogLoadCallback}.
 */
public class PublicationDetailsViewModel extends ViewModel {

    /** Preference key prefix of the service chosen for a title (followed by the cid), holding the service id. */
    public static final String PREFER_SERVICE_KEY = "Order-PreferService-";

    /** Issues loaded per page of the details list. */
    public static final int PAGE_SIZE = 30;

    /** The app context; error texts are resolved with it. */
    public final Context context;
    public final Resources resources;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The catalog's updates and the subscriptions' changes, followed while a title is shown (FavoriteConsumer). */
    public final CompositeDisposable events = new CompositeDisposable();
    /** Cleared when the model is destroyed: late results then signal nothing. */
    public final AtomicBoolean active = new AtomicBoolean(true);

    /** The title shown. */
    public String cid;
    public String publicationId;
    /** Text shown as the masthead instead of the title's image, when set. */
    public String mastheadText;
    public String thumbnailUrl;
    /** The issue the dialog was opened with (the title's catalog item until one is chosen). */
    public CatalogItem currentItem;
    public boolean canOpenDocument;
    /** The list starts with a service picker (more than one service offers the title and none is fixed). */
    public boolean showServiceSelectionHeader;
    /** The list starts with the auto-download switch (the title has delivery settings). */
    public boolean showAutoDownloadHeader;
    /** Order of title lists built for this screen. */
    public AppConfig.SortOrder sortOrder = AppConfig.SortOrder.Default;

    /** The content chosen to open from this screen and its loaded details. */
    public ContentSource.Selection selection;
    /** The title's delivery settings (null while unknown). */
    public ContentSource.Settings contentSettings;
    /** Whether a newly arriving latest issue is downloaded at once (follows the delivery settings). */
    public DownloadSettings downloadSettings = new DownloadSettings(false);

    /** The title's catalog item. */
    public final MutableLiveData<CatalogItem> catalogItem = new MutableLiveData<>();
    /** The same item, as the service picker header reads it. */
    public final MutableLiveData<CatalogItem> latest = catalogItem;
    public final MutableLiveData<FavoriteStatus> favoriteStatus = new MutableLiveData<>();
    /** {@link #catalogItem} under the name the follow toggle reads it by (ClickHandler kind 24). */
    public final MutableLiveData<CatalogItem> item = catalogItem;
    /** Follows and unfollows the title (the dialog's favourite toggle). */
    public final following.FollowRepository favoritesRepository = new following.FollowRepository();
    /** The follow request in flight; a new toggle disposes it first. */
    public io.reactivex.disposables.Disposable favoriteDisposable;
    /** The title's issues on the chosen service, as a resource (paged). */
    public final MutableLiveData<Resource<List<CatalogItem>>> detailsData = new MutableLiveData<>();
    /** The loaded issues themselves. */
    public final MutableLiveData<List<CatalogItem>> issues = new MutableLiveData<>();
    public final MutableLiveData<Service> selectedService = new MutableLiveData<>();
    /** A service whose catalog failed to load (reported once per service). */
    public final MutableLiveData<Service> failedService = new MutableLiveData<>();
    /** Something on the screen changed: the dialog redraws its state. */
    public final MutableLiveData<Boolean> stateChanged = new MutableLiveData<>();
    /** Result of an action started from the dialog (a text to show on success). */
    public final MutableLiveData<Resource<String>> actionResult = new MutableLiveData<>();
    /** Result of a download started from the list. */
    public final MutableLiveData<Resource> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> settingsUpdating = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /** A message to show in an error dialog; the dialog clears it once shown. */
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /** The same message under the name the dialog clears. */
    public final MutableLiveData<String> error = errorMessage;
    public final MutableLiveData<Boolean> dismissEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> purchaseEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> autoDownloadPrompt = new MutableLiveData<>();
    /** Whether the title's new issues are downloaded by themselves (its delivery settings are on): the auto-download switch. */
    public final MutableLiveData<Boolean> autoDownload = new MutableLiveData<>();

    private final Service fixedService;
    private final IssueLists catalogRepository = new IssueLists(this);

    /**
     * @param context      any context (the application context is kept)
     * @param fixedService the service the screen is bound to, or null to let the user choose
     */
    public PublicationDetailsViewModel(Context context, Service fixedService) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resources = this.context.getResources();
        this.fixedService = fixedService;
    }

    public PublicationDetailsViewModel(Context context) {
        this(context, null);
    }

    /** Whether the user needs a subscription before opening the title's issues on the current service. */
    public boolean needsSubscription() {
        Service service = getService();
        return service == null || service.subscriptionStatus == null || !service.subscriptionStatus.hasAccess;
    }

    /** The service the screen is bound to, or null when the user may choose one. */
    public Service getFixedService() {
        return fixedService;
    }

    /** The service the issues come from: the chosen one, else the fixed one, else the current service. */
    public Service getService() {
        Service service = selectedService.getValue();
        if (service == null) {
            service = fixedService;
        }
        if (service == null) {
            service = AppContext.get().services().getCurrentService();
        }
        return service;
    }

    /** The issue lists of the titles, per (service, cid). */
    public IssueLists getCatalogRepository() {
        return catalogRepository;
    }

    /** The pager of the issue lists: {@code loadMore().d(key)} loads the next page of that list. */
    public IssueLists loadMore() {
        return catalogRepository;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    /** Shows the title {@code cid}: its service choice, catalog item, follow state and issues. */
    public void load(String cid) {
        setCid(cid);
        // While it is shown, a catalog update reads the title again and a subscription change its issues.
        events.clear();
        events.add(app.events.EventBus.instance.observe(vc.CatalogUpdatedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteConsumer(this, cid, 0)));
        events.add(app.events.EventBus.instance.observe(app.subscription.SubscriptionEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteConsumer(this, cid, 1)));
        refreshServices();
        loadItem(cid);
        loadSettings(cid);
    }

    /** The title's delivery settings: whether it is subscribed to automatic delivery on the current service. */
    private void loadSettings(String cid) {
        Service service = app.ui.callbacks.ServiceLocator.getCurrentService();
        if (service == null || cid == null) {
            return;
        }
        String entry = service.getServiceId() + "|" + cid;
        disposables.add(subscriptions.SubscriptionManager.load().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscribed -> {
                    boolean enabled = false;
                    for (delivery.AutoDeliverySubscription subscription : subscribed) {
                        enabled |= entry.equals(subscription.serviceId + "|" + subscription.cid);
                    }
                    contentSettings = new ContentSource.Settings(cid, enabled, false, new java.util.HashMap<>());
                    refreshSettings();
                    // The issues again, now under the auto-download header.
                    refreshState();
                }, Throwable::printStackTrace));
    }

    /** Loads the title's catalog item again (after a service change), keeping the issue lists. */
    public void reload(String cid) {
        setCid(cid);
        refreshServices();
        loadItem(cid);
    }

    /** Loads the title's catalog item and its first page of issues again. */
    public void reload() {
        if (cid == null) {
            return;
        }
        clearPages();
        loadItem(cid);
    }

    /** Loads the first page of the current title's issues on the current service again. */
    public void refresh() {
        Service service = getService();
        if (service == null || cid == null) {
            return;
        }
        Pair<Service, String> key = new Pair<>(service, cid);
        catalogRepository.clear(key);
        catalogRepository.load(key, new CatalogLoadCallback(this));
    }

    /** Drops every loaded page, so the lists load from their first page again. */
    public void clearPages() {
        catalogRepository.clear();
    }

    /**
     * Works out the service choice: a fixed service wins, else the one stored for the title, else
     * none (the current service is used). The picker header is shown when no service is fixed and
     * the app has more than one.
     */
    public void refreshServices() {
        if (fixedService != null) {
            showServiceSelectionHeader = false;
            selectedService.setValue(fixedService);
            return;
        }
        showServiceSelectionHeader = AppContext.get().services().getServices().size() > 1;
        if (cid != null && selectedService.getValue() == null) {
            String key = PREFER_SERVICE_KEY + cid;
            android.content.SharedPreferences preferences = AppContext.get().settings().preferences;
            if (preferences.contains(key)) {
                Service stored = AppContext.get().services().getService(Long.valueOf(preferences.getLong(key, 0L)));
                if (stored != null) {
                    selectedService.setValue(stored);
                }
            }
        }
    }

    /** Posts the follow state of the title again from its catalog item, loading the item when missing. */
    public void refreshFavorite() {
        CatalogItem item = catalogItem.getValue();
        if (item == null) {
            if (cid != null) {
                loadItem(cid);
            }
            return;
        }
        favoriteStatus.postValue(new FavoriteStatus(item.isFavorite, item.title == null ? "" : item.title, false));
    }

    /**
     * Applies the title's delivery settings: the auto-download header shows when the title has
     * settings, and a new latest issue downloads at once while delivery is on.
     */
    public void refreshSettings() {
        ContentSource.Settings settings = contentSettings;
        showAutoDownloadHeader = settings != null;
        downloadSettings = new DownloadSettings(settings != null && settings.enabled);
        autoDownload.postValue(settings != null && settings.enabled);
        stateChanged.postValue(Boolean.TRUE);
    }

    /** Re-emits the issue list, so the dialog redraws the state of each issue. */
    public void refreshState() {
        Resource<List<CatalogItem>> details = detailsData.getValue();
        if (details != null) {
            detailsData.postValue(details);
        }
        stateChanged.postValue(Boolean.TRUE);
    }

    /** Works out again what the dialog may do: open documents only with access to the service. */
    public void refreshActions() {
        canOpenDocument = !needsSubscription();
        stateChanged.postValue(Boolean.TRUE);
    }

    /** The catalog changed: the title's item (and its follow state) is read again. */
    public void onCatalogChanged(String cid) {
        if (Objects.equals(cid, this.cid)) {
            loadItem(cid);
        }
    }

    /** The subscription changed: the title's issue lists load again (their access may differ). */
    public void onSubscriptionChanged(String cid) {
        Service service = getService();
        if (service != null && cid != null) {
            Pair<Service, String> key = new Pair<>(service, cid);
            catalogRepository.clear(key);
            catalogRepository.load(key, new CatalogLoadCallback(this));
        }
    }

    /**
     * Reads the title's catalog item from the service's catalog (off the main thread), publishes it
     * with its follow state and loads the title's issues when none are held yet.
     */
    private void loadItem(final String cid) {
        final Service service = getService();
        if (service == null || cid == null) {
            return;
        }
        disposables.add(Single.fromCallable(() -> {
                    NewspaperFilter filter = new NewspaperFilter();
                    filter.cid = cid;
                    filter.limit = 1;
                    List<CatalogItem> found = CatalogService.select(catalogOf(service).getItems(), filter);
                    if (found.isEmpty()) {
                        throw new IllegalStateException("No catalog item " + cid);
                    }
                    return found.get(0);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    catalogItem.setValue(item);
                    if (currentItem == null || !Objects.equals(currentItem.cid, item.cid)) {
                        currentItem = item;
                    }
                    if (publicationId == null) {
                        publicationId = item.publicationId;
                    }
                    favoriteStatus.setValue(new FavoriteStatus(item.isFavorite, item.title == null ? "" : item.title, false));
                    Pair<Service, String> key = new Pair<>(service, cid);
                    Resource<List<CatalogItem>> held = catalogRepository.get(key);
                    List<CatalogItem> data = held.getData();
                    if ((data == null || data.isEmpty()) && app.ui.Dimens.needsLoading(held)) {
                        catalogRepository.load(key, new CatalogLoadCallback(this));
                    }
                }, e -> {
                    FavoriteStatus status = favoriteStatus.getValue();
                    if (status == null) {
                        favoriteStatus.setValue(new FavoriteStatus(false, cid, false));
                    }
                    errorMessage.setValue(resources.getString(com.icck.Elespectador.R.string.error_contacting_server));
                }));
    }

    /** The service's catalog, loaded first when it holds nothing yet (call off the main thread). */
    static Catalog catalogOf(Service service) throws Exception {
        Catalog catalog = CatalogCache.getCatalog(service);
        if (catalog.getItems().isEmpty()) {
            catalog.load();
        }
        return catalog;
    }

    @Override
    protected void onCleared() {
        active.set(false);
        disposables.clear();
        events.clear();
        catalogRepository.clear();
    }

    /** Whether a newly arriving latest issue is downloaded at once. */
    public static final class DownloadSettings {
        public final boolean enabled;

        public DownloadSettings(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The issue lists of titles, per (service, cid): in the owner's sortOrder, {@link #PAGE_SIZE} more
     * per page. A list reports Loading, then Success (with hasMore while a full page came back) or
     * Error (keeping the items loaded so far) to the listener it was loaded with.
     */
    public static final class IssueLists {

        /** Told each state of a list. */
        public interface Listener {
            void onResult(Pair<Service, String> key, Resource<List<CatalogItem>> resource);
        }

        private final Map<Pair<Service, String>, Resource<List<CatalogItem>>> lists = new HashMap<>();
        private final Map<Pair<Service, String>, Integer> pages = new HashMap<>();
        private final Map<Pair<Service, String>, Listener> listeners = new HashMap<>();
        private final CompositeDisposable loads = new CompositeDisposable();
        /** The screen whose order ({@code sortOrder}) the lists are in. */
        private final PublicationDetailsViewModel owner;

        public IssueLists(PublicationDetailsViewModel owner) {
            this.owner = owner;
        }

        /** The list held for {@code key}; Idle (no data) when it has not been loaded. */
        public synchronized Resource<List<CatalogItem>> get(Pair<Service, String> key) {
            Resource<List<CatalogItem>> held = lists.get(key);
            return held != null ? held : new Resource.Idle<>();
        }

        /** Loads the first page of {@code key}'s list, telling {@code listener} each state. */
        public void load(Pair<Service, String> key, Listener listener) {
            synchronized (this) {
                listeners.put(key, listener);
                pages.put(key, 1);
            }
            fetch(key, 1);
        }

        /**
         * Loads the next page of {@code key}'s list (the name the list adapter calls it by). Nothing
         * happens while a page is loading, when the list was never loaded, or when it is complete.
         */
        public void d(Pair<Service, String> key) {
            int next;
            synchronized (this) {
                Resource<List<CatalogItem>> held = lists.get(key);
                Integer page = pages.get(key);
                if (page == null || !listeners.containsKey(key) || !(held instanceof Resource.Success) || !held.hasMore) {
                    return;
                }
                next = page + 1;
                pages.put(key, next);
            }
            fetch(key, next);
        }

        /** Forgets {@code key}'s list. */
        public synchronized void clear(Pair<Service, String> key) {
            lists.remove(key);
            pages.remove(key);
        }

        /** Forgets every list and stops the running loads. */
        public synchronized void clear() {
            lists.clear();
            pages.clear();
            loads.clear();
        }

        private void fetch(final Pair<Service, String> key, final int page) {
            final int limit = page * PAGE_SIZE;
            List<CatalogItem> before;
            synchronized (this) {
                before = lists.containsKey(key) ? lists.get(key).getData() : null;
            }
            final List<CatalogItem> kept = before;
            publish(key, new Resource.Loading<>(kept, page > 1));
            // The title's issues as its issues list loads them, in the screen's order (ResponseMapper kind 14).
            loads.add(app.content.IssuesCache.issues(key.getFirst(), key.getSecond(), 0, 0)
                    .map(issues -> (List<CatalogItem>) new app.catalog2.ResponseMapper(owner).apply(issues))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(all -> {
                        if (!current(key, page)) {
                            return;
                        }
                        List<CatalogItem> pageItems = new ArrayList<>(all.subList(0, Math.min(limit, all.size())));
                        publish(key, new Resource.Success<>(pageItems, all.size() > limit));
                    }, e -> {
                        if (current(key, page)) {
                            publish(key, new Resource.Error<>(e.getMessage(), true, kept, false));
                        }
                    }));
        }

        /** Whether {@code page} is still the page {@code key}'s list is at (not cleared or restarted since). */
        private synchronized boolean current(Pair<Service, String> key, int page) {
            Integer held = pages.get(key);
            return held != null && held == page;
        }

        private void publish(Pair<Service, String> key, Resource<List<CatalogItem>> resource) {
            Listener listener;
            synchronized (this) {
                lists.put(key, resource);
                listener = listeners.get(key);
            }
            if (listener != null) {
                listener.onResult(key, resource);
            }
        }
    }
}
