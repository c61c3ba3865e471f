/*
 * Packs many small callbacks into one final class: each constructor captures a target and an
 * argument and fixes a kind code, and the instance is then passed wherever one of the implemented
 * listener, Rx or billing interfaces is expected. Only the one-argument accept reads kind; every
 * other interface method ignores it and casts target and argument straight to the types of the
 * constructor it pairs with, so an instance works only through the method matching how it was
 * built. Most branches null-check the captured objects with Kotlin's Intrinsics, then write the
 * result into LiveData, a BehaviorSubject, an emitter, a dialog or a field of the captured owner.
 */
package app.events;

import app.mapping.EventStore;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.appboy.AppboyUser;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.registration.BillingInfoUiData;
import com.evsanor.dravino.android.view.DotPager;

import auth.AccountWebController;
import auth.WebDialogListener;

import com.evsanor.dravino.android.core.mylibrary.ArticleStore;

import app.articles.Article;

import com.evsanor.dravino.android.core.Issue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.FileHandler;
import java.util.logging.SimpleFormatter;

import screens.LibraryFragment;
import app.listeners.BannerController;
import app.listeners.CancelClickListener;

import app.injection.AppContext;

import app.callbacks4.SubscriptionRepository;

import transport.ContextInfo;

import common.OpeningCancelListener;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import common.MemoryUtils;
import app.content.ContentSource;
import common.PurchaseCompletionListener;
import com.evsanor.dravino.android.core.Resource;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import scheduling.Uploader;

import menu.ItemAdapter;

import analytics.ReadingAnalytics;
import analytics.ReadingEvent;

import app.articles.ItemComparator;

import app.articles.ArticleListViewModel;

import app.data.QueryHolder;

import app.account.MyNewspapersMigration;

import app.home.ThemedListPopupWindow;

import app.listeners.FeedbackActivity;

import app.subscription.SubscriptionViewModel;

import catalog.CatalogController;

import collections.CollectionViewModel;

import delivery.AutoDeliverySubscription;

import dialogs.OptionSelectedListener;

import errors.ErrorResources;

import app.dravino.rx.JsonUtils;

import logging.FileLogger;

import marketing.UserAttributesUpdater;

import feed.CollectionList;
import model.ImageServer;

import newspapers.NewspaperLoader;

import pager.Carousel;

import preferences.PreferenceOptions;

import prompts.PromptController;

import publications.PublicationPicker;
import publication.hub.PublicationViewModel;

import publications.hub.HubScreenController;

import books.BooksLoader;
import books.BookUserViewModel;

import requests.RequestManager;

import share.ShareHelper;

import services.ServiceStatusViewModel;

import trial.ReaderActivity;

import offers.PurchaseOffer;
import ui.WebViewDialog;

import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.ReadingPrefs;
import io.reactivex.disposables.Disposable;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;

// Shared callback object; kind selects which behaviour accept() runs.
public final class DispatchingCallback implements sync.SyncGuard.Section, EventStore.DbFunction, components.DeferredProvider.Handler, Consumer, BiConsumer, Carousel.OnPageChangedListener, BiFunction, SingleOnSubscribe, com.android.billingclient.api.ProductDetailsResponseListener, ContentSource.PurchaseListener, ItemAdapter.ItemPickListener {

    /**
     * Set once per constructor to a value from 0 to 29, with 1 not used; read only by
     * accept(Object), while the other interface methods rely on the constructor pairing instead.
     */
    public final int kind;
    /**
     * Not always the owner whose state changes: for kinds 4, 7, 13, 14, 20, 25, 26 and 28 the
     * owner (checked as this$0) is stored in argument, and target holds the captured value.
     */
    public final Object target;
    /**
     * Second captured value; each handler casts it back to the constructor's type, and a
     * mismatched type there throws ClassCastException.
     */
    public final Object argument;

