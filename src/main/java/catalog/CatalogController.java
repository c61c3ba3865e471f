/*
 * Keeps the catalog screen's bundles and newspaper categories as RxJava BehaviorSubjects of
 * Resource values, loads them for the current service and reloads them when EventBus events
 * arrive. The constructor subscribes the event handlers and calls refresh(). refresh() compares
 * the current service with the last one seen and starts loads only when the service changed or a
 * state needs reloading. Loads run on background schedulers and report on the main thread. Their
 * callbacks receive the state value captured when the load began; the ResourceResultHandler
 * callbacks compare against it and drop results once the state has moved on.
 */
package catalog;

import android.content.Context;
import app.injection.AppContext;
import app.events.EventBus;
import callbacks.StateMerger;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import combining.Combiners;
import app.events.DispatchingCallback;
import app.events.LoginEvent;
import events.RefreshEvent;
import events.ReloadEvent;
import events.ServiceEventData;
import events.SubscriptionChangedEvent;
import app.callbacks5.TaggedCallback;
import util.ResourceUtils;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch.ActionHandler;
import listeners.RefreshEventHandler;
import loading.BundlesLoadedCallback;
import mapping.Mappers;
import model.Category;
import app.callbacks4.FetchTask;
import app.callbacks4.ServiceCallable;
import app.ui.callbacks.ServiceLocator;
import com.evsanor.dravino.android.core.Resource;

public final class CatalogController {
    public Service currentService;
    public final Context context;
    public final CompositeDisposable subscriptions;
    public Disposable serviceSubscription;
    public Disposable resultSubscription;
    public final CompositeDisposable loadSubscriptions;
    /**
     * True while a bundle load started by loadBundles is running; ResourceResultHandler clears it
     * on an error from the matching load.
     */
    public boolean loading;
    /**
     * Set when a reload is requested while a load is running; loadBundles and refresh clear it.
     */
    public boolean stale;
    /**
     * Each state starts as Empty, so new subscribers get a value at once.
     */
    public final BehaviorSubject<Resource<List<Bundle>>> bundlesState;
    public final BehaviorSubject<Resource<List<Category>>> newspapersState;
    public BehaviorSubject<Resource<List<Bundle>>> hubState;
    public BehaviorSubject<Resource<List<Pair<Category, Bundle>>>> bundleItemsState;
    /**
     * The view model of the catalog screen this controller serves (its collections and their state); the
     * screen sets it. The screen's retry button reloads through it (app.ui.click2.ClickHandler kind 12).
     */
    public app.catalog3.CatalogViewModel viewModel;

    public CatalogController(final Context context) {
        this.context = context;
        this.subscriptions = new CompositeDisposable();
        this.loadSubscriptions = new CompositeDisposable();
        this.bundlesState = BehaviorSubject.createDefault(new Resource.Empty<>());
        this.newspapersState = BehaviorSubject.createDefault(new Resource.Empty<>());
        this.hubState = BehaviorSubject.createDefault(new Resource.Empty<>());
        this.bundleItemsState = BehaviorSubject.createDefault(new Resource.Empty<>());
        // Every handler observes on the main thread, the same thread the load callbacks report on,
        // so event handling and load results do not run concurrently.
        this.subscriptions.add(EventBus.INSTANCE.observe(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceEventHandler(this, 0)));
        this.subscriptions.add(EventBus.INSTANCE.observe(ServiceEventData.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new StateResetHandler(this, 0)));
        this.subscriptions.add(EventBus.INSTANCE.observe(RefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshEventHandler(this)));
        this.subscriptions.add(EventBus.INSTANCE.observe(ReloadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceEventHandler(this, 1)));
        this.subscriptions.add(EventBus.INSTANCE.observe(SubscriptionChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new StateResetHandler(this, 1)));
        // The first refresh finds currentService null, so if a service is available both states
        // load immediately.
        this.refresh();
    }

    public final void loadBundles(final Service service, final List<Bundle> list) {
        // The value captured before the load is what the callbacks compare against to detect that
        // the state changed in the meantime.
        final Resource<List<Bundle>> value = this.bundlesState.getValue();
        this.loading = true;
        this.stale = false;
        final CompositeDisposable loadSubscriptions = this.loadSubscriptions;
        final BackgroundCallable callable = new BackgroundCallable(service, this, list);
        // BackgroundCallable kind 0 resolves the bundles' cids on the computation scheduler and
        // delivers its Boolean on the main thread.
        final Single single = new SingleFromCallable<>(callable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        final BundlesLoadedCallback onLoaded = new BundlesLoadedCallback(this, value, list, service);
        final ResourceResultHandler onError = new ResourceResultHandler(this, value, 1);
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onLoaded, onError);
        single.subscribe(observer);
        // Keeping the observer in loadSubscriptions lets a service reset dispose it through
        // clear().
        loadSubscriptions.add(observer);
    }

