/*
 * Packs seventeen unrelated follow-up steps into one RxJava Action so any of them can be passed to
 * a reactive stream as a completion callback. Each constructor takes one target type and records a
 * matching kind number. run() switches on that kind, casts target back to that type and performs
 * one short step. The steps include clearing a view model's updating flag, finishing an activity,
 * posting a string event, filling and starting a purchase flow, loading or searching in a view
 * model, and hiding an adapter's progress view. kind and target are final and set only by the
 * constructors, so they always agree.
 */
package app.subscription;

import android.app.ProgressDialog;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;

import launcher.LaunchTask;
import launcher.MainViewModel;

import app.catalog.BundleViewModel;

import account.NewsdigestActivity;

import app.publications.PublicationsHubController;

import app.callbacks2.HubViewModel;
import app.callbacks2.PublicationsViewModel;
import app.callbacks2.SearchViewModel;
import app.callbacks2.SearchViewModel2;

import ik.ItemsAdapter;

import app.listeners.LoadingListener;

import kotlin.jvm.internal.Intrinsics;

import app.injection.AppContext;

import app.events.EventBus;

import com.evsanor.dravino.android.core.utils.Logger;

import app.article.view.FlowPresenter;

import app.reader.ReaderActivity;

import app.callbacks4.ImageUrls;

import requests.ArticleRequest;

import app.ui.callbacks2.PaymentCallback;
import app.ui.callbacks2.PaymentOptionsController;

import vc.StringEvent;

import wg.FlowFinisher;

public final class DispatchRunnable implements io.reactivex.functions.Action {
    /**
     * Branch selector for run(), from 0 to 16; the ItemsAdapter constructor stores 15, which has
     * no case of its own and reaches the default branch.
     */
    public final int kind;
    /**
     * The object acted on; run() casts it to the type implied by kind, so its runtime type must
     * match, which the typed constructors guarantee.
     */
    public final Object target;