    /**
     * Kind 19: accept takes a BookPagedResult, stores it into the loader's state and passes that
     * new state to the Function1.
     */
    public DispatchingCallback(BooksLoader target, Function1 argument) {
        this.kind = 19;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 17: accept takes an ImageServer and fills the Issue's color and white image URLs from
     * ids read out of the JsonObject.
     */
    public DispatchingCallback(JsonObject target, Issue argument) {
        this.kind = 17;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3: accept takes a visibility Boolean and redraws, and possibly refreshes, the render
     * view for the ArticleStore's key.
     */
    public DispatchingCallback(NewspaperView.RenderCallback target, ArticleStore argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 26: accept takes a Boolean failure flag for the captured Service and may emit that
     * Service from the view model.
     */
    public DispatchingCallback(Service target, ServiceStatusViewModel argument) {
        this.kind = 26;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 13: accept takes the auto-delivery subscription list and posts the entries for this
     * Service to the view model.
     */
    public DispatchingCallback(Service target, ArticleListViewModel argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 7: accept takes a ReadingEvent and sends a read analytics payload for the item once the
     * event is completed.
     */
    public DispatchingCallback(MyLibraryItem target, ReadingAnalytics argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 12: paired with the two-argument apply, which combines the source and destination
     * publication lists for the migration into this Service.
     */
    public DispatchingCallback(MyNewspapersMigration target, Service argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 28: paired with onItemClick, which closes the popup and opens the cleanup setting
     * dialog over the fragment's activity.
     */
    public DispatchingCallback(ThemedListPopupWindow target, LibraryFragment argument) {
        this.kind = 28;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5: accept takes an access token and opens the given url, with the token added, in a
     * WebViewDialog.
     */
    public DispatchingCallback(AccountWebController target, String argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 21: accept takes the article body as a string and shares it, prefixed with the title,
     * from the given activity.
     */
    public DispatchingCallback(Article target, Activity argument) {
        this.kind = 21;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 23: accept takes a CollectionList, drops the view model's current collection from it
     * and tags it with the profile id.
     */
    public DispatchingCallback(CollectionViewModel target, String argument) {
        this.kind = 23;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 27: accept ignores the Service it receives and refreshes the given view on the
     * activity.
     */
    public DispatchingCallback(FeedbackActivity target, View argument) {
        this.kind = 27;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 29: handled by the default branch of accept, which reports a load error for the banner
     * article.
     */
    public DispatchingCallback(BannerController target, Article argument) {
        this.kind = 29;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 6: paired with the two-argument accept, which copies a subscription status into custom
     * attributes on the AppboyUser.
     */
    public DispatchingCallback(UserAttributesUpdater target, AppboyUser argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 15: accept takes a Resource of bundle entries and forwards it only while the controller
     * still has this Service as current.
     */
    public DispatchingCallback(CatalogController target, Service argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 18: accept runs when a Disposable arrives and sets up the logger's rotating log files
     * under the context's storage dir.
     */
    public DispatchingCallback(FileLogger target, Context argument) {
        this.kind = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 8: paired with onPageChanged, which tracks the page, swaps the banner and moves the
     * DotPager.
     */
    public DispatchingCallback(ReaderActivity target, DotPager argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 16: paired with subscribe, which loads newspapers for the filter and emits them as the
     * Single's value.
     */
    public DispatchingCallback(NewspaperLoader target, NewspaperFilter argument) {
        this.kind = 16;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 25: paired with onPurchaseFinished, which reports the result to the request's callback
     * and clears the controller's pending request.
     */
    public DispatchingCallback(RequestManager.Request target, PromptController argument) {
        this.kind = 25;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 24: accept takes a Throwable, reports the load error for the article and shows a
     * network error toast.
     */
    public DispatchingCallback(HubScreenController target, Article argument) {
        this.kind = 24;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 9: accept takes the load's Disposable and shows an opening progress dialog whose cancel
     * listener holds it and the Runnable.
     */
    public DispatchingCallback(ContentSource target, Runnable argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 10: accept takes a PurchaseOffer and starts its purchase with the provider's external
     * id.
     */
    public DispatchingCallback(ContentSource target, SubscriptionRepository.ProviderInfo argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 14: accept takes a Throwable and replaces the bundles state with an error if that state
     * still equals this Resource.
     */
    public DispatchingCallback(Resource target, CatalogController argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4: accept takes a Throwable and replaces billingInfo with an error if it still equals
     * this Resource.
     */
    public DispatchingCallback(Resource target, SubscriptionViewModel argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 20: accept takes a Throwable and pushes the mapped error into the given subject every
     * time.
     */
    public DispatchingCallback(BehaviorSubject target, BookUserViewModel argument) {
        this.kind = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 11: accept takes a PublicationViewModel and stores it in the map under the given
     * selection key.
     */
    public DispatchingCallback(PublicationPicker.SelectionMap target, String argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 22: paired with onProductDetailsResponse, which fills the Map with product details and
     * completes the emitter with it.
     */
    public DispatchingCallback(SingleEmitter target, Map argument) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 2: paired with handle, which passes each item to target and then to argument.
     */
    public DispatchingCallback(components.DeferredProvider.Handler target, components.DeferredProvider.Handler argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0: paired with execute, which asks the uploader's event store about pending events for
     * the ContextInfo.
     */
    public DispatchingCallback(Uploader target, ContextInfo argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object apply(Object t) {
        // This handler ignores kind and always casts target to EventStore and argument to ContextInfo.
        EventStore target = (EventStore) this.target;
        ContextInfo event = (ContextInfo) this.argument;
        SQLiteDatabase it = (SQLiteDatabase) t;
        payload.PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;

        // With no context id the answer is false and the events table is not queried; otherwise
        // the id is bound through the ? placeholder, LIMIT 1 keeps the result to at most one row,
        // and moveToNext on the cursor tells whether such a row exists.
        Long l = target.findContextId(it, event);
        return l == null ? Boolean.FALSE : (Boolean) EventStore.withCursor(
                target.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{l.toString()}), cursor -> ((android.database.Cursor) cursor).moveToNext());
    }

    @Override
    public Object execute() {
        Uploader target = (Uploader) this.target;
        ContextInfo event = (ContextInfo) this.argument;
        // Ignores kind and asks target.eventStore whether it holds pending events for the stored event.
        return target.eventStore.hasPendingEventsFor(event);
    }

    @Override
    public void handle(providers.ValueProvider pendingItem) {
        components.DeferredProvider.Handler target = (components.DeferredProvider.Handler) this.target;
        components.DeferredProvider.Handler listener = (components.DeferredProvider.Handler) this.argument;

        // target is called before argument with the same item; if target throws, argument never
        // sees it.
        target.handle(pendingItem);
        listener.handle(pendingItem);
    }

    @Override
    public void accept(Object t) throws IOException {
        // Report flag used only by case 26: it starts at 1 and is cleared when the failure must
        // not be forwarded.
        int i = 1;
        switch (this.kind) {
            case 3: {
                NewspaperView.RenderCallback callback = (NewspaperView.RenderCallback) this.target;
                ArticleStore articleStore = (ArticleStore) this.argument;
                // A null Boolean here fails on unboxing in the if below rather than being treated
                // as false.
                Boolean visible = (Boolean) t;
                Objects.requireNonNull(callback);
                if (visible) {
                    // Both document and renderView must be set; if either is null the branch does
                    // nothing, including the refresh.
                    if ((callback.this$0.document != null) && (callback.this$0.renderView != null)) {
                        // The display box is recalculated before the redraw request so the redraw
                        // uses the new layout; postInvalidate only schedules the redraw on the UI
                        // thread, so this branch may run on another thread.
                        callback.this$0.renderView.getDisplayBox().recalculate();
                        callback.this$0.renderView.postInvalidate();
                        // The refresh runs only when syncEnabled; its subscription goes into
                        // disposables so it can be disposed together with the view's other work,
                        // and its result is ignored.
                        if (callback.this$0.syncEnabled) {
                            callback.this$0.disposables.add(callback.this$0.articleService.refresh(articleStore.getKey()).subscribe());
                        }
                    }

                }
                return;
            }
            case 4: {
                Resource<BillingInfoUiData> oldBillingInfoList = (Resource<BillingInfoUiData>) this.target;
                SubscriptionViewModel target2 = (SubscriptionViewModel) this.argument;
                Throwable it4 = (Throwable) t;
                Intrinsics.checkNotNullParameter(target2, "this$0");
                // areEqual is null-safe equality: the error is written only if billingInfo still
                // equals the Resource captured in target, so if billingInfo was changed in the
                // meantime the failure is dropped.
                if (Intrinsics.areEqual(oldBillingInfoList, target2.billingInfo.getValue())) {
                    MutableLiveData<Resource<BillingInfoUiData>> billingInfo = target2.billingInfo;
                    Intrinsics.checkNotNullExpressionValue(it4, "it");
                    // The Throwable is mapped to an error Resource through the view model's
                    // resourcesManager before being set.
                    billingInfo.setValue(ErrorResources.toErrorState(it4, target2.resourcesManager));
                }
                return;
            }
            case 5: {
                AccountWebController target5 = (AccountWebController) this.target;
                String url = (String) this.argument;
                String accessToken = (String) t;
                Objects.requireNonNull(target5);
                // appendQueryParameter encodes the token and adds it after any query the url
                // already has, e.g. a url ending in ?lang=es ends in ?lang=es&accessToken=<token>
                // afterwards.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("accessToken", accessToken);
                // The dialog is shown over target5's activity, and the WebDialogListener receives
                // the controller itself.
                new WebViewDialog(target5.getActivity(), builder.build().toString(), new WebDialogListener(target5)).show();
                return;
            }
            case 7: {
                MyLibraryItem item = (MyLibraryItem) this.target;
                ReadingAnalytics target7 = (ReadingAnalytics) this.argument;
                ReadingEvent event = (ReadingEvent) t;
                Intrinsics.checkNotNullParameter(target7, "this$0");
                // Events that are not completed, and a null item, send nothing.
                if (event.completed && item != null) {
                    KymAnalyticsDataService analyticsService = target7.analyticsService;
                    int pageCount = item.pageCount;
                    Objects.requireNonNull(analyticsService);
                    KymAnalyticsDataService.Payload payload = analyticsService.createPayload("read", item);
                    // The page count is sent as text, e.g. 24 becomes "24".
                    payload.pageCount = String.valueOf(pageCount);
                    analyticsService.send(payload);
                }
                return;
            }
            case 9: {
                ContentSource target9 = (ContentSource) this.target;
                final Runnable completion = (Runnable) this.argument;
                Disposable disposable = (Disposable) t;

                // No dialog is shown when there is no activity or it is finishing, which avoids
                // adding a window to an activity being torn down; the load itself is not touched
                // here.
                if (target9.activity != null && !target9.activity.isFinishing()) {
                    // The dialog is kept in openingDialog, and OpeningCancelListener receives both
                    // the Disposable and the completion Runnable.
                    target9.openingDialog = target9.dialogFactory.createProgressDialog(target9.activity, target9.activity.getText(R.string.dlg_opening), new OpeningCancelListener(target9, disposable, completion));
                    target9.openingDialog.show();
                }
                return;
            }
            case 10: {
                ContentSource target10 = (ContentSource) this.target;
                SubscriptionRepository.ProviderInfo providerInfo = (SubscriptionRepository.ProviderInfo) this.argument;
                PurchaseOffer purchaseOffer = (PurchaseOffer) t;

                Objects.requireNonNull(target10);
                String publicationServiceId = purchaseOffer.getId();
                // The current service is fetched from ServiceLocator at call time, not captured in
                // this object.
                Service service = ServiceLocator.getCurrentService();
                // The offer's id is read before the purchase starts and handed to
                // PurchaseCompletionListener together with the ContentSource.
                purchaseOffer.purchase(target10.activity, service, true, providerInfo.externalId, new PurchaseCompletionListener(target10, publicationServiceId));
                return;
            }
            case 11: {
                PublicationPicker.SelectionMap target11 = (PublicationPicker.SelectionMap) this.target;
                String actualSelected = (String) this.argument;
                PublicationViewModel publicationViewModel = (PublicationViewModel) t;
                // The view model is stored under the selection key captured at construction.
                target11.put(actualSelected, publicationViewModel);
                return;
            }
            case 13: {
                Service passFilter = (Service) this.target;
                ArticleListViewModel target13 = (ArticleListViewModel) this.argument;
                List autoDeliverySubscriptions = (List) t;

                Intrinsics.checkNotNullParameter(passFilter, "$service");
                Intrinsics.checkNotNullParameter(target13, "this$0");
                Intrinsics.checkNotNullParameter(autoDeliverySubscriptions, "autoDeliverySubscriptions");

                // Keeps, in their original order, only subscriptions whose serviceId equals the
                // captured service's id (areEqual treats two nulls as equal), then sorts them with
                // ItemComparator; e.g. ids A, B, A for service A leave two entries. An empty input
                // posts an empty Success.
                ArrayList arrayList = new ArrayList();
                Iterator it2 = autoDeliverySubscriptions.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    AutoDeliverySubscription subscription = (AutoDeliverySubscription) next;
                    if (Intrinsics.areEqual(passFilter.getServiceId(), subscription.serviceId)) {
                        arrayList.add(next);
                    }
                }
                CollectionsKt.sortWith(arrayList, ItemComparator.instance);
                target13.articlesLiveData.setValue(new Resource.Success(arrayList, false, 2));
                return;
            }
            case 14: {
                Resource<List<Bundle>> bundles = (Resource<List<Bundle>>) this.target;
                CatalogController target14 = (CatalogController) this.argument;
                Throwable it3 = (Throwable) t;
                Intrinsics.checkNotNullParameter(target14, "this$0");
                // Same staleness guard as kind 4: the error replaces bundlesState only while it
                // still holds the captured Resource, and onNext delivers it to the subject's
                // subscribers.
                if (Intrinsics.areEqual(bundles, target14.bundlesState.getValue())) {
                    BehaviorSubject<Resource<List<Bundle>>> subject = target14.bundlesState;
                    Intrinsics.checkNotNullExpressionValue(it3, "it");
                    subject.onNext(ErrorResources.toError(it3, target14.context));
                }
                return;
            }
            case 15: {
                CatalogController target15 = (CatalogController) this.target;
                Service passFilter3 = (Service) this.argument;
                Resource bundleEntries = (Resource) t;
                Intrinsics.checkNotNullParameter(target15, "this$0");
                Intrinsics.checkNotNullParameter(passFilter3, "$service");
                // Results for a service the controller has since switched away from are dropped.
                if (Intrinsics.areEqual(target15.currentService, passFilter3)) {
                    target15.bundleItemsState.onNext(bundleEntries);
                }
                return;
            }
            case 17: {
                JsonObject jsonObject = (JsonObject) this.target;
                Issue issue = (Issue) this.argument;
                ImageServer imageServer = (ImageServer) t;

                // A null id leaves the matching URL field on the Issue as it was.
                String colorImageId = JsonUtils.getString(jsonObject, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonUtils.getString(jsonObject, null, "WhiteImageId", "whiteImageId");

                if (colorImageId != null) {
                    // No separator is inserted: baseUrl B/ and id 42 give B/42?encoding=png.
                    issue.colorImageUrl = imageServer.baseUrl + colorImageId + "?encoding=png";
                }

                if (whiteImageId != null) {
                    issue.whiteImageUrl = imageServer.baseUrl + whiteImageId + "?encoding=png";
                }
                return;
            }
            case 18: {
                FileLogger target17 = (FileLogger) this.target;
                Context applicationContext = (Context) this.argument;
                Disposable disposable = (Disposable) t;
                Objects.requireNonNull(target17);
                try {
                    // logs is created under the storage dir; mkdir makes only this last folder and
                    // its false result is ignored, so an existing folder is fine.
                    File file = new File(MemoryUtils.getStorageDir(applicationContext), "logs");
                    file.mkdir();
                    // FileHandler rotates through up to 3 files of 5242880 bytes (5 MiB) each,
                    // named log0, log1 and log2 as %g is replaced by the generation number, and
                    // the final true makes it append to existing files.
                    target17.fileHandler = new FileHandler(new File(file, "log%g").getAbsolutePath(), 5242880, 3, true);
                    target17.fileHandler.setFormatter(new SimpleFormatter());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return;
            }
            case 19: {
                BooksLoader target18 = (BooksLoader) this.target;
                Function1 loadCompletion = (Function1) this.argument;
                BookPagedResult books = (BookPagedResult) t;
                Intrinsics.checkNotNullParameter(target18, "this$0");
                Intrinsics.checkNotNullParameter(loadCompletion, "$loadCompletion");
                Resource<BookPagedResult> state = target18.state;
                Intrinsics.checkNotNullExpressionValue(books, "it");
                // The new page is merged into state before loadCompletion runs, so the callback
                // receives the updated state from the field.
                target18.state = Resource.copyWith(state, books, false, 2, null);
                loadCompletion.invoke(target18.state);
                return;
            }
            case 20: {
                BehaviorSubject aSubject = (BehaviorSubject) this.target;
                BookUserViewModel target19 = (BookUserViewModel) this.argument;
                Throwable throwable = (Throwable) t;
                Intrinsics.checkNotNullParameter(aSubject, "$userSubject");
                Intrinsics.checkNotNullParameter(target19, "this$0");
                Intrinsics.checkNotNullExpressionValue(throwable, "it");
                // Unlike kinds 4 and 14 there is no staleness check: every error reaches the
                // subject.
                aSubject.onNext(ErrorResources.toError(throwable, target19.context));
                return;
            }
            case 21: {
                Article article = (Article) this.target;
                Activity activity = (Activity) this.argument;
                String html = (String) t;
                // With no title the shared text still begins with the blank line that separates
                // title and body.
                String titleHtml = "";
                if (article.getTitle() != null) {
                    titleHtml = article.getTitle().text;
                }
                // Sharing happens first, then the share is tracked for the same article and
                // source.
                ShareHelper.share(activity, article, article.source, titleHtml + "\n\n" + html);
                ShareHelper.trackShare(article, article.source);
                return;
            }
            case 23: {
                CollectionViewModel target21 = (CollectionViewModel) this.target;
                String profileId = (String) this.argument;
                CollectionList collections = (CollectionList) t;
                Intrinsics.checkNotNullParameter(target21, "this$0");
                Intrinsics.checkNotNullParameter(profileId, "$profileId");
                // Removes only the first collection whose id equals the view model's current
                // collection, e.g. ids [a, b, c] with current b: index 0 misses, index 1 matches
                // and the list becomes [a, c]. The loop stops at a match or when next reaches
                // size, and an empty list skips it.
                int size = collections.size();
                if (size > 0) {
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        String id = collections.get(index).id;
                        Collection current = target21.collection;
                        // checkNotNull throws if collection is null, but only when the list has at
                        // least one entry.
                        Intrinsics.checkNotNull(current);
                        if (Intrinsics.areEqual(id, current.id)) {
                            collections.remove(index);
                            break;
                        } else if (next >= size) {
                            break;
                        } else {
                            index = next;
                        }
                    }
                }
                // profileId is set after the removal, and the list is posted as a Success into
                // errorState.
                collections.profileId = profileId;
                target21.errorState.setValue(new Resource.Success(collections, false, 2));
                return;
            }
            case 24: {
                HubScreenController target22 = (HubScreenController) this.target;
                Article article2 = (Article) this.argument;
                Throwable e2 = (Throwable) t;
                Intrinsics.checkNotNullParameter(target22, "this$0");
                // handleLoadError runs before the toast; the Throwable itself is not inspected.
                target22.handleLoadError(article2);
                Toast.makeText(target22.getApplicationContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            case 26: {
                Service service = (Service) this.target;
                ServiceStatusViewModel target24 = (ServiceStatusViewModel) this.argument;
                Boolean isFailed = (Boolean) t;

                Intrinsics.checkNotNullParameter(target24, "this$0");
                Intrinsics.checkNotNullExpressionValue(isFailed, "isFailed");

                boolean failed = isFailed;
                // Only the first failure of a service is reported.
                if (service != null && failed) {
                    ReadingPrefs prefs = AppContext.getInstance().getReadingPrefs();
                    String serviceId = service.getServiceId();
                    // add returning false means the id was already recorded, so i is cleared and
                    // nothing is emitted; a null service or a false flag also clears i.
                    if (!prefs.failedServiceIds.add(serviceId)) {
                        i = 0;
                    }
                } else {
                    i = 0;
                }
                if (i != 0 && service != null) {
                    target24.failedServiceSubject.onNext(service);
                }

                return;
            }
            case 27: {
                FeedbackActivity target25 = (FeedbackActivity) this.target;
                View currentView = (View) this.argument;
                Service service = (Service) t;
                Intrinsics.checkNotNullParameter(target25, "this$0");
                Intrinsics.checkNotNullParameter(currentView, "$view");
                // Only the captured view is used; the incoming Service is ignored.
                target25.updateView(currentView);
                return;
            }
            default: {
                BannerController target26 = (BannerController) this.target;
                Article bannerArticle = (Article) this.argument;
                Throwable error = (Throwable) t;

                Intrinsics.checkNotNullParameter(target26, "this$0");
                // Same handling as kind 24: error handling for the article first, then a short
                // network error toast; the error value is not read.
                target26.handleLoadError(bannerArticle);

                Context context = target26.getApplicationContext();
                Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void accept(Object t, Object u) {
        UserAttributesUpdater target = (UserAttributesUpdater) this.target;
        final AppboyUser appboyUser = (AppboyUser) this.argument;
        SubscriptionStatus newSubscription = (SubscriptionStatus) t;
        Throwable e = (Throwable) u;

        Intrinsics.checkNotNullParameter(target, "this$0");
        Intrinsics.checkNotNullParameter(appboyUser, "$it");

        // Only a non-null status writes the two attributes; the Throwable u is never read.
        if (newSubscription != null) {
            appboyUser.setCustomUserAttribute("SubscriptionName", newSubscription.name);
            appboyUser.setCustomUserAttribute("SubscriptionType", newSubscription.type);
        }
    }

    @Override
    public void onPageChanged(int previousPosition, final int position) {
        ReaderActivity target = (ReaderActivity) this.target;
        final DotPager parameter1 = (DotPager) this.argument;
        Objects.requireNonNull(target);
        // A call with the same position does nothing. Positions 0 to 2 track a screen path and
        // show their banner; any other position only moves the DotPager, e.g. going from 1 to 3
        // just calls setCurrentItem(3).
        if (previousPosition != position) {
            if (position == 0) {
                target.trackScreen("/fensator/premiumvaluedetails/1");
                target.showBanner(position, R.drawable.trial_banner_background_1);
            } else if (position == 1) {
                target.trackScreen("/fensator/premiumvaluedetails/2");
                target.showBanner(position, R.drawable.trial_banner_background_2);
            } else if (position == 2) {
                target.trackScreen("/fensator/premiumvaluedetails/3");
                target.showBanner(position, R.drawable.trial_banner_background_3);
            }
            parameter1.setCurrentItem(position);
        }
    }

    @Override
    public void onProductDetailsResponse(final com.android.billingclient.api.BillingResult billingResult, final List list) {
        SingleEmitter target = (SingleEmitter) this.target;
        final Map skuInfoList = (Map) this.argument;

        Intrinsics.checkNotNullParameter(target, "$it");
        Intrinsics.checkNotNullParameter(skuInfoList, "$skuInfoList");

        // The BillingResult is not checked; each product is stored under its product id, a
        // repeated id keeps the later entry, and an empty list completes the emitter with the Map
        // as it was.
        for (com.android.billingclient.api.ProductDetails p : (List<com.android.billingclient.api.ProductDetails>) list) {
            String skuId = p.getProductId();
            Intrinsics.checkNotNullExpressionValue(skuId, "product.productId");
            skuInfoList.put(skuId, p);
        }

        // The success value is the same Map passed in at construction, so it also holds any
        // entries put there earlier.
        target.onSuccess(skuInfoList);
    }

    @Override
    public Object apply(Object t, Object u) {
        MyNewspapersMigration target = (MyNewspapersMigration) this.target;
        Service to = (Service) this.argument;
        Iterable from = (List) t;
        Iterable to2 = (List) u;

        Intrinsics.checkNotNullParameter(target, "this$0");
        Intrinsics.checkNotNullParameter(to, "$to");
        Intrinsics.checkNotNullParameter(from, "fromPublications");
        Intrinsics.checkNotNullParameter(to2, "toPublications");

        // Merge returns the source publications untouched. Overwrite first runs a QueryHolder(8)
        // process for every destination id, then returns them. Any other strategy returns
        // EmptyList.INSTANCE.
        switch (target.strategy) {
            case Merge:
                break;
            case Overwrite:
                Iterator<String> it = to2.iterator();
                while (it.hasNext()) {
                    // Each process is started with a bare subscribe(); the returned Disposable is
                    // dropped and this method does not wait for the processes.
                    new QueryHolder(8).process(to, it.next(), false).subscribe();
                }
                break;
            default:
                return EmptyList.INSTANCE;
        }
        // Merge and Overwrite both end here and return the source list t.
        return from;
    }

    @Override
    public void onPurchaseFinished(boolean result) {
        RequestManager.Request target = (RequestManager.Request) this.target;
        PromptController promptController = (PromptController) this.argument;
        Intrinsics.checkNotNullParameter(target, "$request");
        Intrinsics.checkNotNullParameter(promptController, "this$0");
        // The callback gets the result first; pendingRequest is cleared afterwards whether the
        // purchase succeeded or not.
        target.callback.invoke(Boolean.valueOf(result));
        promptController.pendingRequest = null;
    }

    @Override
    public void onItemClick(View view, ItemAdapter parameter1, final int position) {
        ThemedListPopupWindow target = (ThemedListPopupWindow) this.target;
        LibraryFragment owner = (LibraryFragment) this.argument;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The popup is dismissed before anything else; if the fragment has no activity the click
        // only closes it.
        target.dismiss();
        Activity ownerActivity = owner.getActivity();
        if (ownerActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ownerActivity, R.style.Theme_Dravino_Dark_Dialog_Alert);
            builder.setTitle(R.string.pref_cleanup);
            PreferenceOptions.CleanupOptions provider = new PreferenceOptions.CleanupOptions();
            // The checked row is the index of the current cleanup setting among the option labels,
            // and a choice goes to OptionSelectedListener with the same options object.
            builder.setSingleChoiceItems(provider.labels, provider.indexOf(AppContext.getInstance().getReadingPrefs().getCleanupSetting()), new OptionSelectedListener(provider));
            builder.setNegativeButton(R.string.btn_cancel, CancelClickListener.instance);
            builder.show();
        }
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        NewspaperLoader target = (NewspaperLoader) this.target;
        NewspaperFilter parameter1 = (NewspaperFilter) this.argument;
        // The emitter is passed into loadNewspapers as well; once it returns, the list is emitted
        // as the Single's value, and an exception thrown here is delivered by Single.create as
        // onError.
        List<CatalogItem> newspapers = target.loadNewspapers(parameter1, emitter);
        emitter.onSuccess(newspapers);
    }
}
