/*
 * Routes many unrelated callbacks through one class. Each constructor stores a target object with
 * a kind number, and accept(Object) switches on that kind to cast the target and the incoming
 * value and act on them, mostly by reloading, resetting or updating state held by the target. The
 * other callback methods ignore kind and cast target straight to one type, so each needs an
 * instance built by the matching constructor: apply a Service, accept(o, o1) a Tracker, subscribe
 * a BillingController, onDismiss a Screen, onConfigureTab a SearchPagerAdapter. Several branches
 * reach shared state through AppContext and EventBus.
 */
package app.callbacks4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.bluelinelabs.conductor.Router;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSDialogListener;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.dravino.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.dravino.android.oem.viewcontroller.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.pageslider.PageSliderController;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.view.model.UserInfo;

import app.article.view.BaseController;
import app.article.view.FlowPresenter;
import app.billing.BillingController;
import app.events.EventBus;
import app.callbacks2.PublicationsSearchViewModel;
import app.callbacks2.SearchViewModel2;
import app.devices.DevicesViewModel;
import app.callbacks5.TaggedCallback;
import app.catalog.BundleViewModel;
import filters.NewspaperFilters;
import app.catalog4.IssuesRepository;
import kotlin.collections.CollectionsKt;
import app.common.Purchase;
import com.evsanor.dravino.android.core.Resource;
import app.content.DispatchingConsumer;
import app.content.FilterController;
import app.content.IssuesCache;
import app.content.ListController;
import app.content.SearchViewModel;
import app.devices.DeviceItem;
import app.dispatch.DispatchRunnable;
import app.events.BundleEvent;
import app.events.CatalogEvent;
import events.UpdateEvent;
import app.events.LoginEvent;
import events.ServiceEventData;
import events.NewspapersEvent;
import app.events.UserInfoChangedEvent;
import app.injection.AppContext;
import app.listeners.Presenter;
import app.mylibrary.FilterAdapter;
import app.mylibrary.MylibraryEvents;
import app.mylibrary.MylibraryGroup;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import app.ui.callbacks2.PaymentOptionsController;
import app.piano.Screen;
import app.posts.Post;
import publications.hub.HubSearchController;
import app.purchases.ProductCallback;
import app.search.SearchQuery;
import app.ui.callbacks.ServiceLocator;
import app.storage.ServiceStore;
import app.sync.Event;
import app.tracking.Tracker;
import app.tracking.TrackerState;
import app.ui.click2.ViewStateUtils;
import app.util.IoUtils;
import catalog.Selection;
import localstore.CacheLoader;
import localstore.FilterCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipFile;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher implements io.reactivex.functions.Function3, io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, FilterAdapter.FilterListener, io.reactivex.functions.BiConsumer, GSDialogListener, CacheLoader.CacheListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Chooses the branch in accept(Object) and is fixed by the constructor. Kind 29 has no case of
     * its own and is served by the default branch.
     */
    public final int kind;
    /**
     * Object the callback acts on. Each branch casts it back to the type its constructor took, so
     * a kind paired with another type fails with a ClassCastException.
     */
    public final Object target;
    /** The view that owns this dispatcher as its listener (kind 5: the DownloadedFilterPanelView). */
    public Object owner;

    @Override
    public void accept(Object o) {
        int currentKind = kind;
        // Each case casts target and o to the types that kind expects.
        switch (currentKind) {
            case 1: {
                // The event's content is unused; any sync event just makes the presenter refresh.
                app.sync.Presenter presenter = (app.sync.Presenter) (target);
                Event event = (Event) o;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.refresh();
                return;
            }
            case 2: {
                DevicesViewModel devicesViewModel = (DevicesViewModel) (target);
                Iterable iterable = (List) o;
                Intrinsics.checkNotNullParameter(devicesViewModel, "this$0");
                androidx.lifecycle.MutableLiveData<Resource<List<DeviceItem>>> devicesState = devicesViewModel.devicesState;
                Intrinsics.checkNotNullExpressionValue(iterable, "it");
                // Capacity hint: the iterable's size when it is a Collection, else 10.
                ArrayList list = new ArrayList<DeviceItem>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (AccountDevice device : (Iterable<AccountDevice>) iterable) {
                    Service service;
                    DeviceItem item;
                    // lastSeen is scaled by 1000, seconds to milliseconds, so 90 becomes a Date
                    // 90000 ms after the epoch. A device is marked current when its id equals the
                    // current service's deviceId; with no current service, null is compared
                    // instead.
                    list.add(
                            item = new DeviceItem(
                                    device.id, device.name, device.type, new Date(device.lastSeen * 1000),
                                    Intrinsics.areEqual(
                                            (service = ServiceLocator.currentService()) == null ? null : service.deviceId,
                                            device.id)
                            ));
                }
                // postValue lets this run off the main thread; observers get the list later on the
                // main thread.
                devicesState.postValue(new Resource.Success<List<DeviceItem>>(list, false, 2));
                return;
            }
            case 4: {
                FilterCache filterCache = (FilterCache) (target);
                NewspapersEvent event = (NewspapersEvent) o;
                NewspaperFilter defaultFilter = FilterCache.defaultFilter;
                Objects.requireNonNull(filterCache);
                // Builds the filter for the current set of services, so the entries removed below
                // are the ones stored under it.
                NewspaperFilter filter = NewspaperFilters.create(AppContext.get().getServiceManager().getServices());
                // Each cache is locked on its own, and any exception from a removal is swallowed
                // so the second cache is still cleared.
                synchronized (filterCache.bannerCache) {
                    try {
                        filterCache.bannerCache.remove(filter);
                    } catch (Throwable ignored) {
                    }
                }
                synchronized (filterCache.publicationCache) {
                    try {
                        filterCache.publicationCache.remove(filter);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 6: {
                Router router = (Router) (target);
                MylibraryEvents.OpenArticle openArticle = (MylibraryEvents.OpenArticle) o;
                Intrinsics.checkNotNullParameter(router, "$router");
                // The intent carries both the article id and its issue id.
                Intent intent = AppContext.get().getIntents().articleIntent(openArticle.article.id, openArticle.article.issueId);
                Activity activity = router.getActivity();
                // When the router has no activity, the request is dropped.
                if (activity != null) {
                    activity.startActivity(intent);
                }
                return;
            }
            case 7:
                NewspaperViewNavigationPanel.handleState((NewspaperViewNavigationPanel) (target), (Resource) o);
                return;
            case 10: {
                AlertDialog dialog = (AlertDialog) (target);
                // The error only closes the dialog; it is not shown or logged here.
                Throwable error = (Throwable) o;
                dialog.dismiss();
                return;
            }
            case 11: {
                IssuesRepository issuesRepository = (IssuesRepository) (target);
                // Receiving a Disposable marks a new subscription, so titles switch to loading
                // before any result arrives.
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
                Intrinsics.checkNotNullParameter(issuesRepository, "this$0");
                issuesRepository.titlesState = new Resource.Loading<>(null, false, 3);
                return;
            }
            case 12: {
                HubSearchController hubSearchController = (HubSearchController) (target);
                // The Boolean's value is not read; any emission clears the search state.
                Boolean value = (Boolean) o;
                Intrinsics.checkNotNullParameter(hubSearchController, "this$0");
                hubSearchController.searchState.reset();
                return;
            }
            case 13: {
                BundleViewModel bundleViewModel = (BundleViewModel) (target);
                BundleEvent bundleEvent = (BundleEvent) o;
                Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
                // Without an active service no bundles are requested.
                Service service = AppContext.get().getServiceManager().getActiveService();
                if (service != null) {
                    bundleViewModel.loadBundles(service);
                }
                return;
            }
            case 14: {
                Presenter presenter = (Presenter) (target);
                CatalogEvent catalogEvent = (CatalogEvent) o;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // A detached presenter only records that a catalog is pending; the event's data is
                // not kept here.
                if (!presenter.isAttached()) {
                    presenter.pendingCatalog = true;
                } else {
                    presenter.loadCatalog(catalogEvent.data);
                }
                return;
            }
            case 15: {
                NewspaperDownloadProgress progress = (NewspaperDownloadProgress) (target);
                MylibraryGroup group = (MylibraryGroup) o;
                Intrinsics.checkNotNullParameter(progress, "$progress");
                progress.setMylibraryGroup(group);
                return;
            }
            case 16:
                KyMWebViewerLayout.handleError((KyMWebViewerLayout) (target), (Throwable) o);
                return;
            case 17: {
                PageSliderController controller = (PageSliderController) (target);
                ZipFile file = (ZipFile) o;
                // The previous archive is closed before the new one replaces it, so the old handle
                // is not left open.
                IoUtils.closeQuietly(controller.zipFile);
                controller.zipFile = file;
                ArrayList list = new ArrayList<ArticleSection>();
                // The outer lock on pageCache makes the scan and the removals one step for other
                // code holding that lock.
                synchronized (controller.pageCache) {
                    androidx.collection.LruCache<ArticleSection, PageSliderController.Page> cache = controller.pageCache;
                    LinkedHashMap map;
                    // Snapshot the cache contents under its own lock
                    synchronized (cache) {
                        // The copy is iterated instead of the cache, so removing entries below
                        // does not change the map being walked.
                        map = new LinkedHashMap<>(cache.snapshot());
                    }
                    for (PageSliderController.Page page : (Collection<PageSliderController.Page>) map.values()) {
                        // Only expired pages are dropped; their keys are kept to be handed on.
                        if (page.expired) {
                            list.add(page.key);
                            controller.pageCache.remove(page.key);
                        }
                    }
                }
                // Nothing is posted when no page expired. Otherwise the keys go to a
                // DispatchRunnable posted on the content view, so it runs on that view's UI
                // thread.
                if (!list.isEmpty()) {
                    PageSliderView.SliderController sliderController = (PageSliderView.SliderController) (target);
                    sliderController.this$0.contentView.post(new DispatchRunnable(sliderController, list));
                }
                return;
            }
            case 18: {
                app.details.Presenter presenter = (app.details.Presenter) (target);
                Resource resource = (Resource) o;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Each resource replaces the state as it is, whatever its status.
                presenter.state.setValue(resource);
                return;
            }
            case 19: {
                PaymentOptionsController controller = (PaymentOptionsController) (target);
                LoginEvent loginEvent = (LoginEvent) o;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // After a login, a cached issues response takes the event's value as its service
                // name; with none cached nothing changes.
                Intrinsics.checkNotNullParameter(loginEvent, "service");
                GetIssuesResponse response = controller.issuesResponse;
                if (response != null) {
                    response.serviceName = loginEvent.value;
                }
                return;
            }
            case 20: {
                app.posts.ui.Controller controller = (app.posts.ui.Controller) (target);
                // The post is stored on the controller before binding, and bound before refresh,
                // so the refresh works on the new post.
                Post post = controller.post = (Post) o;
                controller.presenter.bind(post);
                controller.presenter.refresh();
                return;
            }
            case 21: {
                app.loader.Controller controller = (app.loader.Controller) (target);
                Resource resource = (Resource) o;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ((io.reactivex.subjects.BehaviorSubject) controller.callback).onNext(resource);
                return;
            }
            case 22: {
                ListController controller = (ListController) (target);
                LoginEvent loginEvent = (LoginEvent) o;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Any login event reloads the list; the event's content is not read.
                controller.reload();
                return;
            }
            case 23: {
                IssuesCache issuesCache = (IssuesCache) (target);
                LoginEvent loginEvent = (LoginEvent) o;
                Intrinsics.checkNotNullParameter(issuesCache, "this$0");
                // Any login event likewise reloads the issues cache.
                issuesCache.reload();
                return;
            }
            case 24: {
                FilterController filterController = (FilterController) (target);
                String query = (String) o;
                Intrinsics.checkNotNullParameter(filterController, "this$0");
                Intrinsics.checkNotNullExpressionValue(query, "query");
                int emptyFlag;
                // emptyFlag is 1 for an empty query, 0 otherwise.
                if (query.length() != 0) emptyFlag = 0;
                else emptyFlag = 1;
                // Clearing the query stops any running search. With keepResults the stored text is
                // dropped and only the results state is reset; otherwise the whole controller
                // resets.
                if (emptyFlag != 0) {
                    filterController.cancel();
                    if (filterController.keepResults) {
                        filterController.searchQuery.text = null;
                        ViewStateUtils.resetState(filterController.results);
                    } else {
                        filterController.reset();
                    }
                } else if (!Intrinsics.areEqual(filterController.searchQuery.text, query)) {
                    filterController.search(query);
                }
                return;
            }
            case 25: {
                SearchViewModel vm = (SearchViewModel) (target);
                SearchQuery result = (SearchQuery) o;
                Intrinsics.checkNotNullParameter(vm, "this$0");
                int emptyFlag = 0;
                // A null result or empty query text skips to the clearing code after this block.
                boolean isNull = result == null;
                if (!isNull) {
                    String text = result.query.getText();
                    if (text != null && text.length() != 0)
                        emptyFlag = 0;
                    else
                        emptyFlag = 1;
                    if (emptyFlag == 0) {
                        // clear() disposes the requests of the previous query, so its late results
                        // do not reach the new search.
                        vm.publicationsResults.clear();
                        // A new query starts from page 0.
                        vm.pageIndex = 0;
                        // The query whose pages are shown (its next pages are asked with it, TaggedCallback kind 21).
                        vm.searchArticleParams = result;
                        Resource.Loading loading;
                        Object current = vm.recentSearchesLiveData.getValue();
                        // recentSearchesLiveData must already hold a value; a null one throws
                        // here.
                        Intrinsics.checkNotNull(current);
                        // The current resource is turned into a loading state, which is set at
                        // once and also handed to both callbacks below.
                        loading = Resource.toLoading$default((Resource) current, null, true, 1, null);
                        vm.recentSearchesLiveData.setValue(loading);
                        io.reactivex.disposables.CompositeDisposable disposables = vm.publicationsResults;
                        // Requests the first page, 0, in the view model's sort order.
                        io.reactivex.Single request = vm.loadPublications(result.query, result.filter, 0, vm.sortingOrder);
                        TaggedCallback onSuccess = new TaggedCallback(vm, loading, result);
                        DispatchingConsumer onError = new DispatchingConsumer(vm, loading);
                        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
                        request.subscribe(observer);
                        // Tracked in the composite so that the next query, or an empty one,
                        // disposes it.
                        disposables.add(observer);
                        return;
                    }
                }
                // Null or empty query: pending requests are disposed and recent searches are
                // reset.
                vm.publicationsResults.clear();
                ViewStateUtils.resetState(vm.recentSearchesLiveData);
                return;
            }
            case 30: {
                // A catalog change while the publications list is shown (app.publications.PublicationsListController):
                // the list is searched again with its query.
                app.callbacks2.SearchViewModel vm = (app.callbacks2.SearchViewModel) (target);
                vm.search(vm.query);
                return;
            }
            case 28: {
                PublicationsSearchViewModel vm = (PublicationsSearchViewModel) (target);
                UpdateEvent filterEvent = (UpdateEvent) o;
                Intrinsics.checkNotNullParameter(vm, "this$0");
                // Uses the selected service, where the default branch uses the active one; with
                // none selected nothing happens.
                Service service = AppContext.get().getServiceManager().getSelectedService();
                if (service != null) {
                    vm.state.searchQuery.setService(service);
                    // The search is rerun with the current text, empty or not.
                    vm.search(vm.state.searchQuery.text);
                }
                return;
            }
            default: {
                SearchViewModel2 searchViewModel2 = (SearchViewModel2) (target);
                UpdateEvent filterEvent = (UpdateEvent) o;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                // Kind 29: on an update, the search query is moved to the active service.
                Service service = AppContext.get().getServiceManager().getActiveService();
                if (service != null) {
                    searchViewModel2.getSearchQuery().setService(service);
                    String text = searchViewModel2.getSearchQuery().text;
                    int emptyFlag;
                    if (text != null && text.length() != 0)
                        emptyFlag = 0;
                    else
                        emptyFlag = 1;
                    // Only non-empty text is pushed into searchQueue, so an update with no query
                    // starts nothing.
                    if (emptyFlag == 0) {
                        searchViewModel2.searchQueue.onNext(text);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0: combines three JSON responses into a UserInfo. The info is stored under the service
     * id and set on the service before the UserInfoChangedEvent is emitted, so listeners read the
     * new value; it is also returned downstream.
     */
    @Override
    public Object apply(Object o, Object o1, Object o2) {
        Service service = (Service) target;
        JsonElement element = (JsonElement) o;
        JsonElement element1 = (JsonElement) o1;
        JsonElement element2 = (JsonElement) o2;
        // Each element must be a JSON object; getAsJsonObject throws IllegalStateException for any
        // other kind.
        UserInfo info = new UserInfo(
                element.getAsJsonObject(),
                element1.getAsJsonObject(),
                element2.getAsJsonObject()
        );
        ServiceStore.updateUserInfo(service.id, info.toJson());
        service.userInfo = info;
        EventBus eventBus = EventBus.INSTANCE;
        UserInfoChangedEvent event = new UserInfoChangedEvent(service);
        eventBus.subject.onNext(event);
        return info;
    }

    /**
     * Kind 8: turns a purchase into a tracker update; the error argument is not read.
     */
    @Override
    public void accept(Object o, Object o1) {
        Tracker tracker = (Tracker) target;
        Purchase purchase = (Purchase) o;
        Throwable error = (Throwable) o1;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        long remaining;
        // Time left runs to the first entry's timestamp when there are entries, else to the
        // purchase's end date.
        if (purchase.hasEntries()) {
            Selection selection = kotlin.collections.CollectionsKt.first(purchase.entries());
            remaining = purchase.timeUntil(new Date(selection.timestamp));
        } else {
            remaining = purchase.timeUntil(purchase.endDate);
        }
        boolean active = purchase.isActive();
        // inactive is true with no entries or when the purchase is disabled, apart from what
        // isActive() reports.
        boolean inactive = !purchase.hasEntries() || !purchase.enabled;
        tracker.state.setValue(new TrackerState.Update(active, remaining, inactive));
    }

    /**
     * Kind 3: queries owned purchases for in-app products, then subscriptions, feeding the same
     * emitter; each ProductCallback is told which type it answers.
     */
    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        BillingController controller = (BillingController) target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        for (String str : CollectionsKt.listOf(new String[]{"inapp", "subs"})) {
            if (str == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            boolean isSubs = Intrinsics.areEqual(str, "subs");
            com.android.billingclient.api.BillingClient billingClient = controller.billingClient;
            ProductCallback productCallback = new ProductCallback(emitter, isSubs);
            billingClient.queryPurchasesAsync(str, productCallback);
        }
    }

    /**
     * Kind 9: the screen is finished only when the flag is true; the GSObject is not read.
     */
    @Override
    public void onDismiss(boolean z, GSObject object) {
        BaseController controller = (Screen) this.target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        if (z) {
            controller.finish();
        }
    }

    /**
     * Each constructor pairs one target type with a fixed kind, and that kind decides which branch
     * or method expects the object.
     */
    public CallbackDispatcher(AlertDialog dialog) {
        kind = 10;
        target = dialog;
    }

    public CallbackDispatcher(Tracker tracker) {
        kind = 8;
        target = tracker;
    }

    public CallbackDispatcher(Router router) {
        kind = 6;
        target = router;
    }

    public CallbackDispatcher(Service service) {
        kind = 0;
        target = service;
    }

    public CallbackDispatcher(DownloadedFilterPanelView view) {
        kind = 5;
        target = view;
        // Only this constructor sets owner.
        owner = view;
    }

    public CallbackDispatcher(NewspaperViewNavigationPanel panel) {
        kind = 7;
        target = panel;
    }

    public CallbackDispatcher(KyMWebViewerLayout layout) {
        kind = 16;
        target = layout;
    }

    public CallbackDispatcher(PageSliderController controller) {
        kind = 17;
        target = controller;
    }

    /** Kind 27: the search results' tab at position shows the title of the adapter's section there. */
    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        SearchPagerAdapter adapter = (SearchPagerAdapter) this.target;
        // The sections are copied to a list on each call; position must be below their count or
        // get throws IndexOutOfBoundsException.
        SearchPagerAdapter.ResultsSection section = CollectionsKt.toList(adapter.sections).get(position);
        switch (section) {
            case All:
                tab.setText(com.icck.Elespectador.R.string.search_tab_all);
                break;
            case Publications:
                tab.setText(com.icck.Elespectador.R.string.search_results_publications);
                break;
            case Books:
                tab.setText(com.icck.Elespectador.R.string.search_results_books);
                break;
            case Articles:
                tab.setText(com.icck.Elespectador.R.string.search_tab_articles);
                break;
            // Any section not named above gets the interests title.
            default:
                tab.setText(com.icck.Elespectador.R.string.search_results_interests);
                break;
        }
    }

    public CallbackDispatcher(SearchPagerAdapter adapter) {
        kind = 27;
        target = adapter;
    }

    public CallbackDispatcher(FilterButtonsView view) {
        kind = 26;
        target = view;
    }

    public CallbackDispatcher(NewspaperDownloadProgress progress) {
        kind = 15;
        target = progress;
    }

    public CallbackDispatcher(Screen screen) {
        kind = 9;
        target = screen;
    }

    public CallbackDispatcher(BundleViewModel viewModel) {
        kind = 13;
        target = viewModel;
    }

    public CallbackDispatcher(ListController controller) {
        kind = 22;
        target = controller;
    }

    public CallbackDispatcher(IssuesCache cache) {
        kind = 23;
        target = cache;
    }

    public CallbackDispatcher(FilterController controller) {
        kind = 24;
        target = controller;
    }

    public CallbackDispatcher(app.callbacks2.SearchViewModel viewModel) {
        kind = 30;
        target = viewModel;
    }

    public CallbackDispatcher(SearchViewModel viewModel) {
        kind = 25;
        target = viewModel;
    }

    public CallbackDispatcher(app.sync.Presenter presenter) {
        kind = 1;
        target = presenter;
    }

    public CallbackDispatcher(PublicationsSearchViewModel viewModel) {
        kind = 28;
        target = viewModel;
    }

    public CallbackDispatcher(SearchViewModel2 viewModel) {
        kind = 29;
        target = viewModel;
    }

    public CallbackDispatcher(DevicesViewModel viewModel) {
        kind = 2;
        target = viewModel;
    }

    public CallbackDispatcher(Presenter presenter) {
        kind = 14;
        target = presenter;
    }

    public CallbackDispatcher(app.loader.Controller controller) {
        kind = 21;
        target = controller;
    }

    public CallbackDispatcher(IssuesRepository repository) {
        kind = 11;
        target = repository;
    }

    public CallbackDispatcher(BillingController controller) {
        kind = 3;
        target = controller;
    }

    public CallbackDispatcher(HubSearchController controller) {
        kind = 12;
        target = controller;
    }

    public CallbackDispatcher(app.details.Presenter presenter) {
        kind = 18;
        target = presenter;
    }

    public CallbackDispatcher(FilterCache cache) {
        kind = 4;
        target = cache;
    }

    public CallbackDispatcher(PaymentOptionsController controller) {
        kind = 19;
        target = controller;
    }

    public CallbackDispatcher(app.posts.ui.Controller controller) {
        kind = 20;
        target = controller;
    }

}
