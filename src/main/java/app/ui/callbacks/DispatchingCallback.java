/*
 * Packs several deferred callbacks into one class. Each constructor stores a kind code and five
 * captured values, and the method that fires later casts those slots back to their types. accept
 * handles an Rx emission according to kind: kind 0 retries device authorization after an error,
 * kind 3 prices catalog bundles from billing product details, and every other kind runs the
 * issue-cache update. onPurchaseFinished reads the slots as a kind-2 purchase, and
 * onTranslationSelected reads them as a kind-5 translation choice. Each constructor gives the
 * slots a different meaning, so the kind must be known before any slot is cast.
 */
package app.ui.callbacks;

import android.content.Context;

import app.articledetails.ArticleFlowController;
import app.articledetails.AutoTranslateListener;

import translation.TranslationLanguages;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateDialog;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowView;

import app.catalog.BundleViewModel;

import app.content.IssuesCache;

import translation.AutoTranslateSettings;
import reading.ReadingMode;

import app.articles.Article;

import ii.TranslationPicker;

import app.injection.AppContext;

import com.evsanor.dravino.android.core.utils.Logger;

import app.article.view.BaseController;
import app.article.view.DialogWrapperController;

import app.dravino.rx.HostActivity;

import app.content.ContentSource;
import com.evsanor.dravino.android.core.Resource;

import reader.ArticleLoader;
import reader.ArticleRequest;

import analytics.AnalyticsTracker;

