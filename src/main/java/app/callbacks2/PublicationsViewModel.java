package app.callbacks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog2.CatalogCache;
import app.events.EventBus;
import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import repository.CatalogRepository;

/**
 * The publications hub's view model: the hub's sections (loaded from the current service's
 * catalogs), the catalog repository its search runs on, and the hub's UI events (scroll to top,
 * hub state, a service whose load failed or whose payment changed, selected items).
 */
public class PublicationsViewModel extends ViewModel {

    /** Issues looked up for the hub's sections, by issue key; cleared when the service changes. */
    public static final class IssueCache {
        public final Map<String, Object> entries = new LinkedHashMap<>();
    }

    /** Loads the current service's catalog items (loading the catalog first when it is empty). */
    public static final class SectionsLoader {
        private Disposable running;

        public Single<List<CatalogItem>> load(final Service service) {
            return Single.fromCallable(() -> {
                com.evsanor.dravino.android.core.catalog.Catalog catalog = CatalogCache.getCatalog(service);
                if (catalog.getItems().isEmpty()) {
                    catalog.load();
                }
                return (List<CatalogItem>) new ArrayList<>(catalog.getItems());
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

    /** The hub's sections; the search in the toolbar runs only once they are a Success. */
    public final MutableLiveData<Resource<List<Object>>> sections = new MutableLiveData<>(new Resource.Idle<>());
    public final LiveData<Resource<List<Object>>> sectionsState = sections;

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
        if (getService() == null) {
            return;
        }
        Service service = getService();
        List<Object> previous = current == null ? null : current.dataOrNull();
        sections.setValue(new Resource.Loading<>(previous));
        Disposable disposable = loader.load(service).observeOn(AndroidSchedulers.mainThread()).subscribe(
                items -> sections.setValue(new Resource.Success<>(new ArrayList<Object>(items))),
                error -> {
                    sections.setValue(new Resource.Error<>(String.valueOf(error.getMessage()), true));
                    failedService.setValue(service);
                });
        loader.track(disposable);
        disposables.add(disposable);
    }

    /** Drops what was loaded and loads the sections again. */
    public void reload() {
        issueCache.entries.clear();
        loader.reset();
        sections.setValue(new Resource.Idle<>());
        load();
    }

    /** Loads again after a failure (retry); a loaded hub stays as it is. */
    public void refresh() {
        Resource<List<Object>> current = sections.getValue();
        if (current instanceof Resource.Error) {
            loader.reset();
            sections.setValue(new Resource.Idle<>());
        }
        load();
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
