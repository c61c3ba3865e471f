/*
 * Holds a subscription screen's state for one selected service as LiveData: billing info, a
 * combined subscription and bundle model, the bundle list, loading and updating flags, and
 * one-shot dialog requests. The constructor subscribes to the global subscription state, service
 * events and login events for the view model's whole life. Per-service work goes into
 * issueDisposables so reset() can drop it without touching those global streams. setService starts
 * that work and onCleared disposes both groups.
 */
package app.subscription;

import app.mapping.DeviceTypeResolver;

import com.evsanor.dravino.android.core.purchase.BundleProduct;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.SubscriptionStateRepository;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.registration.BillingInfoUiData;

import app.ui.Dimens;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import hc.SubscriptionManager;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.injection.AppContext;

import app.dispatch.ActionCallback;
import app.dispatch.ActionHandler;
import app.dispatch.AuthEventHandler;
import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;

import app.events.EventBus;

import catalog.CatalogController;
import catalog.ResourceTask;

import app.config.AppConfig;

import app.callbacks4.CancelBundleAction;

import common.DialogButton;
import common.DialogRequest;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;
import com.evsanor.dravino.android.core.SubscriptionStatus;

import app.events.LoginEvent;
import events.ServiceEventData;

import app.ui.click2.ViewStateUtils;

import xd.BillingInfoRepository;

import app.callbacks5.TaggedCallback;

import app.events.DispatchingCallback;

import io.reactivex.disposables.CompositeDisposable;

public final class SubscriptionViewModel extends ViewModel {
    public final MutableLiveData<Resource<BillingInfoUiData>> billingInfo;
    public final MutableLiveData<Resource<CompositeViewModel>> composite;
    /**
     * Lifetime subscriptions to subscription state, service events and login events; cleared only
     * in onCleared().
     */
    public final CompositeDisposable disposables;
    public final MutableLiveData<DialogRequest> dialog;
    public final boolean isNewUser;
    public final MutableLiveData<Resource<List<CatalogItem>>> bundles;
    /**
     * Per-service work: billing load, the combined subscriptions stream and purchases. setService
     * adds to it without clearing, so only reset() drops earlier per-service subscriptions.
     */
    public final CompositeDisposable issueDisposables;
    /**
     * May be null: setService and retry test it, while purchaseSubscription and the isNewUser
     * branch of setService require it non-null.
     */
    public final CatalogController billingManager;
    public final SubscriptionStateRepository subscriptionsHelper;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> updating;
    public final AppConfig userSession;
    public final BillingInfoRepository repository;
    public final ResourceProvider resourcesManager;
    public Service service;
    /** The subscription status of SubscriptionManager.state, posted (CallbackAdapter kind 10) while a service is selected. */
    public final MutableLiveData<Resource<SubscriptionStatus>> subscriptionData = new MutableLiveData<>();

    public SubscriptionViewModel(BillingInfoRepository repository, ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourcesManager");
        this.repository = repository;
        this.resourcesManager = resourceProvider;
        this.disposables = new CompositeDisposable();
        this.issueDisposables = new CompositeDisposable();
        this.billingManager = AppContext.get().catalogController;
        this.subscriptionsHelper = AppContext.get().subscriptionRepository;
        this.billingInfo = new MutableLiveData<>();
        this.composite = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.updating = new MutableLiveData<>();
        this.bundles = new MutableLiveData<>();
        this.dialog = new MutableLiveData<>();
        this.userSession = AppContext.get().getAppConfig();
        this.isNewUser = this.userSession.bundleConfig.enabled;
        // Must follow the creation of issueDisposables and the LiveData fields, because reset()
        // clears all of them.
        reset();
        // When the last known subscription state is an error, a fresh load is requested before the
        // observer below is attached.
        if (Dimens.isError(SubscriptionManager.state.getValue())) {
            SubscriptionManager.getInstance().refresh();
        }
        // Streams are observed on the main thread, where MutableLiveData.setValue is allowed.
        this.disposables.add(SubscriptionManager.state.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackAdapter(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
        this.disposables.add(EventBus.instance.listen(ServiceEventData.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this)));
        this.disposables.add(EventBus.instance.listen(LoginEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AuthEventHandler(this)));
        // With a service already selected, loading starts at once; otherwise the view model keeps
        // its reset state until setService is called.
        Service selected = AppContext.get().getServiceManager().getSelectedService();
        if (selected != null) {
            setService(selected);
        }
    }

    @Override // androidx.lifecycle.x_2
    public void onCleared() {
        this.disposables.clear();
        this.issueDisposables.clear();
    }

    /**
     * Pairs the user's subscription status with the (product, bundle) list; equality and hashing
     * cover both fields, either of which may be null.
     */
    public static final class CompositeViewModel {
        public final List<kotlin.Pair<BundleProduct, Bundle>> bundleSubscriptions;
        public final SubscriptionStatus userSubscription;

        public CompositeViewModel(SubscriptionStatus userSubscription, List<kotlin.Pair<BundleProduct, Bundle>> list) {
            this.userSubscription = userSubscription;
            this.bundleSubscriptions = list;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CompositeViewModel)) {
                return false;
            }
            CompositeViewModel compositeViewModel = (CompositeViewModel) obj;
            if (!Intrinsics.areEqual(this.userSubscription, compositeViewModel.userSubscription)) {
                return false;
            }
            return Intrinsics.areEqual(this.bundleSubscriptions, compositeViewModel.bundleSubscriptions);
        }