import app.navigation.ActivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DispatchingCallback implements io.reactivex.functions.Consumer, ContentSource.PurchaseListener, TranslationPicker.Listener {
    // Selects which of the captured callbacks this instance represents.
    public final int kind;
    /**
     * The five slots have no fixed type. The order in which a constructor fills them varies, so
     * the kind-5 constructor puts the language in second and the article in third.
     */
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final Object fifth;

    /**
     * Kind 5 holds the state that onTranslationSelected needs. The ObjectRef may still be empty
     * when the callback fires.
     */
    public DispatchingCallback(ArticleFlowController articleFlowController, Article article, kotlin.jvm.internal.Ref.ObjectRef originalTranslation, String language, Context context) {
        this.kind = 5;
        this.first = articleFlowController;
        this.third = article;
        this.fourth = originalTranslation;
        this.second = language;
        this.fifth = context;
    }

    /**
     * Kind 0 keeps the credentials so that accept can retry authorizeWithCredentials with exactly
     * the same arguments.
     */
    public DispatchingCallback(DeviceAuthPresenter deviceAuthPresenter, String username, String password, String token, String source) {
        this.kind = 0;
        this.first = deviceAuthPresenter;
        this.second = username;
        this.third = password;
        this.fourth = token;
        this.fifth = source;
    }

    /**
     * Kind 1 keeps the same credentials, but stores an option list in fifth instead of a source
     * string.
     */
    public DispatchingCallback(DeviceAuthPresenter deviceAuthPresenter, String username, String password, String token, List options) {
        this.kind = 1;
        this.first = deviceAuthPresenter;
        this.second = username;
        this.third = password;
        this.fourth = token;
        this.fifth = options;
    }

    /**
     * Kind 3 is used by accept to fill bundle prices from a map of product details and then
     * publish the bundle list.
     */
    public DispatchingCallback(GetIssuesResponse getIssuesResponse, List bundles, BundleViewModel bundleViewModel, List issues, Resource resource) {
        this.kind = 3;
        this.first = getIssuesResponse;
        this.second = bundles;
        this.third = bundleViewModel;
        this.fourth = issues;
        this.fifth = resource;
    }

    /**
     * Kind 2 holds what onPurchaseFinished needs to open the bought item once the order completes.
     */
    public DispatchingCallback(CatalogItem catalogItem, ArticleRequest.ArticleRequestBuilder builder, HostActivity activity, NewspaperInfo info,
            Runnable callback) {
        this.kind = 2;
        this.first = catalogItem;
        this.second = builder;
        this.third = activity;
        this.fourth = info;
        this.fifth = callback;
    }

    /**
     * Kind 4 falls to accept's default branch. Its third slot is a sentinel list that means "keep
     * the cached resource".
     */
    public DispatchingCallback(IssuesCache issuesCache, kotlin.Pair key, List emptyCatalogResponse, Resource resource, kotlin.jvm.functions.Function1 loadCompletion) {
        this.kind = 4;
        this.first = issuesCache;
        this.second = key;
        this.third = emptyCatalogResponse;
        this.fourth = resource;
        this.fifth = loadCompletion;
    }

    @Override // tb.ContentSource.PurchaseListener
    public final void onPurchaseFinished(boolean completed) {
        // The slots are read as kind-2 values whatever kind this instance holds.
        CatalogItem catalogItem = (CatalogItem) this.first;
        Logger.log("OpenNewspaperHelper", "Order completed for " + ((Object) catalogItem.title));
        // The item is opened only when the purchase completed and the request builder asked for it
        // to be opened when done.
        if (completed && ((ArticleRequest.ArticleRequestBuilder) this.second).openWhenDone) {
            Logger.log("OpenNewspaperHelper", "Opening My Library Item");
            ArticleLoader.open((HostActivity) this.third, (NewspaperInfo) this.fourth, (Runnable) this.fifth);
        }
        // This check runs whether or not the purchase completed. The preference is cleared before
        // the profile screen is pushed, so the prompt is offered only once.
        if (AppContext.getInstance().getUserSettings().preferences.getBoolean("request_user_info", false)) {
            AppContext.getInstance().getUserSettings().setRequestUserInfo(false);
            // Because instanceof is false for null, this check skips the push when no activity was
            // captured.
            if (((HostActivity) this.third) instanceof HostActivity) {
                HostActivity hostActivity = (HostActivity) this.third;
                com.bluelinelabs.conductor.Router router = ActivityUtils.getRouter(hostActivity);
                ActivityUtils activityUtils = AppContext.getInstance().getActivityUtils();
                BaseController userInfoController = activityUtils.controllerFactory.createProfileScreen(null);
                // The profile screen is wrapped in a DialogWrapperController so that the router
                // shows it as a dialog.
                DialogWrapperController dialogWrapperController = new DialogWrapperController(userInfoController);
                com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(dialogWrapperController);
                transaction.pushChangeHandler(activityUtils.createChangeHandler(true));
                // If the activity has no router, nothing is shown, but the preference has already
                // been cleared.
                if (router != null) {
                    router.pushController(transaction);
                }
            }
        }
    }

    @Override // am.e_2
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0:
                // In kind 0 the emitted value is the authorization error.
                DeviceAuthPresenter deviceAuthPresenter = (DeviceAuthPresenter) this.first;
                String username = (String) this.second;
                String password = (String) this.third;
                String token = (String) this.fourth;
                String source = (String) this.fifth;
                Throwable error = (Throwable) arg;
                // A device-limit error is given the username in its extras, so whatever handles
                // that error can tell which account hit the limit.
                if (error instanceof DeviceLimitException) {
                    ((DeviceLimitException) error).extras.putString("username", username);
                }
                // The lambda reruns authorization with the captured credentials, and
                // handleAuthError decides whether to call it.
                deviceAuthPresenter.handleAuthError(error, () -> deviceAuthPresenter.authorizeWithCredentials(username, password, token, source));
                return;
            case 3:
                List bundles = (List) this.second;
                BundleViewModel bundleViewModel = (BundleViewModel) this.third;
                List issues = (List) this.fourth;
                Resource resource = (Resource) this.fifth;
                // In kind 3 the emitted value maps each SKU to the billing ProductDetails for it.
                Map skuDetails = (Map) arg;
                GetIssuesResponse getIssuesResponse = (GetIssuesResponse) this.first;
                // A missing issues response is allowed, and the SKU details are then just not
                // stored on it.
                if (getIssuesResponse != null) {
                    getIssuesResponse.setSkuDetails(skuDetails);
                }
                Iterator bundleIterator = bundles.iterator();
                while (bundleIterator.hasNext()) {
                    Bundle bundle = (Bundle) bundleIterator.next();
                    // A bundle whose SKU has no details keeps the price it already had.
                    com.android.billingclient.api.ProductDetails details = (com.android.billingclient.api.ProductDetails) skuDetails.get(bundle.getSku());
                    if (details != null) {
                        List offers = details.getSubscriptionOfferDetails();
                        String price;
                        com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails offer;
                        com.android.billingclient.api.ProductDetails.PricingPhases phases;
                        List<com.android.billingclient.api.ProductDetails.PricingPhase> phaseList;
                        com.android.billingclient.api.ProductDetails.PricingPhase pricingPhase;
                        // The price comes from the last pricing phase of the first subscription
                        // offer. For example, an offer with a trial phase followed by a recurring
                        // phase yields the recurring price. If any link in the chain is null,
                        // price becomes null.
                        if (offers != null && (offer = (com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) kotlin.collections.CollectionsKt.first(offers)) != null
                                && (phases = offer.getPricingPhases()) != null && (phaseList = phases.getPricingPhaseList()) != null && (pricingPhase = kotlin.collections.CollectionsKt.last(phaseList)) != null) {
                            price = pricingPhase.getFormattedPrice();
                        } else {
                            price = null;
                        }
                        // Products with no subscription price fall back to their one-time purchase
                        // price, and may still end up null.
                        if (price == null) {
                            com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = details.getOneTimePurchaseOfferDetails();
                            price = oneTimeOffer == null ? null : oneTimeOffer.getFormattedPrice();
                        }
                        bundle.price = price;
                    }
                }
                // Only bundles with a price survive into the item list.
                ArrayList pricedBundles = new ArrayList();
                Iterator filterIterator = bundles.iterator();
                while (true) {
                    if (!filterIterator.hasNext()) {
                        List items = bundleViewModel.buildItems(pricedBundles, issues, getIssuesResponse);
                        // postValue hands the result to LiveData's main thread, so this branch may
                        // run on a background thread.
                        bundleViewModel.getItemsLiveData().postValue(resource.withData(items));
                        return;
                    }
                    Object next = filterIterator.next();
                    String bundlePrice = ((Bundle) next).price;
                    // A null price counts as length 0, so both null and "" drop the bundle.
                    if ((bundlePrice == null ? 0 : bundlePrice.length()) > 0) {
                        pricedBundles.add(next);
                    }
                }
            default:
                IssuesCache issuesCache = (IssuesCache) this.first;
                kotlin.Pair key = (kotlin.Pair) this.second;
                List<?> emptyCatalogResponse = (List) this.third;
                Resource cachedResource = (Resource) this.fourth;
                kotlin.jvm.functions.Function1 loadCompletion = (kotlin.jvm.functions.Function1) this.fifth;
                // In the default branch the emitted value is the loaded list of issues.
                List response = (List) arg;
                // The reload request is read before the cache is updated, and a missing entry
                // counts as no reload.
                Boolean reload = issuesCache.reloadRequests.get(key);
                if (reload == null) {
                    reload = Boolean.FALSE;
                }
                // The comparison is by reference. Only the exact sentinel list restores the cached
                // resource, while an equal but different list is stored as new data.
                if (response == emptyCatalogResponse) {
                    issuesCache.resources.put(key, cachedResource);
                    loadCompletion.invoke(cachedResource);
                } else if (response != null) {
                    // The cached resource is copied with the fresh list as its data, and the copy
                    // replaces the entry for this key.
                    Resource.Success updated = Resource.copy(cachedResource, response, false, 2, null);
                    issuesCache.resources.put(key, updated);
                    loadCompletion.invoke(updated);
                }
                // A reload asked for during this load is honored now. Its flag is removed first so
                // that the new load starts clean, and the new load reports through the same
                // completion.
                if (reload.booleanValue()) {
                    issuesCache.reloadRequests.remove(key);
                    issuesCache.load(key, loadCompletion);
                    return;
                }
                return;
        }
    }

    @Override // ii.TranslationPicker.Listener
    public final void onTranslationSelected(TranslationLanguages.Entry selected) {
        ArticleFlowController articleFlowController = (ArticleFlowController) this.first;
        Article article = (Article) this.third;
        kotlin.jvm.internal.Ref.ObjectRef originalTranslation = (kotlin.jvm.internal.Ref.ObjectRef) this.fourth;
        String language = (String) this.second;
        Context context = (Context) this.fifth;
        // If the provider returns no article view, the choice is ignored.
        ArticleDetailsView articleView = articleFlowController.articleViewProvider.invoke();
        if (articleView != null) {
            // The article is bound before the translation is set on the view.
            articleFlowController.bindArticle(article, null);
            articleView.setTranslation(selected);
            TranslationLanguages.Entry original = (TranslationLanguages.Entry) originalTranslation.element;
            if (original == null) {
                // With no recorded original, one is built from the language code. For example,
                // "de" gets Locale("de").getDisplayName(), which is "German" in an English default
                // locale, and no extra entries.
                original = new TranslationLanguages.Entry(language, new Locale(language).getDisplayName(), new String[0]);
            }
            AutoTranslateSettings policy = AppContext.getInstance().translation.autoTranslate;
            // The auto-translate dialog is offered only in the TextView mode and only when the
            // settings want to ask about this original-to-selected pair.
            if (articleView.viewMode == SmartFlowView.Mode.TextView && policy.shouldAsk(original, selected, ReadingMode.TEXT_VIEW)) {
                AutoTranslateListener callback = new AutoTranslateListener(articleFlowController);
                new AutoTranslateDialog().show(context, new AutoTranslateDialog.Request(original, selected), AnalyticsTracker.ArticleSource.DOWNLOADED_ARTICLE, callback);
            }
        }
    }
}
