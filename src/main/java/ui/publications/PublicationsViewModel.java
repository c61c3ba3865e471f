/*
 * Holds the state of a screen where the reader picks publications. loadPublications assembles rows
 * from several loaders into resultsMutable, while results maps the filter controller's search
 * output. Every loader call passes a callback that can run loadPublications again, so the list is
 * rebuilt from scratch whenever a source reports. toggleNewspaper changes the selected set before
 * its request and NewspaperErrorConsumer reverses it on failure, while updateBottomBar derives the
 * bar from screen, results and selection. Navigation, dialog and newspaper events are set and
 * immediately reset to null.
 */
package ui.publications;

import ui.publications.ToggleSuccessConsumer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.PubHubConfiguration;
import com.evsanor.dravino.android.publications.model.PubHubConfigurationKt;
import com.evsanor.dravino.android.publications.model.Section;
import com.evsanor.dravino.android.publications.model.Sort;
import com.evsanor.dravino.android.publications.model.SubConfig;
import com.evsanor.dravino.android.publications.model.Type;

import common.DialogRequest;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;

import app.content.CatalogHolder;
import app.content.FilterController;
import app.content.ResultCache;

import filters.CatalogGroup;
import filters.NewspaperFilters;

import app.injection.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import localstore.CatalogLoader;

import app.ui.callbacks.ServiceLocator;

import app.onboarding.FlowEvent;
import app.onboarding.ListItem;
import onboarding.Screen;
import app.onboarding.ViewState;

import app.data.QueryHolder;

import app.ui.Dimens;



public final class PublicationsViewModel extends ViewModel {

    public final ResourceProvider resources;
    public String savedTitle;
    /**
     * Compared with MODE_EDIT_PUBLICATIONS and MODE_EDIT_INTERESTS in updateBottomBar; any other
     * value, null included, gives potEdit false.
     */
    public String mode;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CatalogHolder subscribedLoader = new CatalogHolder();
    /**
     * Every load call on it passes a callback that leads back to loadPublications.
     */
    public final ResultCache newspaperLoader = new ResultCache();
    public final FilterController filterState = new FilterController(false, false, false, false, false, 17);
    public final CatalogLoader categoriesLoader = new CatalogLoader(1);

    /**
     * Holds the list built by loadPublications; the bottom bar can leave Idle only once this holds
     * a value.
     */
    public final MutableLiveData<Resource<List<ListItem<?>>>> resultsMutable = new MutableLiveData<>();
    /**
     * Holds the search-screen rows, recomputed by PublicationsSearchMapper each time the filter
     * controller publishes results.
     */
    public final LiveData<Resource<List<ListItem<?>>>> results = Transformations.map(filterState.resultsLiveData, PublicationsSearchMapper.INSTANCE);

    public final MutableLiveData<CatalogItem> newspaperEvent = new MutableLiveData<>();
    public final MutableLiveData<DialogRequest> dialogEvent = new MutableLiveData<>();

    public final MutableLiveData<Screen> screen = new MutableLiveData<>();

    public final MutableLiveData<ViewState> bottomBarState = new MutableLiveData<>();
    public final MutableLiveData<FlowEvent> navigation = new MutableLiveData<>();

    /**
     * Set in onCleared so that late network errors are ignored.
     */
    public boolean active;

    /**
     * Membership relies on CatalogItem's equals and hashCode; FavoritesLoadedCallback replaces the
     * whole set with the server's list.
     */
    public final HashSet<CatalogItem> selected = new HashSet<>();

    public PublicationsViewModel(ResourceProvider resourcesManager) {
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        resources = resourcesManager;
    }

    @Override
    public void onCleared() {
        // This is set first so that an error consumer still in flight sees the cleared state and
        // returns early.
        this.active = true;
        this.disposables.clear();
        this.filterState.clear();
        reset();
        this.filterState.dispose();
    }

    public final void reset() {
        // Returns each loader to an Idle state, with its subscriptions dropped and its dirty or
        // pending flag lowered.
        this.newspaperLoader.clear();
        CatalogLoader categoriesLoader = this.categoriesLoader;
        ((CompositeDisposable) categoriesLoader.mCompositeDisposable).clear();
        categoriesLoader.state = new Resource.Idle<>();
        categoriesLoader.catalogDirty = false;
        CatalogHolder subscribedLoader = this.subscribedLoader;
        subscribedLoader.disposables.clear();
        subscribedLoader.catalogs = new Resource.Idle<>();
        subscribedLoader.pendingRequest = false;
        this.filterState.clear();
    }

