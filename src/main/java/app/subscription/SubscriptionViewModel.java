package app.subscription;

import app.mapping.DeviceTypeResolver;

import ae.BundleProduct;

import androidx.lifecycle.p_2;
import androidx.lifecycle.x_2;

import books.SubscriptionsHelper;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.registration.BillingInfoUiData;

import d.Dimens;

import gc.Article;

import hc.SubscriptionManager;

import java.util.Iterator;
import java.util.List;

import kn.Intrinsics;

import app.injection.AppContext;

import app.dispatch.ActionCallback;
import app.dispatch.ActionHandler;
import app.dispatch.AuthEventHandler;
import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;

import mj.EventBus;

import catalog.CatalogController;
import catalog.ResourceTask;

import qc.AppConfig;

import app.callbacks4.CancelBundleAction;

import tb.DialogButton;
import tb.DialogRequest;
import tb.Resource;
import tb.ResourceProvider;
import tb.UserSubscription;

import vc.LoginEvent;
import vc.ServiceEventData;

import app.ui.click2.ViewStateUtils;

import xd.BillingInfoRepository;

import app.callbacks5.TaggedCallback;

import app.events.DispatchingCallback;

import zl.CompositeDisposable;

/**
 * Subscription screen state. Work tied to the current service goes into issueDisposables, which
 * reset() clears. Listeners that must live as long as the view model go into disposables.
 */
public final class SubscriptionViewModel extends x_2 {
    public final p_2<Resource<BillingInfoUiData>> billingInfo;
    public final p_2<Resource<CompositeViewModel>> composite;
    public final CompositeDisposable disposables;
    public final p_2<DialogRequest> dialog;
    public final boolean isNewUser;
    public final p_2<Resource<List<Article>>> bundles;
    public final CompositeDisposable issueDisposables;
    public final CatalogController billingManager;
    public final SubscriptionsHelper subscriptionsHelper;
    public final p_2<Boolean> loading;
    public final p_2<Boolean> updating;
    public final AppConfig userSession;
    public final BillingInfoRepository repository;
    public final ResourceProvider resourcesManager;
    public Service service;

    public SubscriptionViewModel(BillingInfoRepository repository, ResourceProvider resourceProvider) {
        Intrinsics.e(repository, "repository");
        Intrinsics.e(resourceProvider, "resourcesManager");
        this.repository = repository;
        this.resourcesManager = resourceProvider;
        this.disposables = new CompositeDisposable();
        this.issueDisposables = new CompositeDisposable();
        this.billingManager = AppContext.get().catalogController;
        this.subscriptionsHelper = AppContext.get().subscriptionsHelper;
        this.billingInfo = new p_2<>();
        this.composite = new p_2<>();
        this.loading = new p_2<>();
        this.updating = new p_2<>();
        this.bundles = new p_2<>();
        this.dialog = new p_2<>();
        this.userSession = AppContext.get().getAppConfig();
        // When set, bundle items come from the catalog controller. Otherwise a fixed success value
        // is used (see setService).
        this.isNewUser = this.userSession.bundleConfig.enabled;
        // reset() runs before any subscription is made, so observers first see cleared state and
        // flags set to false.
        reset();
        // A subscription state that is in error triggers a refresh, so this screen does not start
        // from a failed state.
        if (Dimens.isError(SubscriptionManager.state.t())) {
            SubscriptionManager.getInstance().refresh();
        }
        this.disposables.b(SubscriptionManager.state.m(yl.a_2.a()).o(new CallbackAdapter(this), cm.a_2.e, cm.a_2.c, cm.a_2.d));
        this.disposables.b(EventBus.instance.listen(ServiceEventData.class).k(yl.a_2.a()).n(new CallbackDispatcher(this)));
        this.disposables.b(EventBus.instance.listen(LoginEvent.class).k(yl.a_2.a()).n(new AuthEventHandler(this)));
        // With no selected service, nothing loads until setService is called.
        Service selected = AppContext.get().getServiceManager().getSelectedService();
        if (selected != null) {
            setService(selected);
        }
    }

    @Override // androidx.lifecycle.x_2
    public void d() {
        // Disposes both sets, so no stream callback reaches this view model afterwards.
        this.disposables.d();
        this.issueDisposables.d();
    }

    public static final class CompositeViewModel {
        public final List<xm.g_2<BundleProduct, Bundle>> bundleSubscriptions;
        public final UserSubscription userSubscription;

        public CompositeViewModel(UserSubscription userSubscription, List<xm.g_2<BundleProduct, Bundle>> list) {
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
            if (!Intrinsics.a(this.userSubscription, compositeViewModel.userSubscription)) {
                return false;
            }
            return Intrinsics.a(this.bundleSubscriptions, compositeViewModel.bundleSubscriptions);
        }