    public final void reloadIfNeeded() {
        final Service currentService = ServiceLocator.getCurrentService();
        if (currentService == null) {
            return;
        }
        final Resource<List<Bundle>> value = this.bundlesState.getValue();
        List<Bundle> list2;
        if (value == null) {
            list2 = null;
        }
        else {
            list2 = value.getData();
        }
        // Without bundle data there is nothing to reload.
        if (list2 == null) {
            return;
        }
        boolean b = false;
        // While a load is running, the request is only recorded in stale and no load is started.
        if (this.loading) {
            this.stale = true;
        }
        else {
            // Reload only when no bundle has its newspapers resolved yet
            b = true;
            final Resource<List<Bundle>> value2 = this.bundlesState.getValue();
            if (value2 != null) {
                final Iterable bundles = value2.getData();
                if (bundles != null) {
                    // An empty bundle list also counts as unresolved and triggers a reload. For
                    // example, bundles with 0 and 2 catalog items skip the reload.
                    for (final Object bundle : bundles) {
                        if (!((Bundle)bundle).catalogItems.isEmpty()) {
                            b = false;
                            break;
                        }
                    }
                }
            }
        }
        if (b) {
            this.loadBundles(currentService, list2);
        }
    }

    public final void refresh() {
        final Service currentService = ServiceLocator.getCurrentService();
        if (currentService == null) {
            return;
        }
        // b is true when the service differs from the last one stored, including the first call,
        // when none is stored yet.
        final boolean b = Intrinsics.areEqual((Object)currentService, (Object)this.currentService) ^ true;
        int n;
        // n marks a bundle reload and n2 a newspaper reload; a service change forces both,
        // whatever their current state.
        if (!b && !ResourceUtils.needsReload(this.bundlesState.getValue())) {
            n = 0;
        }
        else {
            n = 1;
        }
        int n2;
        if (!b && !ResourceUtils.needsReload(this.newspapersState.getValue())) {
            n2 = 0;
        }
        else {
            n2 = 1;
        }
        // Stored before the loads start, so ResourceTask and StateResetHandler compare against the
        // new service.
        this.currentService = currentService;
        if (n != 0) {
            this.loading = false;
            this.stale = false;
            // Publishing Loading and then reading it back gives the exact value the callbacks
            // later compare with.
            this.bundlesState.onNext(new Resource.Loading<>(null, false, 3));
            final Resource<List<Bundle>> value = this.bundlesState.getValue();
            Intrinsics.checkNotNullParameter(currentService, "service");
            this.loadSubscriptions.add(new SingleFromCallable<>(new FetchTask(currentService, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(Mappers.WRAP).subscribe(new TaggedCallback(value, this, currentService), new DispatchingCallback(value, this)));
        }
        if (n2 != 0) {
            final Resource.Loading<List<Category>> value2 = new Resource.Loading<>(null, false, 3);
            this.newspapersState.onNext(value2);
            // The newspaper fetch is retried up to three times before the error handler runs; on
            // success, ResourceResultHandler kind 0 publishes it only if newspapersState still
            // holds value2.
            this.loadSubscriptions.add(new SingleFromCallable<>(new ServiceCallable(currentService, 1)).subscribeOn(Schedulers.io()).retry(3L).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceResultHandler(this, value2, 0), new ActionHandler(this, value2)));
        }
        if (n != 0 || n2 != 0) {
            // The combined bundles-and-newspapers stream is rebuilt whenever either state reloads,
            // and the previous one is disposed first so only one stays active.
            final Disposable resultSubscription = this.resultSubscription;
            if (resultSubscription != null) {
                resultSubscription.dispose();
            }
            this.resultSubscription = Observable.combineLatest(this.bundlesState, this.newspapersState, StateMerger.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(this, currentService));
        }
        // The subscriptions stream is tied to a service, so it is replaced only when the service
        // changed.
        if (b) {
            final Disposable serviceSubscription = this.serviceSubscription;
            if (serviceSubscription != null) {
                serviceSubscription.dispose();
            }
            this.serviceSubscription = Observable.combineLatest(AppContext.getInstance().subscriptionRepository.observeSubscriptions(currentService), this.bundlesState, Combiners.SUBSCRIPTION).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(this, currentService));
        }
        else if (ResourceUtils.needsReload(this.hubState.getValue())) {
            AppContext.getInstance().subscriptionRepository.observeSubscriptions(currentService);
        }
    }

}