    public final void navigate(String to) {
        ViewState currentBottomBar = this.bottomBarState.getValue();
        // An Inactive bar means the Publications screen has results but nothing is selected, so
        // leaving is reported as skipped.
        boolean isSkipped = currentBottomBar instanceof ViewState.Inactive;
        MutableLiveData<FlowEvent> navigation = this.navigation;
        navigation.setValue(new FlowEvent.Finish(to, isSkipped));
        navigation.setValue(null);
    }

    public final boolean handleBack() {
        // On the search screen, Back leaves search: the filter is cleared and its defaults
        // restored before switching to Publications, and the bar is recomputed for that screen; on
        // any other screen the flow finishes backwards.
        if (this.screen.getValue() == Screen.PublicationsSearch) {
            this.filterState.reset();
            this.filterState.restoreDefaults();
            this.screen.setValue(Screen.Publications);
            updateBottomBar();
        } else {
            navigate("DESTINATION_SCREEN_BACK");
        }
        // Both paths report the press as handled.
        return true;
    }

    public final void toggleNewspaper(boolean retry, CatalogItem catalogItem) {
        Service sessionService = AppContext.getInstance().getSession().getService();
        // Without a session service, nothing changes, not even the selection.
        if (sessionService == null) {
            return;
        }
        boolean already = this.selected.contains(catalogItem);
        boolean power = !already;
        // The selection flips before the request so the UI responds at once; already goes to the
        // error consumer so that it can undo the flip.
        if (power) {
            this.selected.add(catalogItem);
        } else {
            this.selected.remove(catalogItem);
        }
        updateBottomBar();
        // The request runs on the io scheduler and reports on the main thread; retry(3)
        // resubscribes up to three times after errors before NewspaperErrorConsumer runs with the
        // original retry flag.
        new QueryHolder(8).addOrRemoveMyNewspaper(sessionService, catalogItem, power).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(3L).subscribe(new ToggleSuccessConsumer(this, catalogItem), new NewspaperErrorConsumer(this, catalogItem, already, retry));
    }

    // Appends a header and the filter's newspapers that are not listed yet
    public static boolean addFilteredNewspapers$default(PublicationsViewModel publicationsViewModel, List list, Set set, NewspaperFilter newspaperFilter, Service service, int i) {
        List list2;
        // The service argument is ignored: the current service is looked up only when i has the 8
        // bit set, and every call here passes 8. With no service, nothing is appended and the
        // result is Dimens.isLoaded(null).
        Service service2 = (i & 8) != 0 ? ServiceLocator.getService() : null;
        Resource loadState = null;
        if (service2 != null) {
            newspaperFilter.setService(service2);
            loadState = publicationsViewModel.newspaperLoader.load(newspaperFilter, new FilterReloadCallback(publicationsViewModel));
            // A null state or null data counts as an empty list.
            if (loadState == null || (list2 = (List<CatalogItem>) loadState.getData()) == null) {
                list2 = EmptyList.INSTANCE;
            }
            ArrayList arrayList = new ArrayList();
            for (Object obj : list2) {
                // Titles already shown are skipped: with set {A} and data [A, B, C], only B and C
                // are kept and set becomes {A, B, C}.
                if (!set.contains((CatalogItem) obj)) {
                    arrayList.add(obj);
                }
            }
            // When nothing new remains, even the header is left out.
            if (!arrayList.isEmpty()) {
                set.addAll(arrayList);
                String string;
                // Only Featured filters get a subtitle; all other types use an empty one.
                switch (newspaperFilter.type) {
                    case Featured:
                        string = publicationsViewModel.resources.getString(R.string.oem_recommended_newspaper_header);
                        break;
                    default:
                        string = "";
                        break;
                }

                // The first header in the list passed in is Big, and later ones are Normal.
                list.add(new ListItem.HeaderItem(newspaperFilter.title, string, list.isEmpty() ? ListItem.HeaderType.Big : ListItem.HeaderType.Normal));
                Iterator it = arrayList.iterator();

                while (it.hasNext()) {
                    list.add(new ListItem.NewspaperItem((CatalogItem) it.next()));
                }
            }
        }

        // loadPublications treats a true result as the signal to stop walking sections.
        return Dimens.isLoaded(loadState);
    }

    /** Builds the list again (a catalog update arrived: app.callbacks3.DispatchingCallback kind 11). */
    public final void refresh() {
        loadPublications();
    }

    /** Builds the list again after a reset (the picker's refresh: app.ui.click2.ClickDispatcher kind 17). */
    public final void reload() {
        loadPublications();
    }