        /**
         * Uses the usual 31-based combination, with null parts counting as 0. It matches equals,
         * which compares the same two fields null-safely.
         */
        public int hashCode() {
            UserSubscription subscription = this.userSubscription;
            int i = 0;
            int hashCode = (subscription == null ? 0 : subscription.hashCode()) * 31;
            List<xm.g_2<BundleProduct, Bundle>> list = this.bundleSubscriptions;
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

    /**
     * Does nothing without a service. Otherwise updating stays true until DispatchRunnable kind 0
     * clears it on completion.
     */
    public final void purchaseSubscription(BundleProduct bundleProduct, CompositeViewModel compositeViewModel) {
        Service service2 = this.service;
        if (service2 != null) {
            this.updating.k(Boolean.TRUE);
            CompositeDisposable compositeDisposable = this.issueDisposables;
            CatalogController catalogController = this.billingManager;
            // billingManager may be null elsewhere. Here it is required and throws if missing.
            Intrinsics.c(catalogController);
            int id = bundleProduct.id;
            Service service3 = catalogController.currentService;
            Intrinsics.a(service2, service3);
            compositeDisposable.b(new fm.g_2(new CancelBundleAction(id, service2)).t(tm.a_2.c).m(yl.a_2.a()).i(new ResourceTask(service2, catalogController, id)).r(new DispatchRunnable(this), new TaggedCallback(this, bundleProduct, compositeViewModel)));
        }
    }

    public final void reset() {
        this.service = null;
        ViewStateUtils.clear(this.composite);
        ViewStateUtils.clear(this.billingInfo);
        p_2<Boolean> loadingData = this.loading;
        Boolean bool = Boolean.FALSE;
        loadingData.k(bool);
        this.updating.k(bool);
        ViewStateUtils.clear(this.bundles);
        this.issueDisposables.d();
    }

    /**
     * True only if the current bundle list holds an article with both the given cid and
     * serviceName. A missing resource or data gives false.
     */
    public final boolean hasBundle(String str, String str2) {
        Article article;
        Intrinsics.e(str, "cid");
        Intrinsics.e(str2, "serviceName");
        Resource<List<Article>> current = this.bundles.d();
        int i = -1;
        if (!(current == null || current.getData() == null)) {
            Iterator<Article> it = current.getData().iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Article next = it.next();
                if (Intrinsics.a(next.cid, str) && Intrinsics.a(next.serviceName, str2)) {
                    i = i2;
                    break;
                }
                i2++;
            }
        }
        if (i == -1) {
            article = null;
        } else {
            Resource<List<Article>> latest = this.bundles.d();
            Intrinsics.c(latest);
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
     * Requires billingInfo to already hold a value, or this throws. The request goes into
     * issueDisposables, so reset() cancels it.
     */
    public final void loadBilling(Service service2) {
        p_2<Resource<BillingInfoUiData>> billingData = this.billingInfo;
        Resource<BillingInfoUiData> current = billingData.d();
        Intrinsics.c(current);
        billingData.k(Resource.copy$default(current, null, false, 3, null));
        Resource<BillingInfoUiData> updated = this.billingInfo.d();
        CompositeDisposable compositeDisposable = this.issueDisposables;
        xl.v_2 single = this.repository.load(service2, true, true).q(ResponseMapper.SPARSE_ARRAY_MAPPER).r(yl.a_2.a());
        ActionHandler actionHandler = new ActionHandler(updated, this);
        DispatchingCallback dispatchingCallback = new DispatchingCallback(updated, this);
        em.g_2 observer = new em.g_2<>(actionHandler, dispatchingCallback);
        single.c(observer);
        compositeDisposable.b(observer);
    }

    /**
     * Refreshes the catalog and subscriptions. Billing is reloaded only when its last result was
     * an error.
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
        Resource<BillingInfoUiData> current = this.billingInfo.d();
        if (current != null && Dimens.isError(current)) {
            loadBilling(service2);
        }
    }

    /**
     * Sets updating to true until the callback reports. On error, the dialog's retry runs
     * loadBundle again with the same arguments, and cancel does nothing.
     */
    public final void loadBundle(String str, Service service2, boolean z) {
        this.updating.k(Boolean.TRUE);
        SubscriptionManager.requestBundle(str, false, z, false, service2, new SubscriptionManager.Callback() {
            @Override
            public void onError(String message) {
                SubscriptionViewModel.this.updating.k(Boolean.FALSE);
                SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.this;
                String str2 = str;
                Service service = service2;
                boolean forceRefresh = z;
                subscriptionViewModel.showErrorDialog(message, new LoadBundleRunnable(subscriptionViewModel, str2, service, forceRefresh), null);
            }

            @Override
            public void onSuccess() {
                SubscriptionViewModel.this.updating.k(Boolean.FALSE);
            }
        });
    }

    public final void setService(Service service2) {
        this.service = service2;
        // loading stays true while the service is inactive.
        this.loading.k(Boolean.valueOf(!isServiceActive()));
        loadBilling(service2);
        CatalogController catalogController = this.billingManager;
        if (catalogController != null) {
            catalogController.refresh();
        }
        um.a_2 bundleItems;
        if (this.isNewUser) {
            CatalogController catalogController2 = this.billingManager;
            Intrinsics.c(catalogController2);
            bundleItems = catalogController2.bundleItemsState;
        } else {
            bundleItems = um.a_2.s(new Resource.Success<>(ym.s_2.a, false, 2));
        }
        // Subscriptions and bundle items are combined, so ActionCallback gets both for this
        // service.
        this.issueDisposables.b(xl.p_2.e(this.subscriptionsHelper.getSubscriptions(service2), bundleItems, DeviceTypeResolver.TRANSPORT_MERGER).o(new ActionCallback(this, service2), cm.a_2.e, cm.a_2.c, cm.a_2.d));
    }

    public final void showErrorDialog(String str, Runnable runnable, Runnable runnable2) {
        // A null message falls back to the generic server error text.
        DialogRequest dialogRequest = new DialogRequest(this.resourcesManager.getString(R.string.error_dialog_title), str == null ? this.resourcesManager.getString(R.string.error_contacting_server) : str, new DialogButton(this.resourcesManager.getString(R.string.btn_retry), runnable), new DialogButton(this.resourcesManager.getString(R.string.btn_cancel), runnable2));
        this.dialog.k(dialogRequest);
        // Posting null right after the request leaves no dialog request stored once it has been
        // delivered.
        this.dialog.k(null);
    }
}
