/*
 * Packs many small callbacks into one class: each constructor fixes a numeric tag and up to three
 * captured objects, and the interface method the caller invokes switches on that tag, casts the
 * objects back to their types and runs one branch. Several branches persist events in SQLite:
 * writing an event with its context, payload chunks and metadata, reading events back and joining
 * chunked payloads, pruning events at the retry limit, and building a dropped-event metrics
 * report. Others finish asynchronous UI work: billing queries, search paging, library access
 * checks, calendar and collection views. Tag and captured fields are final, so an instance keeps
 * one tag for its lifetime, and the caller must invoke the method whose switch handles that tag.
 */
package app.callbacks5;

import requests.ArticleRequest;

import account.AccountController;
import account.AuthRetry;

import app.dispatch.CallbackAdapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.injection.AppContext;

import feed.ArticleItem;

import app.search.SearchQuery;

import app.ui.callbacks.DeviceAuthPresenter;

import app.dravino.rx.HostActivity;

import billing.BillingHelper;

import catalog.CatalogController;

import app.events.EventBus;

import model.CalendarModel;
import calendar.SmartFlowController;

import calendarui.ListenerHost;

import collectionlist.CollectionsAdapter;

import collections.CollectionsView;
import collections.ContentPanel;

import com.google.gson.JsonElement;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.manager.DQSyncWorker;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.catalog.books.model.PagedResultMetadata;
import com.evsanor.dravino.android.core.catalog.books.model.search.BookSearchAggregatesCategoryDataResponse;
import com.evsanor.dravino.android.core.catalog.books.model.search.BookSearchAggregatesCategoryResponse;
import com.evsanor.dravino.android.core.catalog.books.model.search.BookSearchAggregatesLanguageDataResponse;
import com.evsanor.dravino.android.core.catalog.books.model.search.BookSearchAggregatesLanguageResponse;
import com.evsanor.dravino.android.core.catalog.books.model.search.BookSearchAggregatesResponse;
import com.evsanor.dravino.android.core.mylibrary.LibraryEvents;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.oem.viewcontroller.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.view.CalendarView;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.ParallaxScrollView;

import common.AccessChecks;
import common.ContentNotifier;
import app.content.ContentSource;
import app.callback.DismissClickListener;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.ResultWrapper;

import app.callback.BoundCallback;

import payload.PayloadEncoding;

import app.events.LoginEvent;

import filters.NewspaperFilters;
import filters.LanguageOption;

import helpers.ResourceState;
import kotlin.jvm.internal.Intrinsics;
import helpers.TransportLog;

import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.HomeViewHolder;
import app.callbacks2.IssuesState;
import app.callbacks2.SearchUiState;
import app.callbacks2.SearchViewModel;

import interests.InterestRepository;

import app.catalog4.IssuesRepository;
import app.catalog4.IssuesFilterHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.events.DispatchingCallback;

import loading.ArticleLoader;

import com.evsanor.dravino.android.core.utils.Logger;

import metrics.DroppedEvent;
import metrics.MetricsReport;
import metrics.OverallMetrics;
import metrics.SourceMetrics;
import metrics.StorageUsage;
import metrics.UploadWindow;

import offers.PurchaseOffer;

import options.HomeOptions;

import eventstore.StoredEventValue;
import app.mapping.EventStore;
import persistence.StoreLimits;
import persistence.StoreLimitsValue;
import persistence.TimeMapper;

import priority.PriorityMapping;

import com.evsanor.dravino.android.core.purchase.BundleProduct;

import profile.ControllerCallback;
import profile.ExternalSystemsController;

import purchases.PurchaseQuery;
import com.android.billingclient.api.BillingResult;
import purchases.PurchasesListener;

import app.articles.Article;

import retry.PurchaseRetry;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.functions.Functions;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import io.reactivex.internal.operators.completable.CompletableFromSingle;

import io.reactivex.schedulers.Schedulers;


import io.reactivex.subjects.BehaviorSubject;

import app.content.PublicationsSearchLoader;

import app.ui.callbacks.ServiceLocator;

import app.subscription.DispatchRunnable;
import app.subscription.SubscriptionViewModel;

import sync.SyncGuard;

import transport.ContextInfo;
import transport.EventPayload;
import transport.TransportEvent;
import transport.TransportEventValue;