    // Builds the onboarding list: subscribed titles first, then the configured sections
    public final void loadPublications() {
        Resource resource;

        // set collects every title already placed, so each title appears once across the
        // subscribed rows and the section rows.
        Set<CatalogItem> set = new HashSet<>();
        List<ListItem<?>> arrayList = new ArrayList<>();

        Service session = ServiceLocator.getService();

        Resource<List<CatalogItem>> subscribedResource;

        if (session == null) {
            subscribedResource = null;
        } else {
            NewspaperFilter filter = NewspaperFilters.byServices(CollectionsKt.mutableListOf(new Service[]{session}));
            // FavoritesLoadedCallback resyncs the selection and rebuilds the list when it receives
            // data.
            subscribedResource = this.newspaperLoader.load(filter, new FavoritesLoadedCallback(this));
        }

        // Only this favorites load decides isLoading; while it is Loading, the result is Loading
        // even if rows exist.
        boolean isLoading = subscribedResource instanceof Resource.Loading;
        if (ServiceLocator.getService() == null) {
            resource = null;
        } else {
            // Subscribed titles come first under a Big header, and they go into set so that later
            // sections skip them.
            resource = this.subscribedLoader.loadCatalogs(new SubscribedReloadCallback(this));
            List list = (List) resource.getData();
            if (list == null) {
                list = EmptyList.INSTANCE;
            }

            if (!list.isEmpty()) {
                set.addAll(list);
                arrayList.add(new ListItem.HeaderItem(this.resources.getString(R.string.oem_subscribed_newspapers_header), "", ListItem.HeaderType.Big));

                Iterator<CatalogItem> itr = list.iterator();
                while (itr.hasNext()) {
                    arrayList.add(new ListItem.NewspaperItem(itr.next()));
                }
            }
        }

        // When isLoaded holds for the subscribed catalog, the configured sections are not used and
        // only the fallback section below is walked.
        boolean isSubscribedLoad = Dimens.isLoaded(resource);

        List emptyList;

        if (isSubscribedLoad) {
            emptyList = EmptyList.INSTANCE;
        } else {

            List<Section> sections = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();

            ArrayList newList = new ArrayList();
            Iterator it = sections.iterator();

            while (true) {
                if (!it.hasNext()) {
                    break;
                }

                Object next = it.next();
                // Of the configured sections, only those of type Categories, TopMagazines or
                // TopNewspapers are kept, in configuration order.
                if (CollectionsKt.listOf(new Type[]{Type.Categories, Type.TopMagazines, Type.TopNewspapers}).contains(((Section) next).getType())) {
                    newList.add(next);
                }
            }

            emptyList = newList;
        }

        List<Section> list3 = emptyList;

        if (list3.isEmpty()) {
            // When there are no usable sections, a single Section sorted by Sort.Order is walked
            // instead, so list3 is never empty past this point.
            list3 = CollectionsKt.listOf(new Section((Type) null, (String) null, Sort.Order, false, (String) null, (SubConfig) null, false, (String) null, false, (String) null, 1019, null));
        }

        List<ListItem<?>> sectionItems = new ArrayList<>();
        Iterator list3Itr = list3.iterator();
        // pending stays true if a section's stop cuts the walk short; a completed walk sets it to
        // isSubscribedLoad.
        boolean pending = true;

        label151:
        while (true) {
            while (list3Itr.hasNext()) {
                Section sec = (Section) list3Itr.next();
                NewspaperFilter.SortType sortOrder = PubHubConfigurationKt.toNewspaperFilterSortType(sec.getSort());

                boolean stop = false;

                switch (sec.getType()) {
                    case All:
                        NewspaperFilter filter = NewspaperFilters.createAll();
                        filter.setSortType(sortOrder);
                        String f = sec.getTitle();
                        if (f == null) {
                            f = "";
                        }
                        filter.setTitle(f);
                        // An All section takes its title from the configuration, with null
                        // becoming empty; like every section filter here, it is flagged onboarding
                        // and preview.
                        filter.onboarding = true;
                        filter.preview = true;
                        stop = addFilteredNewspapers$default(this, sectionItems, set, filter, null, 8);
                        break;

                    case Categories:
                        this.categoriesLoader.getCatalog(new CategoriesReloadCallback(this));

                        List loadedCategories = (List) ((Resource) this.categoriesLoader.state).getData();

                        // stop starts as whether categories are still loading, but each category
                        // group processed below overwrites it.
                        stop = this.categoriesLoader.state instanceof Resource.Loading;

                        boolean notEmpty = loadedCategories != null && !loadedCategories.isEmpty();

                        if (notEmpty) {
                            NewspaperFilter.SortType sortOrder2 = PubHubConfigurationKt.toNewspaperFilterSortType(sec.getSort());
                            NewspaperFilter.SortType subSortOrder = sortOrder2;
                            SubConfig subConfiguration = sec.getSubConfig();

                            if (subConfiguration != null) {
                                Sort subSort = subConfiguration.getSort();

                                if (subSort != null) {
                                    // When the sub-config sort is present and maps to a filter
                                    // sort, it orders the titles within each category; otherwise
                                    // the section sort is used for both.
                                    NewspaperFilter.SortType toF = PubHubConfigurationKt.toNewspaperFilterSortType(subSort);
                                    if (toF != null) {
                                        subSortOrder = toF;
                                    }
                                }
                            }

                            // Each group from byCategories becomes its own filter, and the walk
                            // over groups ends at the first one that reports stop.
                            Iterator<CatalogGroup> loadedCategoriesItr = NewspaperFilters.byCategories(loadedCategories, sortOrder2).iterator();

                            while (loadedCategoriesItr.hasNext()) {
                                NewspaperFilter filter2 = NewspaperFilters.byCategory(loadedCategoriesItr.next(), subSortOrder);
                                filter2.onboarding = true;
                                filter2.preview = true;

                                stop = addFilteredNewspapers$default(this, sectionItems, set, filter2, null, 8);

                                if (stop) {
                                    break;
                                }
                            }
                        }
                        break;

                    case TopMagazines:
                        NewspaperFilter topMagazineFilter = NewspaperFilters.topMagazines(sortOrder);
                        topMagazineFilter.onboarding = true;
                        topMagazineFilter.preview = true;
                        stop = addFilteredNewspapers$default(this, sectionItems, set, topMagazineFilter, null, 8);
                        break;

                    case TopNewspapers:
                        NewspaperFilter topNewspaperFilter = NewspaperFilters.topNewspapers(sortOrder);
                        topNewspaperFilter.onboarding = true;
                        topNewspaperFilter.preview = true;
                        stop = addFilteredNewspapers$default(this, sectionItems, set, topNewspaperFilter, null, 8);
                        break;

                    default:
                        stop = false;
                        break;
                }

                // Leaving through the label skips the pending assignment below, so pending stays
                // true.
                if (stop)
                    break label151;
            }

            pending = isSubscribedLoad;
            break;
        }

        arrayList.addAll(sectionItems);

        Resource<List<ListItem<?>>> resultsState;

        // For example, with favorites not loading and five rows built, the result is Success with
        // a Top header inserted at index 0.
        if (!isLoading && arrayList.size() > 0) {
            String string = this.resources.getString(R.string.oem_onboarding_header);

            arrayList.add(0, new ListItem.HeaderItem(string, "", ListItem.HeaderType.Top));
            resultsState = new Resource.Success<>(arrayList, false, 2);
        } else {

            // With no rows, the result is Error only when favorites is done, the subscribed
            // catalog is not loaded and the walk finished; for example, a walk stopped early keeps
            // pending true and gives Loading.
            if (!isLoading && !isSubscribedLoad && !pending) {
                String error = this.resources.getString(R.string.error_contacting_server);
                resultsState = new Resource.Error<>(error, true, null, false, 12);
            } else
                resultsState = new Resource.Loading<>(null, false, 3);
        }

        // updateBottomBar follows because the bar depends on resultsMutable holding a value.
        this.resultsMutable.setValue(resultsState);
        updateBottomBar();
    }