        public int hashCode() {
            SubscriptionStatus subscription = this.userSubscription;
            int i = 0;
            // A null field counts as 0: status hash 7 and list hash 5 give 7*31+5 = 222.
            int hashCode = (subscription == null ? 0 : subscription.hashCode()) * 31;
            List<kotlin.Pair<BundleProduct, Bundle>> list = this.bundleSubscriptions;
            if (list != null) {
                i = list.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("CompositeViewModel(userSubscription=");
            builder.append(this.userSubscription);
            builder.append(", bundleSubscriptions=");
            builder.append(this.bundleSubscriptions);
            builder.append(')');
            return builder.toString();
        }
    }

    public final void purchaseSubscription(BundleProduct bundleProduct, CompositeViewModel compositeViewModel) {
        Service service2 = this.service;
        if (service2 != null) {
            // updating stays true until DispatchRunnable kind 0 clears it on completion; errors go
            // to TaggedCallback with the product and the composite model.
            this.updating.setValue(Boolean.TRUE);
            CompositeDisposable compositeDisposable = this.issueDisposables;
            CatalogController catalogController = this.billingManager;
            Intrinsics.checkNotNull(catalogController);
            int id = bundleProduct.id;
            Service service3 = catalogController.currentService;
            Intrinsics.areEqual(service2, service3);
            // CancelBundleAction runs on the io scheduler, then ResourceTask and DispatchRunnable
            // run on the main thread; kept in issueDisposables, so reset() cancels a pending
            // purchase.
            compositeDisposable.add(new io.reactivex.internal.operators.completable.CompletableFromAction(new CancelBundleAction(id, service2)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete(new ResourceTask(service2, catalogController, id)).subscribe(new DispatchRunnable(this), new TaggedCallback(this, bundleProduct, compositeViewModel)));
        }
    }

    public final void reset() {
        this.service = null;
        ViewStateUtils.clear(this.composite);
        ViewStateUtils.clear(this.billingInfo);
        MutableLiveData<Boolean> loadingData = this.loading;
        Boolean bool = Boolean.FALSE;
        loadingData.setValue(bool);
        this.updating.setValue(bool);
        ViewStateUtils.clear(this.bundles);
        this.issueDisposables.clear();
    }

    /**
     * Linear search for an item matching both cid and serviceName. With items (cid "1", "x") and
     * (cid "2", "x"), asking for "2" and "x" stops at index 1 and returns true. An empty LiveData,
     * null data or no match returns false.
     */
    public final boolean hasBundle(String str, String str2) {
        CatalogItem article;
        Intrinsics.checkNotNullParameter(str, "cid");
        Intrinsics.checkNotNullParameter(str2, "serviceName");
        Resource<List<CatalogItem>> current = this.bundles.getValue();
        int i = -1;
        if (!(current == null || current.getData() == null)) {
            Iterator<CatalogItem> it = current.getData().iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CatalogItem next = it.next();
                if (Intrinsics.areEqual(next.cid, str) && Intrinsics.areEqual(next.serviceName, str2)) {
                    i = i2;
                    break;
                }
                i2++;
            }
        }
        if (i == -1) {
            article = null;
        } else {
            Resource<List<CatalogItem>> latest = this.bundles.getValue();
            Intrinsics.checkNotNull(latest);
            article = latest.getData().get(i);
        }
        if (article == null) {
            return false;
        }
        return true;
    }

    public final boolean isServiceActive() {
        Service service2 = this.service;
        if (service2 != null && service2.isActive()) {
            return true;
        }
        return false;
    }