// Holds up to three captured values and runs the callback body selected by tag.
public final class TaggedCallback implements SyncGuard.Section, EventStore.DbFunction, ContentNotifier.Listener,
        Consumer, PopupMenu.OnMenuItemClickListener, BiConsumer, Newspaper.Listener, SingleOnSubscribe, PurchasesListener,
        ParallaxScrollView.ScrollListener, ContentPanel.ContentChangeListener {
    /**
     * Picks the branch in every dispatching method; it is set once by the constructor, and a tag a
     * method's switch does not list falls through to that method's default branch.
     */
    public final int tag;
    /**
     * First captured value; whatever the tag's branch casts it to, such as an EventStore, a view
     * model, or a page token string that may be null.
     */
    public final Object callbackId;
    /**
     * Second captured value; its type depends on the tag, like the other two.
     */
    public final Object second;
    /**
     * Third captured value; its type depends on the tag and it may be null for some tags, such as
     * an optional Runnable.
     */
    public final Object third;

    /**
     * Runs when the Single is subscribed. Tag 13 queries subscription product details; any other
     * tag reads the values of the tag-14 constructor and queries purchases, and the emitter is
     * completed later from the billing reply, not inside this method.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (tag) {
            case 13:
                {
                    BillingHelper billingHelper = (BillingHelper) callbackId;
                    List skuList = (List) second;
                    Map skuInfoList = (Map) third;
                    // Products are built with the product type "subs", so only subscription
                    // products are asked for in this branch.
                    List<com.android.billingclient.api.QueryProductDetailsParams.Product> products = billingHelper.buildProducts(skuList, "subs");
                    com.android.billingclient.api.QueryProductDetailsParams params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder().setProductList(products).build();
                    // The emitter and skuInfoList go to DispatchingCallback, which receives the
                    // asynchronous reply; this method returns before any value is emitted.
                    billingHelper.client.requestProductDetails(params, new DispatchingCallback(emitter, skuInfoList));
                    return;
                }
            default:
                {
                    BillingHelper billingHelper = (BillingHelper) callbackId;
                    PurchaseQuery params = (PurchaseQuery) second;
                    List inAppList = (List) third;
                    // A tag-15 TaggedCallback carries the emitter and inAppList to
                    // onPurchasesResult, which emits inAppList joined with the returned purchases.
                    billingHelper.client.requestPurchases(params, new TaggedCallback(billingHelper, emitter, inAppList));
                    return;
                }
        }
    }

    /**
     * Single-argument consumer: o is the value or error a stream delivers, and each case casts it
     * to what its own stream emits.
     */
    @Override
    public void accept(Object o) {
        switch (tag) {
            case 6:
                {
                    SubscriptionViewModel viewModel = (SubscriptionViewModel) callbackId;
                    BundleProduct product = (BundleProduct) second;
                    SubscriptionViewModel.CompositeViewModel model = (SubscriptionViewModel.CompositeViewModel) third;
                    // Loading is turned off before the dialog appears; the PurchaseRetry handed to
                    // the dialog captures product and model so the same purchase can be tried
                    // again.
                    viewModel.loading.setValue(Boolean.FALSE);
                    viewModel.showErrorDialog(null, new PurchaseRetry(viewModel, product, model), null);
                    return;
                }
            case 9:
                {
                    ContentSource source = (ContentSource) callbackId;
                    Runnable onComplete = (Runnable) second;
                    ResultWrapper result = (ResultWrapper) third;
                    Boolean success = (Boolean) o;
                    // busy is cleared and onComplete runs before any dialog or listener call, so
                    // both happen whether or not the operation succeeded.
                    source.busy = false;
                    onComplete.run();
                    // success is unboxed here, so a null value would throw NullPointerException.
                    if (!success) {
                        Activity activity = source.activity;
                        // Dialogs are shown only while the activity exists and is not finishing,
                        // since an AlertDialog needs a live window.
                        if (activity != null && !activity.isFinishing()) {
                            Throwable lastError = source.lastError;
                            String message = (String) result.message;
                            // Without a stored error the message carried by result is shown; with
                            // one, a generic server-contact message replaces it.
                            if (lastError == null) {
                                Activity dialogActivity = source.activity;
                                AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                                builder.setTitle(R.string.error_dialog_title);
                                builder.setMessage(message);
                                builder.setPositiveButton(R.string.btn_ok, null);
                                builder.show();
                            } else {
                                Activity dialogActivity = source.activity;
                                AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                                builder.setTitle(R.string.error_dialog_title);
                                builder.setMessage(R.string.error_contacting_server_retry);
                                builder.setPositiveButton(R.string.btn_ok, null);
                                builder.show();
                            }
                        }
                    }
                    // The listener is told of the outcome only when one is set and the activity is
                    // still alive; the progress indicator is dismissed first.
                    if (source.listener != null) {
                        Activity activity = source.activity;
                        if (activity != null && !activity.isFinishing()) {
                            source.dismissProgress();
                            source.notifyResult(success);
                        }
                    }
                    return;
                }
            case 10:
                {
                    DeviceAuthPresenter presenter = (DeviceAuthPresenter) callbackId;
                    String firstValue = (String) second;
                    String secondValue = (String) third;
                    // AuthRetry captures both strings so the presenter can repeat the same request
                    // after it handles the error.
                    presenter.handleAuthError((Throwable) o, new AuthRetry(presenter, firstValue, secondValue));
                    return;
                }
            case 12:
                {
                    Resource resource = (Resource) callbackId;
                    CatalogController controller = (CatalogController) second;
                    Service service = (Service) third;
                    List loadedBundles = (List) o;
                    // The result is applied only if bundlesState still holds the Resource captured
                    // when the load started; if another load replaced it, these bundles are stale
                    // and dropped.
                    if (Intrinsics.areEqual(resource, controller.bundlesState.getValue())) {
                        // A Loading state carrying the loaded bundles is published before
                        // loadBundles continues with them.
                        controller.bundlesState.onNext(new Resource.Loading<>(loadedBundles, false, 2));
                        controller.loadBundles(service, loadedBundles);
                    }
                    return;
                }
            case 16:
                {
                    IssuesRepository repository = (IssuesRepository) callbackId;
                    Function1 completion = (Function1) second;
                    Service service = (Service) third;
                    List list = (List) o;
                    // With no ids there is nothing to look up, so the repository is set straight
                    // to an empty Success and the completion receives that same object.
                    if (list.isEmpty()) {
                        EmptyList empty = EmptyList.INSTANCE;
                        completion.invoke(repository.issuesState = new Resource.Success<>(empty, false, 2));
                    } else {
                        // For a non-empty list the state becomes Loading and completion is not
                        // called here; IssuesFilterHandler receives it together with the list to
                        // finish the work.
                        repository.issuesState = new Resource.Loading<>(null, false, 3);
                        NewspaperFilter filter = NewspaperFilters.create();
                        filter.setService(service);
                        // The filter is limited to the ids in the list and to the captured
                        // service.
                        filter.cids = list;
                        AppContext.get().getCatalogService().loadNewspapers(filter, new IssuesFilterHandler(repository, completion, list));
                    }
                    return;
                }
            case 17:
                {
                    CalendarModel vm = (CalendarModel) callbackId;
                    CalendarView view = (CalendarView) second;
                    ListenerHost host = (ListenerHost) third;
                    Boolean it = (Boolean) o;
                    // it is unboxed, so null would throw; true shows the calendar and, when the
                    // current selection has an issue with dates, wires that selection's data
                    // stream.
                    if (it) {
                        host.getActivity();
                        if (vm.getSelection().issue != null && vm.getSelection().issue.dates != null) {
                            Service service = vm.getSelection().service;
                            String cid = vm.getSelection().cid;
                            // The (service, cid) pair keys both the mediator stream and the
                            // SmartFlowController, so both refer to the same selection.
                            Pair key = new Pair<>(service, cid);
                            Observable stream = vm.mediator.observe(key);
                            vm.mediator.update(key, null);
                            // Any earlier subscription is disposed and cleared before the new one
                            // is stored, so only one stream drives the view at a time.
                            Disposable subscription = vm.subscription;
                            if (subscription != null) {
                                subscription.dispose();
                                vm.subscription = null;
                            }
                            // Work is subscribed on the io scheduler and results are delivered on
                            // the main thread, where BoundCallback can touch the view; errors go
                            // to RxJava's missing-error handler.
                            vm.subscription = stream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BoundCallback(view, vm), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                                            Functions.emptyConsumer());
                            view.setListener(new SmartFlowController(vm, key));
                        }
                    }
                    // 8 and 0 are View.GONE and View.VISIBLE: the view is hidden when it is false
                    // and shown when it is true, whether or not a stream was wired.
                    view.setVisibility(!it.booleanValue() ? 8 : 0);
                    return;
                }
            case 18:
                // Passes the captured layout, status view and url along with the error to the
                // static failure handler.
                KyMWebViewerLayout.onLoadFailed((KyMWebViewerLayout) callbackId, (LoadingStatusView) second,
                        (String) third, (Throwable) o);
                return;
            case 19:
                {
                    Resource resource = (Resource) callbackId;
                    BehaviorSubject subject = (BehaviorSubject) second;
                    Function1 loadCallback = (Function1) third;
                    // The Failure is derived from the captured resource with an empty message.
                    Resource.Failure failure = Resource.errorFrom(resource, "", true, null, false, 12, null);
                    // A silent resource does not push the failure to subject observers, but
                    // loadCallback receives it in both cases.
                    if (!ResourceState.isSilent(resource)) {
                        subject.onNext(failure);
                    }
                    loadCallback.invoke(failure);
                    return;
                }
            case 20:
                {
                    PublicationsSearchLoader viewModel = (PublicationsSearchLoader) callbackId;
                    Resource.Loading startLoadingValue = (Resource.Loading) second;
                    List current = (List) third;
                    PublicationsSearchResult result = (PublicationsSearchResult) o;
                    // Stale responses are ignored: the result is applied only if publications
                    // still holds the exact Loading value set when this request began.
                    if (Intrinsics.areEqual(viewModel.publications.getValue(), startLoadingValue)) {
                        List<CatalogItem> newspapers = (List) result.getNewspapers().getItems();
                        // More pages are assumed when the response holds more newspapers than the
                        // list already shown, with a null item list counting as zero; 25 returned
                        // against 20 current gives true, 20 against 20 gives false.
                        boolean hasMore = (newspapers == null ? 0 : newspapers.size()) > current.size();
                        viewModel.publications.setValue(new Resource.Success<>(result, hasMore));
                    }
                    return;
                }
            case 21:
                {
                    app.content.SearchViewModel viewModel = (app.content.SearchViewModel) callbackId;
                    Resource.Loading startLoadingValue = (Resource.Loading) second;
                    List previous = (List) third;
                    List newArticles = (List) o;
                    // Same staleness check as the other search callbacks: only the request whose
                    // Loading value is still current may publish.
                    if (Intrinsics.areEqual(viewModel.recentSearchesLiveData.getValue(), startLoadingValue)) {
                        // The merged list is previous, then appendedItems, then the new articles
                        // added by appendResults; with 10 previous and 5 appended it holds 15
                        // items before the new page is added.
                        ArrayList items = new ArrayList<>();
                        items.addAll(previous);
                        items.addAll(viewModel.appendedItems);
                        viewModel.appendResults(items, newArticles);
                        androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> liveData = viewModel.recentSearchesLiveData;
                        // The size of previous alone, not of the merged list, is passed to
                        // ArticlesSearchResult; in the example above that is 10.
                        int size = previous.size();
                        SearchQuery searchArticleParams = viewModel.searchArticleParams;
                        // searchArticleParams must be set before paging; otherwise this throws
                        // UninitializedPropertyAccessException, Kotlin's lateinit error.
                        if (searchArticleParams == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                            throw null;
                        }
                        String text = searchArticleParams.query.getText();
                        ArticlesSearchResult searchResult = new ArticlesSearchResult(items, size, text);
                        liveData.setValue(new Resource.Success<>(searchResult, false, 2));
                    }
                    return;
                }
            case 22:
                {
                    app.content.SearchViewModel viewModel = (app.content.SearchViewModel) callbackId;
                    Resource.Loading startLoadingValue = (Resource.Loading) second;
                    SearchQuery params = (SearchQuery) third;
                    List newArticles = (List) o;
                    // A first page starts from an empty list instead of earlier results, and its
                    // result is built with 0 where the paging branch passes the previous size.
                    ArrayList<ArticleItem> items = new ArrayList<>();
                    viewModel.appendResults(items, newArticles);
                    // appendResults runs before the staleness check, so the new articles are
                    // converted even when the result is then discarded.
                    if (Intrinsics.areEqual(viewModel.recentSearchesLiveData.getValue(), startLoadingValue)) {
                        androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> liveData = viewModel.recentSearchesLiveData;
                        String text = params.query.getText();
                        ArticlesSearchResult searchResult = new ArticlesSearchResult(items, 0, text);
                        liveData.setValue(new Resource.Success<>(searchResult, false, 2));
                    }
                    return;
                }
            case 23:
                {
                    String pageToken = (String) callbackId;
                    Resource previous = (Resource) second;
                    SearchViewModel viewModel = (SearchViewModel) third;
                    BookPagedResult result = (BookPagedResult) o;
                    // A non-null continuation token means more pages exist; the token is stored as
                    // nextPage at the end.
                    boolean hasNextPage = result.continuation != null;
                    Iterable books = result.getItems();
                    int capacity = CollectionsKt.collectionSizeOrDefault(books, 10);
                    ArrayList hubItems = new ArrayList<>(capacity);
                    for (Book book : (Iterable<Book>) books) {
                        HubItem.SingleBook singleBook = new HubItem.SingleBook(book);
                        hubItems.add(new HubItemView.Book(singleBook));
                    }
                    // When more pages exist a Loader item follows the books; 3 books with a
                    // continuation give 4 items.
                    List items = CollectionsKt.plus(hubItems,
                            hasNextPage ? CollectionsKt.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                    List languages;
                    // A null pageToken marks the first page: only then are language options read
                    // from the response aggregates, while later pages reuse the languages of the
                    // previous Success state.
                    if (pageToken == null) {
                        PagedResultMetadata metadata = result.metadata;
                        if (metadata != null) {
                            BookSearchAggregatesResponse aggregates = metadata.aggregates;
                            if (aggregates != null) {
                                List<BookSearchAggregatesLanguageResponse> languageResponses = aggregates.languages;
                                // Missing metadata or aggregates, or an empty language list, all
                                // end up as an empty list, never null.
                                if (languageResponses != null && !languageResponses.isEmpty()) {
                                    int languageCount = CollectionsKt.collectionSizeOrDefault(languageResponses, 10);
                                    ArrayList options = new ArrayList<>(languageCount);
                                    languages = options;
                                    for (BookSearchAggregatesLanguageResponse response : languageResponses) {
                                        BookSearchAggregatesLanguageDataResponse data = response.data;
                                        String code = data.code;
                                        String name = data.name;
                                        int count = response.count;
                                        LanguageOption option = new LanguageOption(code, name);
                                        // Each option keeps the count the response reports for its
                                        // language.
                                        option.count = count;
                                        options.add(option);
                                    }
                                } else {
                                    languages = EmptyList.INSTANCE;
                                }
                            } else {
                                languages = null;
                            }
                        } else {
                            languages = null;
                        }
                        if (languages == null) {
                            languages = EmptyList.INSTANCE;
                        }
                    } else {
                        Resource.Success success;
                        // For later pages the previous Resource is reused only if it is a Success
                        // whose data is an IssuesState; anything else leaves the languages empty.
                        if (previous instanceof Resource.Success) {
                            success = (Resource.Success) previous;
                        } else {
                            success = null;
                        }
                        IssuesState state;
                        if (success != null && (state = (IssuesState) success.data) != null) {
                            languages = state.languages;
                        } else {
                            languages = null;
                        }
                        if (languages == null) {
                            languages = EmptyList.INSTANCE;
                        }
                    }
                    List categories;
                    // Categories follow the same first-page and later-page rule as languages.
                    if (pageToken == null) {
                        PagedResultMetadata metadata = result.metadata;
                        if (metadata != null) {
                            BookSearchAggregatesResponse aggregates = metadata.aggregates;
                            if (aggregates != null) {
                                List<BookSearchAggregatesCategoryResponse> categoryResponses = aggregates.categories;
                                if (categoryResponses != null && !categoryResponses.isEmpty()) {
                                    int categoryCount = CollectionsKt.collectionSizeOrDefault(categoryResponses, 10);
                                    ArrayList bookCategories = new ArrayList<>(categoryCount);
                                    for (BookSearchAggregatesCategoryResponse response : categoryResponses) {
                                        Integer id = response.data.id;
                                        BookSearchAggregatesCategoryDataResponse data = response.data;
                                        String name = data.name;
                                        String key = data.key;
                                        Integer count = response.count;
                                        // Each BookCategory takes id, name, key and count from the
                                        // aggregate; its last argument is null.
                                        bookCategories.add(new BookCategory(id, name, key, count, null));
                                    }
                                    categories = bookCategories;
                                } else {
                                    categories = EmptyList.INSTANCE;
                                }
                            } else {
                                categories = null;
                            }
                        } else {
                            categories = null;
                        }
                        if (categories == null) {
                            categories = EmptyList.INSTANCE;
                        }
                    } else {
                        Resource.Success success;
                        if (previous instanceof Resource.Success) {
                            success = (Resource.Success) previous;
                        } else {
                            success = null;
                        }
                        IssuesState state;
                        if (success != null && (state = (IssuesState) success.data) != null) {
                            categories = state.categories;
                        } else {
                            categories = null;
                        }
                        if (categories == null) {
                            categories = EmptyList.INSTANCE;
                        }
                    }
                    NewspaperFilter filter = viewModel.filter;
                    // The view model's filter must be set; checkNotNull throws if it is null.
                    Intrinsics.checkNotNull(filter);
                    EmptyList empty = EmptyList.INSTANCE;
                    // offset is 0 on the first page and otherwise the number of books in this
                    // response, so a later page of 20 books gives 20.
                    int offset = pageToken == null ? 0 : result.getItems().size();
                    // Both empty lists in the state are the shared EmptyList instance.
                    IssuesState state = new IssuesState(filter, items, empty, empty, languages, null, null, categories, offset);
                    viewModel.searchResults.setValue(new Resource.Success<>(state, false, 2));
                    viewModel.nextPage = result.continuation;
                    return;
                }
            case 25:
                {
                    List previousInterests = (List) callbackId;
                    InterestRepository interestRepository = (InterestRepository) second;
                    ArticleSearchViewModel viewModel = (ArticleSearchViewModel) third;
                    List newInterests = (List) o;
                    ArrayList interests = new ArrayList<>();
                    // previousInterests may be null, which starts the merge from an empty list;
                    // copying first leaves the caller's list unchanged.
                    if (previousInterests != null) {
                        interests.addAll(previousInterests);
                    }
                    // merge combines newInterests into the copied list in place.
                    interestRepository.merge(interests, newInterests);
                    androidx.lifecycle.MutableLiveData liveData = viewModel.interests;
                    Object current = liveData.getValue();
                    // The live data must already hold a value; checkNotNull throws if it is null,
                    // though the value is not used further.
                    Intrinsics.checkNotNull(current);
                    // A full page means more may follow: with pageSize 20, 20 new interests give
                    // hasMore true and 12 give false.
                    boolean hasMore = newInterests.size() >= interestRepository.pageSize;
                    liveData.setValue(new Resource.Success<>(interests, hasMore));
                    return;
                }
            case 27:
                {
                    NativeSmartFlow flow = (NativeSmartFlow) callbackId;
                    String issueId = (String) second;
                    String articleId = (String) third;
                    // Existing views are removed before loading, so the new issue and article do
                    // not stack on old content.
                    flow.removeAllViews();
                    flow.loadContent(issueId, articleId);
                    return;
                }
            case 30:
                {
                    // The login screen's confirmation was accepted: sign the name in.
                    login.LoginFragment fragment = (login.LoginFragment) callbackId;
                    fragment.signIn((View) second, (String) third);
                    return;
                }
            default:
                {
                    // Default branch serves tag 29: a collection was deleted, so it leaves the
                    // adapter's list and the rest are renumbered.
                    CollectionsView collectionsView = (CollectionsView) callbackId;
                    Collection collection = (Collection) second;
                    Runnable onComplete = (Runnable) third;
                    // The progress indicator is hidden before the adapter's list changes.
                    collectionsView.hideProgress();
                    CollectionsAdapter adapter = (CollectionsAdapter) collectionsView.recyclerView.getAdapter();
                    adapter.items.remove(collection);
                    // Renumber the remaining collections after the header rows.
                    int position = (adapter.showHeader ? 1 : 0) + 1;
                    // With the header shown numbering starts at 2, so three remaining collections
                    // become 2, 3 and 4; without it they become 1, 2 and 3.
                    Iterator<Collection> iterator = adapter.items.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().position = position;
                        position++;
                    }
                    // The removed collection's own position field still holds its old value, since
                    // renumbering only touched the remaining items, so it names the row that
                    // disappeared.
                    adapter.notifyItemRemoved(collection.position);
                    // onComplete is optional and may be null.
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    return;
                }
        }
    }

    /**
     * Function-style entry used by the event store: the database or cursor arrives as o, and what
     * is returned depends on the tag.
     */
    @Override
    public Object apply(Object o) {
        switch (tag) {
            case 1:
                {
                    EventStore store = (EventStore) callbackId;
                    TransportEvent event = (TransportEvent) third;
                    ContextInfo context = (ContextInfo) second;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    Integer zero = 0;
                    // Used size is page_size times page_count; 4096-byte pages times 2560 pages is
                    // 10,485,760 bytes, and reaching the configured maximum drops the event.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    Long result;
                    if (store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                            >= store.limits.getMaxStorageSize()) {
                        // A full store records one event dropped with CACHE_FULL for this
                        // transport and returns -1 instead of an id.
                        store.recordDroppedEvents(1L, DroppedEvent.Reason.CACHE_FULL, event.getTransportName());
                        result = -1L;
                    } else {
                        // An existing context row is reused; otherwise a new one is inserted with
                        // next_request_ms 0 and its priority stored as an integer.
                        Long existingId = store.findContextId(database, context);
                        long contextId;
                        if (existingId != null) {
                            contextId = existingId;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("backend_name", context.getBackendName());
                            values.put("priority", Integer.valueOf(PriorityMapping.toInt(context.getPriority())));
                            values.put("next_request_ms", zero);
                            if (context.getExtras() != null) {
                                // Extras are bytes, so they are Base64 encoded with default flags
                                // before being stored.
                                values.put("extras", Base64.encodeToString(context.getExtras(), 0));
                            }
                            contextId = database.insert("transport_contexts", null, values);
                        }
                        int maxBlobSize = store.limits.getMaxBlobSize();
                        byte[] payload = event.getEncodedPayload().bytes;
                        boolean inline;
                        // A payload at or below the blob limit is stored inline in the events row;
                        // a larger one leaves an empty inline payload and goes to event_payloads.
                        if (payload.length <= maxBlobSize) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues values = new ContentValues();
                        values.put("context_id", Long.valueOf(contextId));
                        values.put("transport_name", event.getTransportName());
                        values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                        values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                        values.put("payload_encoding", event.getEncodedPayload().encoding.name);
                        values.put("code", event.getCode());
                        // New events start with zero attempts; the retry cleanup deletes events
                        // once num_attempts reaches 16.
                        values.put("num_attempts", zero);
                        values.put("inline", Boolean.valueOf(inline));
                        values.put("payload", inline ? payload : new byte[0]);
                        // The new row id links the payload chunks and the metadata rows to this
                        // event.
                        long eventId = database.insert("events", null, values);
                        if (!inline) {
                            // Payloads above the blob limit are split into numbered chunks.
                            int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
                            // For a 250-byte payload and a 100-byte limit chunkCount is 3, giving
                            // ranges 0 to 100, 100 to 200 and 200 to 250 with sequence numbers 1,
                            // 2 and 3; Math.min keeps the last chunk from running past the end.
                            for (int sequence = 1; sequence <= chunkCount; sequence++) {
                                byte[] chunk = Arrays.copyOfRange(payload, (sequence - 1) * maxBlobSize,
                                        Math.min(sequence * maxBlobSize, payload.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", Long.valueOf(eventId));
                                chunkValues.put("sequence_num", Integer.valueOf(sequence));
                                chunkValues.put("bytes", chunk);
                                database.insert("event_payloads", null, chunkValues);
                            }
                        }
                        // Each metadata entry becomes one event_metadata row keyed by the event
                        // id.
                        for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                            ContentValues metadataValues = new ContentValues();
                            metadataValues.put("event_id", Long.valueOf(eventId));
                            metadataValues.put("name", (String) entry.getKey());
                            metadataValues.put("value", (String) entry.getValue());
                            database.insert("event_metadata", null, metadataValues);
                        }
                        // Returns the new event id; the store-full path returns -1.
                        result = eventId;
                    }
                    return result;
                }
            case 2:
                {
                    EventStore store = (EventStore) callbackId;
                    String updateSql = (String) second;
                    String selectSql = (String) third;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    // The update statement runs before the select; each selected row gives a count
                    // in column 0 and a log source in column 1 for one dropped group.
                    database.compileStatement(updateSql).execute();
                    Cursor cursor = database.rawQuery(selectSql, null);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String logSource = cursor.getString(1);
                            store.recordDroppedEvents(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, logSource);
                        }
                    } finally {
                        // The cursor is closed in finally so it is released even if recording a
                        // drop throws.
                        cursor.close();
                    }
                    // Only after the drops are recorded are events with 16 or more attempts
                    // deleted.
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            case 3:
                {
                    EventStore store = (EventStore) callbackId;
                    List events = (List) third;
                    ContextInfo context = (ContextInfo) second;
                    Cursor cursor = (Cursor) o;
                    // Columns are read by position: 0 id, 1 transport name, 2 event time, 3
                    // uptime, 4 encoding name, 5 inline payload, 6 code, 7 inline flag; the query
                    // that produced the cursor must keep this order.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        boolean inline = cursor.getInt(7) != 0;
                        TransportEvent.Builder builder = TransportEvent.builder();
                        builder.setTransportName(cursor.getString(1));
                        builder.setEventMillis(cursor.getLong(2));
                        builder.setUptimeMillis(cursor.getLong(3));
                        if (inline) {
                            String encodingName = cursor.getString(4);
                            // A null encoding name falls back to the store's default encoding.
                            PayloadEncoding encoding = encodingName == null
                                    ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                            byte[] blob = cursor.getBlob(5);
                            builder.setEncodedPayload(new EventPayload(encoding, blob));
                        } else {
                            String encodingName = cursor.getString(4);
                            PayloadEncoding encoding = encodingName == null
                                    ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                            // Chunked payloads are read ordered by sequence_num, matching the
                            // numbering used when they were written.
                            Cursor payloadCursor = store.getDatabase()
                                    .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                    new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                            byte[] bytes;
                            try {
                                ArrayList<byte[]> chunks = new ArrayList<>();
                                int totalLength = 0;
                                while (payloadCursor.moveToNext()) {
                                    byte[] blob = payloadCursor.getBlob(0);
                                    chunks.add(blob);
                                    totalLength += blob.length;
                                }
                                // Chunks are first collected to learn the total length, then
                                // copied into one array; chunks of 100, 100 and 50 bytes rebuild a
                                // 250-byte payload.
                                bytes = new byte[totalLength];
                                int offset = 0;
                                for (int index = 0; index < chunks.size(); index++) {
                                    byte[] chunk = chunks.get(index);
                                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                    offset += chunk.length;
                                }
                            } finally {
                                payloadCursor.close();
                            }
                            builder.setEncodedPayload(new EventPayload(encoding, bytes));
                        }
                        // The code column is optional; it is set on the builder only when the row
                        // has a value.
                        if (!cursor.isNull(6)) {
                            Integer code = cursor.getInt(6);
                            ((TransportEventValue.Builder) builder).code = code;
                        }
                        TransportEvent event = builder.build();
                        // Each event is added to the caller's list together with its id and the
                        // context captured here.
                        events.add(new StoredEventValue(eventId, context, event));
                    }
                    return null;
                }
            default:
                {
                    // Default branch serves tag 4: it groups dropped-event counts by log source
                    // and assembles a metrics report.
                    EventStore store = (EventStore) callbackId;
                    Map droppedBySource = (Map) second;
                    MetricsReport.Builder builder = (MetricsReport.Builder) third;
                    Cursor cursor = (Cursor) o;
                    while (cursor.moveToNext()) {
                        String logSource = cursor.getString(0);
                        int reasonNumber = cursor.getInt(1);
                        // The reason number is compared against each known reason in turn; a
                        // number matching none logs a warning and keeps REASON_UNKNOWN.
                        DroppedEvent.Reason reason = DroppedEvent.Reason.REASON_UNKNOWN;
                        if (reasonNumber != reason.getNumber()) {
                            DroppedEvent.Reason candidate = DroppedEvent.Reason.MESSAGE_TOO_OLD;
                            if (reasonNumber != candidate.getNumber()) {
                                candidate = DroppedEvent.Reason.CACHE_FULL;
                                if (reasonNumber != candidate.getNumber()) {
                                    candidate = DroppedEvent.Reason.PAYLOAD_TOO_BIG;
                                    if (reasonNumber != candidate.getNumber()) {
                                        candidate = DroppedEvent.Reason.MAX_RETRIES_REACHED;
                                        if (reasonNumber != candidate.getNumber()) {
                                            candidate = DroppedEvent.Reason.INVALID_PAYLOD;
                                            if (reasonNumber != candidate.getNumber()) {
                                                candidate = DroppedEvent.Reason.SERVER_ERROR;
                                                if (reasonNumber != candidate.getNumber()) {
                                                    TransportLog.warn("SQLiteEventStore",
                                                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                                            reasonNumber);
                                                } else {
                                                    reason = candidate;
                                                }
                                            } else {
                                                reason = candidate;
                                            }
                                        } else {
                                            reason = candidate;
                                        }
                                    } else {
                                        reason = candidate;
                                    }
                                } else {
                                    reason = candidate;
                                }
                            } else {
                                reason = candidate;
                            }
                        }
                        long droppedCount = cursor.getLong(2);
                        // A list is created the first time a log source appears, so several
                        // reasons for one source collect under one key.
                        if (!droppedBySource.containsKey(logSource)) {
                            droppedBySource.put(logSource, new ArrayList<>());
                        }
                        List dropped = (List) droppedBySource.get(logSource);
                        dropped.add(new DroppedEvent(droppedCount, reason));
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) droppedBySource.entrySet()) {
                        String logSource = (String) entry.getKey();
                        // Each source's list is wrapped unmodifiable before it goes into the
                        // report.
                        List dropped = Collections.unmodifiableList((List) entry.getValue());
                        SourceMetrics metrics = new SourceMetrics(logSource, dropped);
                        builder.sourceMetrics.add(metrics);
                    }
                    long now = store.clock.getTime();
                    SQLiteDatabase database = store.getDatabase();
                    // Reading the last upload time runs in a transaction that is ended in finally,
                    // whether the read succeeds or throws.
                    database.beginTransaction();
                    UploadWindow window;
                    try {
                        // TimeMapper receives the current clock time to turn the stored last
                        // upload time into an UploadWindow.
                        window = (UploadWindow) EventStore.tryWithCursor(database.rawQuery(
                                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                                new String[0]), new TimeMapper(now, 1));
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    builder.window = window;
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    // The maximum comes from the default limits, while used bytes come from this
                    // database's page count and page size.
                    long maxBytes = ((StoreLimitsValue) StoreLimits.DEFAULT).maxStorageSize;
                    StorageUsage usage = new StorageUsage(usedBytes, maxBytes);
                    builder.global = new OverallMetrics(usage);
                    builder.appNamespace = store.packageName.get();
                    // The source metrics list is wrapped unmodifiable before the report is built.
                    return new MetricsReport(builder.window, Collections.unmodifiableList(builder.sourceMetrics),
                            builder.global, builder.appNamespace);
                }
        }
    }

    /**
     * Tag 0: persisting comes first, so the event is already stored when work for its context is
     * scheduled; the schedule call is passed 1 as its second argument.
     */
    @Override
    public Object execute() {
        EventStoreWriter writer = (EventStoreWriter) callbackId;
        ContextInfo context = (ContextInfo) second;
        TransportEvent event = (TransportEvent) third;
        writer.eventStore.persist(context, event);
        writer.workScheduler.schedule(context, 1);
        return null;
    }

    /**
     * Tag 11: the state argument is not read; each call clears the notification, shows it again if
     * the item is downloaded, and for a new issue publishes a library change and adds the item to
     * the library.
     */
    @Override
    public void onStateChanged(int state) {
        DQSyncWorker worker = (DQSyncWorker) callbackId;
        Context context = (Context) second;
        Newspaper item = (Newspaper) third;
        worker.notifier.clear(context);
        if (item.isDownloaded()) {
            worker.notifier.show(context, item);
        }
        if (item.isNewIssue()) {
            EventBus.INSTANCE.publish(new LibraryEvents.Changed());
            AppContext.get().myLibrary.add(item);
        }
    }

    /**
     * Tag 15: completes the Single started in subscribe. A null purchases list emits inAppList
     * alone; otherwise inAppList followed by the purchases is emitted. The BillingResult is not
     * checked.
     */
    @Override
    public void onPurchasesResult(BillingResult result, List purchases) {
        SingleEmitter emitter = (SingleEmitter) second;
        List inAppList = (List) third;
        Unit unit;
        if (purchases == null) {
            unit = null;
        } else {
            List combined = CollectionsKt.plus(inAppList, purchases);
            emitter.onSuccess(combined);
            unit = Unit.INSTANCE;
        }
        // unit stays null only when purchases was null, so exactly one onSuccess call is made per
        // reply.
        if (unit == null) {
            emitter.onSuccess(inAppList);
        }
    }

    /**
     * Two-argument consumer: o is the value and o1 the error, and each is checked for null on its
     * own.
     */
    @Override
    public void accept(Object o, Object o1) {
        switch (tag) {
            case 8:
                {
                    Activity activity = (Activity) callbackId;
                    MyLibraryItem newspaper = (MyLibraryItem) second;
                    Function0 onPermissionGranted = (Function0) third;
                    Newspaper item = (Newspaper) o;
                    Throwable error = (Throwable) o1;
                    if (item != null) {
                        Date expirationDate = item.expirationDate;
                        // An issue counts as expired when its expiration date lies before the
                        // current time; no date means not expired.
                        boolean expired = expirationDate != null && expirationDate.before(Calendar.getInstance().getTime());
                        // An expired issue or an activity that requires authorization goes through
                        // an access request; otherwise the granted callback runs at once.
                        if (expired || AccessChecks.requiresAuthorization(activity)) {
                            ArticleRequest request = AppContext.get().createAccessRequest((HostActivity) activity);
                            request.cid = newspaper.getCid();
                            request.issueDate = newspaper.getIssueDate();
                            // The service is looked up by the name stored on the item, while cid
                            // and issue date come from the captured library item.
                            request.service = AppContext.get().getServiceManager().findByName(item.getServiceName());
                            // CallbackAdapter wraps the Kotlin function so the request can call it
                            // once access is granted.
                            request.onGranted = new CallbackAdapter(onPermissionGranted);
                            request.start();
                        } else {
                            onPermissionGranted.invoke();
                        }
                    }
                    if (error != null) {
                        Logger.error("checkAccessPermission", error);
                        // Every error is logged, but only a ResponseException with a non-empty
                        // message is shown to the user.
                        if (error instanceof ResponseException) {
                            String message = error.getMessage();
                            if (!(message == null || message.length() == 0)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                                        R.style.Theme_Dravino_Info_Dialog_Alert);
                                String dialogMessage = error.getMessage();
                                builder.setMessage(dialogMessage);
                                builder.setPositiveButton(R.string.btn_ok, DismissClickListener.INSTANCE);
                                builder.show();
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Default branch serves tag 24: a login event ends loading only for the
                    // catalog item captured here; a null event compares as null and so matches
                    // only a null item.
                    CatalogItem item = (CatalogItem) callbackId;
                    HomeViewHolder holder = (HomeViewHolder) second;
                    LoginEvent event = (LoginEvent) o;
                    if (Intrinsics.areEqual(event == null ? null : event.item, item)) {
                        holder.loading.setValue(Boolean.FALSE);
                        // Initial is set and then replaced by null, so observers receive the
                        // Initial state once and the live data is left holding null.
                        holder.uiState.setValue(new SearchUiState.Initial());
                        holder.uiState.setValue(null);
                    }
                    return;
                }
        }
    }

    @Override
    public void onNotified() {
        // Tag 5: shows the account for the captured view and user name once the notifier fires.
        AccountController controller = (AccountController) callbackId;
        View view = (View) second;
        String userName = (String) third;
        controller.showAccount(view, userName);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Tag 7: item id 1 sends a request for the offer and id 2 opens the external system by
        // name; other ids do nothing, and true is returned for every item, marking the click
        // handled.
        ExternalSystemsController controller = (ExternalSystemsController) callbackId;
        PurchaseOffer offer = (PurchaseOffer) second;
        String systemName = (String) third;
        int itemId = item.getItemId();
        if (itemId != 1) {
            if (itemId == 2) {
                controller.openExternalSystem(systemName);
            }
        } else {
            CompositeDisposable subscriptions = controller.subscriptions;
            String id = offer.getId();
            // The request path is profile/ExternalSystems/ followed by the offer id.
            Single request = new ApiRequest(ServiceLocator.get(),
                    Intrinsics.stringPlus("profile/ExternalSystems/", id)).send();
            // The Single is turned into a Completable observed on the main thread;
            // DispatchRunnable handles completion, a ControllerCallback with argument 2 handles
            // errors, and adding it to subscriptions lets the controller dispose it.
            subscriptions.add(new CompletableFromSingle<>(request).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DispatchRunnable(controller), new ControllerCallback(controller, 2)));
        }
        return true;
    }

    /**
     * Tag 2, handled in apply: update and select SQL for the retry cleanup.
     */
    public TaggedCallback(EventStore store, String updateSql, String selectSql) {
        tag = 2;
        callbackId = store;
        second = updateSql;
        third = selectSql;
    }

    /**
     * Tag 3, handled in apply: context goes to second, as in the other EventStore constructors,
     * even though it is the last parameter here.
     */
    public TaggedCallback(EventStore store, List events, ContextInfo context) {
        tag = 3;
        callbackId = store;
        third = events;
        second = context;
    }

    /**
     * Tag 4, handled by apply's default branch: the map collects drops per source and the builder
     * receives the report parts.
     */
    public TaggedCallback(EventStore store, Map droppedBySource, MetricsReport.Builder builder) {
        tag = 4;
        callbackId = store;
        second = droppedBySource;
        third = builder;
    }

    /**
     * Tag 1, handled in apply: event goes to third and context to second.
     */
    public TaggedCallback(EventStore store, TransportEvent event, ContextInfo context) {
        tag = 1;
        callbackId = store;
        third = event;
        second = context;
    }

    /**
     * Tag 8, handled by the two-argument accept.
     */
    public TaggedCallback(Activity activity, MyLibraryItem newspaper, Function0 onPermissionGranted) {
        tag = 8;
        callbackId = activity;
        second = newspaper;
        third = onPermissionGranted;
    }

    /**
     * Tag 10, handled by the single-argument accept.
     */
    public TaggedCallback(DeviceAuthPresenter presenter, String firstValue, String secondValue) {
        tag = 10;
        callbackId = presenter;
        second = firstValue;
        third = secondValue;
    }

    /**
     * Tag 11, handled by onStateChanged.
     */
    public TaggedCallback(DQSyncWorker worker, Context context, Newspaper item) {
        tag = 11;
        callbackId = worker;
        second = context;
        third = item;
    }

    /**
     * Tag 24, handled by the default branch of the two-argument accept.
     */
    public TaggedCallback(CatalogItem item, HomeViewHolder holder, CatalogItem it) {
        tag = 24;
        callbackId = item;
        second = holder;
        third = it;
    }

    /**
     * Tag 18, handled by the single-argument accept.
     */
    public TaggedCallback(KyMWebViewerLayout layout, LoadingStatusView stateView, String url) {
        tag = 18;
        callbackId = layout;
        second = stateView;
        third = url;
    }

    public TaggedCallback(ArticleDetailsView detailsView, ParallaxScrollView scrollView, HomeOptions options) {
        tag = 26;
        callbackId = detailsView;
        second = scrollView;
        third = options;
    }

    /**
     * Tag 28, handled by onContentChanged.
     */
    public TaggedCallback(NativeSmartFlow flow, Article article, ArticleLoader.Result loadResult) {
        tag = 28;
        callbackId = flow;
        second = article;
        third = loadResult;
    }

    /**
     * Tag 27, handled by the single-argument accept.
     */
    public TaggedCallback(NativeSmartFlow flow, String issueId, String articleId) {
        tag = 27;
        callbackId = flow;
        second = issueId;
        third = articleId;
    }

    /**
     * Tag 20: startLoadingValue is the Loading state the result must still match.
     */
    public TaggedCallback(PublicationsSearchLoader viewModel, Resource.Loading startLoadingValue, List current) {
        tag = 20;
        callbackId = viewModel;
        second = startLoadingValue;
        third = current;
    }

    /**
     * Tag 21: a later search page appended to previous.
     */
    public TaggedCallback(app.content.SearchViewModel viewModel, Resource.Loading startLoadingValue, List previous) {
        tag = 21;
        callbackId = viewModel;
        second = startLoadingValue;
        third = previous;
    }

    /**
     * Tag 22: the first search page for params.
     */
    public TaggedCallback(app.content.SearchViewModel viewModel, Resource.Loading startLoadingValue, SearchQuery params) {
        tag = 22;
        callbackId = viewModel;
        second = startLoadingValue;
        third = params;
    }

    /**
     * Tag 17, handled by the single-argument accept.
     */
    public TaggedCallback(CalendarModel vm, CalendarView view, ListenerHost host) {
        tag = 17;
        callbackId = vm;
        second = view;
        third = host;
    }

    /**
     * Tag 7, handled by onMenuItemClick.
     */
    public TaggedCallback(ExternalSystemsController controller, PurchaseOffer offer, String systemName) {
        tag = 7;
        callbackId = controller;
        second = offer;
        third = systemName;
    }

    /**
     * Tag 29, handled by the default branch of the single-argument accept.
     */
    public TaggedCallback(CollectionsView collectionsView, Collection collection, Runnable onComplete) {
        tag = 29;
        callbackId = collectionsView;
        second = collection;
        third = onComplete;
    }

    /**
     * Tag 23: a null pageToken marks the first page of book results.
     */
    public TaggedCallback(String pageToken, Resource previous, SearchViewModel viewModel) {
        tag = 23;
        callbackId = pageToken;
        second = previous;
        third = viewModel;
    }

    /**
     * Tag 25: previousInterests may be null.
     */
    public TaggedCallback(List previousInterests, InterestRepository interestRepository, ArticleSearchViewModel viewModel) {
        tag = 25;
        callbackId = previousInterests;
        second = interestRepository;
        third = viewModel;
    }

    /**
     * Tag 13, handled in subscribe.
     */
    public TaggedCallback(BillingHelper billingHelper, List skuList, Map skuInfoList) {
        tag = 13;
        callbackId = billingHelper;
        second = skuList;
        third = skuInfoList;
    }

    /**
     * Tag 14, handled by the default branch of subscribe.
     */
    public TaggedCallback(BillingHelper billingHelper, PurchaseQuery params, List inAppList) {
        tag = 14;
        callbackId = billingHelper;
        second = params;
        third = inAppList;
    }

    /**
     * Tag 15: the emitter and inAppList are read by onPurchasesResult.
     */
    public TaggedCallback(BillingHelper billingHelper, SingleEmitter emitter, List inAppList) {
        tag = 15;
        callbackId = billingHelper;
        second = emitter;
        third = inAppList;
    }

    /**
     * Tag 9, handled by the single-argument accept.
     */
    public TaggedCallback(ContentSource source, Runnable onComplete, ResultWrapper result) {
        tag = 9;
        callbackId = source;
        second = onComplete;
        third = result;
    }

    /**
     * Tag 12: resource is the state the result must still match.
     */
    public TaggedCallback(Resource resource, CatalogController controller, Service service) {
        tag = 12;
        callbackId = resource;
        second = controller;
        third = service;
    }

    /**
     * Tag 19, handled by the single-argument accept.
     */
    public TaggedCallback(Resource resource, BehaviorSubject subject, Function1 loadCallback) {
        tag = 19;
        callbackId = resource;
        second = subject;
        third = loadCallback;
    }

    /** The login screen's confirm action (ConfirmDialog.confirmAction): signs userName in. */
    public TaggedCallback(login.LoginFragment fragment, View rootView, String userName) {
        tag = 30;
        callbackId = fragment;
        second = rootView;
        third = userName;
    }

    /**
     * Tag 5, handled by onNotified.
     */
    public TaggedCallback(AccountController controller, View view, String userName) {
        tag = 5;
        callbackId = controller;
        second = view;
        third = userName;
    }

    /**
     * Tag 0, handled by execute.
     */
    public TaggedCallback(EventStoreWriter writer, ContextInfo context, TransportEvent event) {
        tag = 0;
        callbackId = writer;
        second = context;
        third = event;
    }

    /**
     * Tag 6, handled by the single-argument accept.
     */
    public TaggedCallback(SubscriptionViewModel viewModel, BundleProduct product,
            SubscriptionViewModel.CompositeViewModel model) {
        tag = 6;
        callbackId = viewModel;
        second = product;
        third = model;
    }

    /**
     * Tag 28: passes the captured flow, article and earlier load result, plus the new one, to the
     * static handler.
     */
    @Override
    public void onContentChanged(ArticleLoader.Result loadResult) {
        NativeSmartFlow.onArticleReady((NativeSmartFlow) callbackId, (Article) second, (ArticleLoader.Result) third,
                loadResult);
    }
}