    public final void updateBottomBar() {
        Screen screen = this.screen.getValue();
        // Dimens.hasValue on the current list result decides whether the bar can leave Idle.
        boolean resultsMutable = Dimens.hasValue(this.resultsMutable.getValue());

        boolean potEdit;

        if (Intrinsics.areEqual(this.mode, "MODE_EDIT_PUBLICATIONS") || Intrinsics.areEqual(this.mode, "MODE_EDIT_INTERESTS"))
            potEdit = true;
        else
            potEdit = false;

        ViewState checkInvalidState;

        // Active needs the Publications screen, results with a value and at least one selected
        // title; an empty selection gives Inactive, and every other case gives Idle.
        if (screen == Screen.Publications && resultsMutable) {
            boolean hasSelection = false;
            switch (screen) {
                case Publications:
                    hasSelection = !this.selected.isEmpty();
                    break;

                default:
                    break;
            }
            checkInvalidState = hasSelection ? new ViewState.Active(potEdit) : new ViewState.Inactive(potEdit);
        } else {
            checkInvalidState = new ViewState.Idle();
        }

        // XOR with true negates the equality, so the LiveData is set only when the state differs,
        // which spares observers a repeat.
        if (Intrinsics.areEqual(checkInvalidState, this.bottomBarState.getValue()) ^ true) {
            this.bottomBarState.setValue(checkInvalidState);
        }
    }
}