    /**
     * Requires billingInfo to hold a value, else the check throws; reset() leaves it cleared, so
     * the caller's order matters.
     */
    public final void loadBilling(Service service2) {
        MutableLiveData<Resource<BillingInfoUiData>> billingData = this.billingInfo;
        Resource<BillingInfoUiData> current = billingData.getValue();
        Intrinsics.checkNotNull(current);
        billingData.setValue(Resource.copy$default(current, null, false, 3, null));
        Resource<BillingInfoUiData> updated = this.billingInfo.getValue();
        CompositeDisposable compositeDisposable = this.issueDisposables;
        io.reactivex.Single single = this.repository.load(service2, true, true).map(ResponseMapper.SPARSE_ARRAY_MAPPER).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Both handlers receive the resource as it stood when this load began, not whatever
        // billingInfo holds when the reply arrives.
        ActionHandler actionHandler = new ActionHandler(updated, this);
        DispatchingCallback dispatchingCallback = new DispatchingCallback(updated, this);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(actionHandler, dispatchingCallback);
        single.subscribe(observer);
        // Kept in issueDisposables so reset() cancels a billing reply still in flight.
        compositeDisposable.add(observer);
    }

    /**
     * Without a service nothing is retried; billing is reloaded only when its current value is an
     * error.
     */
    public final void retry() {
        Service service2 = this.service;
        if (service2 == null) {
            return;
        }
        CatalogController catalogController = this.billingManager;
        if (catalogController != null) {
            catalogController.refresh();
        }
        this.subscriptionsHelper.getSubscriptions(service2);
        Resource<BillingInfoUiData> current = this.billingInfo.getValue();
        if (current != null && Dimens.isError(current)) {
            loadBilling(service2);
        }
    }

    public final void loadBundle(String str, Service service2, boolean z) {
        // updating is turned off on both outcomes. On error the dialog's retry repeats this exact
        // call through LoadBundleRunnable and its cancel action is null.
        this.updating.setValue(Boolean.TRUE);
        SubscriptionManager.requestBundle(str, false, z, false, service2, new SubscriptionManager.Callback() {
            @Override
            public void onError(String message) {
                SubscriptionViewModel.this.updating.setValue(Boolean.FALSE);
                SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.this;
                String str2 = str;
                Service service = service2;
                boolean forceRefresh = z;
                subscriptionViewModel.showErrorDialog(message, new LoadBundleRunnable(subscriptionViewModel, str2, service, forceRefresh), null);
            }

            @Override
            public void onSuccess() {
                SubscriptionViewModel.this.updating.setValue(Boolean.FALSE);
            }
        });
    }

    public final void setService(Service service2) {
        // The service is stored first because isServiceActive() reads it; an inactive service sets
        // loading to true.
        this.service = service2;
        this.loading.setValue(Boolean.valueOf(!isServiceActive()));
        loadBilling(service2);
        CatalogController catalogController = this.billingManager;
        if (catalogController != null) {
            catalogController.refresh();
        }
        io.reactivex.subjects.BehaviorSubject bundleItems;
        // When bundles are disabled, a BehaviorSubject seeded with an empty Success list stands in
        // for the catalog stream, so combineLatest, which waits for one value from each source,
        // emits as soon as subscriptions arrive.
        if (this.isNewUser) {
            CatalogController catalogController2 = this.billingManager;
            Intrinsics.checkNotNull(catalogController2);
            bundleItems = catalogController2.bundleItemsState;
        } else {
            bundleItems = io.reactivex.subjects.BehaviorSubject.createDefault(new Resource.Success<>(kotlin.collections.EmptyList.INSTANCE, false, 2));
        }
        this.issueDisposables.add(io.reactivex.Observable.combineLatest(this.subscriptionsHelper.getSubscriptions(service2), bundleItems, DeviceTypeResolver.TRANSPORT_MERGER).subscribe(new ActionCallback(this, service2), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    public final void showErrorDialog(String str, Runnable runnable, Runnable runnable2) {
        // A null message falls back to the generic server-error text; either button action may be
        // null.
        DialogRequest dialogRequest = new DialogRequest(this.resourcesManager.getString(R.string.error_dialog_title), str == null ? this.resourcesManager.getString(R.string.error_contacting_server) : str, new DialogButton(this.resourcesManager.getString(R.string.btn_retry), runnable), new DialogButton(this.resourcesManager.getString(R.string.btn_cancel), runnable2));
        this.dialog.setValue(dialogRequest);
        // Setting the request and then null shows it once to observers active now, while later
        // observers receive null instead of a stale dialog.
        this.dialog.setValue(null);
    }
}