    @Override // am.a_2
    public final void run() {
        int kind2 = this.kind;
        // Shared scratch flag: it starts false on every call and only cases 7 and 13 may set it to
        // true; every case returns before another could read it.
        boolean falseValue = false;
        switch (kind2) {
            case 0:
                // Completion callback of SubscriptionViewModel.purchaseSubscription: once the
                // cancel action and its follow-up task succeed, this turns off the updating flag
                // that purchaseSubscription turned on, on the main thread that stream observes on.
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.target;
                Intrinsics.checkNotNullParameter(subscriptionViewModel, "this$0");
                subscriptionViewModel.updating.setValue(Boolean.FALSE);
                return;
            case 1:
                NewsdigestActivity newsdigestActivity = (NewsdigestActivity) this.target;
                newsdigestActivity.current = null;
                newsdigestActivity.reload();
                return;
            case 2:
                ((ReaderActivity) this.target).finish();
                return;
            case 3:
                String text = (String) this.target;
                // The string target is wrapped in a StringEvent and emitted on the shared EventBus
                // subject, reaching whatever subscribers the bus has at that moment.
                EventBus eventBus = EventBus.instance;
                StringEvent event = new StringEvent(text);
                eventBus.subject.onNext(event);
                return;
            case 4:
                ((ArticleRequest) this.target).start();
                return;
            case 5:
                Main main = (Main) this.target;
                int i = Main.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(main, "this$0");
                // Nothing happens while the activity is finishing; otherwise viewModel must
                // already be assigned, and an unassigned one raises
                // UninitializedPropertyAccessException.
                if (!main.isFinishing()) {
                    MainViewModel mainViewModel = main.viewModel;
                    if (mainViewModel != null) {
                        // launched is set before execute(), so LaunchTask starts at most once per
                        // view model; a later run finds it true and returns.
                        if (!mainViewModel.launched) {
                            mainViewModel.launched = true;
                            mainViewModel.execute(new LaunchTask(mainViewModel));
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            case 6:
                BundleViewModel bundleViewModel = (BundleViewModel) this.target;
                Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
                bundleViewModel.loadIssues();
                return;
            case 7:
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.target;
                Intrinsics.checkNotNullParameter(paymentOptionsController, "this$0");
                Logger.log("Payment", Intrinsics.stringPlus("orderAndOpenNewspaper item=", null));
                // Copies the cached issues response into the purchase flow and starts it. With a
                // null response every copied field becomes null and purchasable, subscribable and
                // trial become false. A response with purchasable true, subscribable false and
                // trial true gives exactly those three values, trial passing through falseValue.
                // openAfterPurchase is always true and the callback is a PaymentCallback of kind 1
                // bound to this controller.
                ArticleRequest purchaseFlow = paymentOptionsController.getPurchaseFlow();
                GetIssuesResponse getIssuesResponse = paymentOptionsController.issuesResponse;
                purchaseFlow.issues = getIssuesResponse == null ? null : getIssuesResponse.getIssues();
                GetIssuesResponse getIssuesResponse2 = paymentOptionsController.issuesResponse;
                purchaseFlow.issueDates = getIssuesResponse2 == null ? null : getIssuesResponse2.getIssueDates();
                GetIssuesResponse getIssuesResponse3 = paymentOptionsController.issuesResponse;
                purchaseFlow.productId = getIssuesResponse3 == null ? null : getIssuesResponse3.productId;
                purchaseFlow.articleId = null;
                purchaseFlow.purchasable = getIssuesResponse3 != null && getIssuesResponse3.purchasable;
                purchaseFlow.subscribable = getIssuesResponse3 != null && getIssuesResponse3.subscribable;
                purchaseFlow.openAfterPurchase = true;
                if (getIssuesResponse3 != null && getIssuesResponse3.trial) {
                    falseValue = true;
                }
                purchaseFlow.trial = falseValue;
                purchaseFlow.callback = new PaymentCallback(paymentOptionsController, 1);
                purchaseFlow.start();
                return;
            case 8:
                FlowFinisher flowFinisher = (FlowFinisher) this.target;
                // The host completes before it finishes, and the result is marked finished only
                // after both calls return, so a throw in either leaves finished false.
                flowFinisher.host.complete();
                flowFinisher.host.finish();
                flowFinisher.result.finished = true;
                return;
            case 9:
                PublicationsHubController publicationsHubController = (PublicationsHubController) this.target;
                Intrinsics.checkNotNullParameter(publicationsHubController, "this$0");
                PublicationsViewModel publicationsViewModel = publicationsHubController.publicationsViewModel;
                // The hub's publications view model must have been assigned by now, or
                // UninitializedPropertyAccessException is thrown instead of loading.
                if (publicationsViewModel != null) {
                    publicationsViewModel.load();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
                    throw null;
                }
            case 10:
                PublicationsViewModel publicationsViewModel2 = (PublicationsViewModel) this.target;
                Intrinsics.checkNotNullParameter(publicationsViewModel2, "this$0");
                // blockingGet() holds the calling thread until the thumbnail Single succeeds and
                // rethrows its error otherwise; update() runs even without a service, keeping the
                // previous thumbnailUrl.
                if (publicationsViewModel2.getService() != null) {
                    publicationsViewModel2.thumbnailUrl = ImageUrls.getThumbnailUrl(publicationsViewModel2.getService()).blockingGet();
                }
                publicationsViewModel2.update();
                return;
            case 11:
                HubViewModel hubViewModel = (HubViewModel) this.target;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                // With no current service the view model is left unchanged. Both URLs are fetched
                // with blockingGet(), one after the other, and a null thumbnail fails the not-null
                // check before searchTerm is assigned.
                Service service = AppContext.get().getServiceManager().getCurrentService();
                if (service != null) {
                    Object thumbnail = ImageUrls.getThumbnailUrl(service).blockingGet();
                    Intrinsics.checkNotNullExpressionValue(thumbnail, "getThumbnailUrl(service).blockingGet()");
                    hubViewModel.searchTerm = (String) thumbnail;
                    hubViewModel.query = ImageUrls.getImageUrl(service).blockingGet();
                    return;
                }
                return;
            case 12:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                searchViewModel.search(searchViewModel.filterController.searchQuery.text);
                return;
            case 13:
                SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.target;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                String str = searchViewModel2.getState().query;
                // Only a non-null, non-empty query is recorded: a null or empty query leaves
                // recentQueries unchanged, while "news" is added.
                if (str != null && str.length() != 0) {
                    falseValue = true;
                }
                if (falseValue) {
                    searchViewModel2.recentQueries.add(str);
                    return;
                }
                return;
            case 14:
                ((ProgressDialog) this.target).show();
                return;
            case 16:
                // An offer was linked to an external system (app.callbacks5.TaggedCallback kind 7).
                ((profile.ExternalSystemsController) this.target).onLinked();
                return;
            // Handles kind 15 from the ItemsAdapter constructor: loading is cleared and the
            // adapter redrawn before the listener, if any, hides its progress view.
            default:
                ItemsAdapter itemsAdapter = (ItemsAdapter) this.target;
                itemsAdapter.loading = false;
                itemsAdapter.notifyDataSetChanged();
                ItemsAdapter.Listener listener = itemsAdapter.listener;
                if (listener != null) {
                    ((LoadingListener) listener).progressView.setVisibility(8);
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor fixes the kind for its parameter type, so Java overload resolution picks
     * the branch: a String selects kind 3, a ProgressDialog kind 14, and so on.
     */
    public DispatchRunnable(profile.ExternalSystemsController externalSystemsController) {
        this.kind = 16;
        this.target = externalSystemsController;
    }

    public DispatchRunnable(ProgressDialog progressDialog) {
        this.kind = 14;
        this.target = progressDialog;
    }

    public DispatchRunnable(Main main) {
        this.kind = 5;
        this.target = main;
    }

    public DispatchRunnable(BundleViewModel bundleViewModel) {
        this.kind = 6;
        this.target = bundleViewModel;
    }

    public DispatchRunnable(NewsdigestActivity newsdigestActivity) {
        this.kind = 1;
        this.target = newsdigestActivity;
    }

    public DispatchRunnable(PublicationsHubController publicationsHubController) {
        this.kind = 9;
        this.target = publicationsHubController;
    }

    public DispatchRunnable(HubViewModel hubViewModel) {
        this.kind = 11;
        this.target = hubViewModel;
    }

    public DispatchRunnable(SearchViewModel searchViewModel) {
        this.kind = 12;
        this.target = searchViewModel;
    }

    public DispatchRunnable(SearchViewModel2 searchViewModel2) {
        this.kind = 13;
        this.target = searchViewModel2;
    }

    public DispatchRunnable(PublicationsViewModel publicationsViewModel) {
        this.kind = 10;
        this.target = publicationsViewModel;
    }

    public DispatchRunnable(ItemsAdapter itemsAdapter) {
        this.kind = 15;
        this.target = itemsAdapter;
    }

    public DispatchRunnable(String str) {
        this.kind = 3;
        this.target = str;
    }

    public DispatchRunnable(ReaderActivity readerActivity) {
        this.kind = 2;
        this.target = readerActivity;
    }

    public DispatchRunnable(ArticleRequest articleRequest) {
        this.kind = 4;
        this.target = articleRequest;
    }

    public DispatchRunnable(PaymentOptionsController paymentOptionsController) {
        this.kind = 7;
        this.target = paymentOptionsController;
    }

    public DispatchRunnable(FlowFinisher flowFinisher) {
        this.kind = 8;
        this.target = flowFinisher;
    }

    public DispatchRunnable(SubscriptionViewModel subscriptionViewModel) {
        this.kind = 0;
        this.target = subscriptionViewModel;
    }
}
