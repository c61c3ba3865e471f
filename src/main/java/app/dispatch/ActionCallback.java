/*
 * Groups many small callbacks into one class. Each constructor fixes a kind code and two captured
 * objects, and the interface method that the calling library invokes casts those objects back and
 * acts on them. The one-argument accept switches on kind to cover result and error handlers for
 * settings, payments, downloads, sharing, navigation and authorization. apply, execute, subscribe,
 * onProductDetailsResponse, test, onItemClick, onSuccess and onResult each serve a single kind and
 * cast without checking it, so an instance must reach only the interface its constructor was meant
 * for. The two-argument accept tells kind 32 apart from all other kinds, and the three fields are
 * final, so one instance can answer repeated calls.
 */
package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import app.purchase.PurchaseHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;

import analytics.AnalyticsTracker;
import app.injection.AppContext;

import auth.AuthNavigation;
import auth.AuthorizationViewModel;
import auth.IssueResultConsumer;

import base.BaseActivity;

import behaviors.LocationBehaviors;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.BillingResult;

import bo.app.h4_2;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import books.BookRouter;

import carousel.CarouselController;

import catalogitems.CatalogItemId;
import catalogitems.CatalogRequest;

import kotlin.collections.EmptyList;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.bluelinelabs.conductor.Router;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.dravino.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.newspaperview.PageRenderer;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;

import consent.EmailConsentFragment;

import io.reactivex.SingleEmitter;

import dialogs.DismissOnSuccess;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import downloads.DownloadState;
import downloads.DownloadTracker;

import payload.PayloadEncoding;

import errors.DismissOnError;

import app.mapping.EventStore;
import eventstore.StoredEvent;
import eventstore.StoredEventValue;

import feed.FeedLoader;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import holders.ItemViewHolder;

import app.ui.callbacks.DeviceAuthPresenter;
import app.subscription.SubscriptionViewModel;

import issues.IssueRepository;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

import app.dravino.rx.JsonUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import launch.LaunchActivity;

import com.evsanor.dravino.android.core.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import menu.ActionMenu;

import navigation.Navigator;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import payment.PaymentRepository;

import prefs.ReadingSettings;

import preload.PreloadManager;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import recent.RecentItemsDataSource;

import kotlin.jvm.internal.Ref;

import requests.RequestBuilder;

import app.callbacks5.TaggedCallback;

import scheduling.Uploader;

import io.reactivex.schedulers.Schedulers;

import model.PageSection;

import services.ServiceStatusViewModel;

import settings.CheckBoxSettingsController;

import settingsui.ConnectionsFragment;
import settingsui.SwitchSettingFragment;

import status.ServiceStatus;
import com.evsanor.dravino.android.core.SubscriptionStatus;

import sync.SyncGuard;

import com.google.android.gms.tasks.OnSuccessListener;

import transport.ContextInfo;
import transport.TransportEvent;

import update.UpdateActivity;
import update.UpdateDialogFragment;

import viewutils.ViewMargins;

/**
 * One callback object shared by many call sites; {@link #kind} selects which pair of
 * captured objects is held in {@link #target} and {@link #argument} and what the callback does.
 */
public final class ActionCallback implements OnSuccessListener,
    SyncGuard.Section,
    EventStore.SqlFunction,
    ActionMenu.OnItemClickListener,
    Consumer,
    SingleOnSubscribe,
    ProductDetailsResponseListener,
    Predicate,
    DeviceAuthPresenter.AuthResultListener,
    BiConsumer {

  /**
   * Set only by the constructors, to a value from 0 to 34. In accept(Object) it picks the branch,
   * and it must agree with the types the chosen method casts target and argument to.
   */
  public final int kind;
  /**
   * The first captured object, held as Object. Every method casts it back to the type its kind
   * stores, and a mismatch throws ClassCastException.
   */
  public final Object target;
  /**
   * The second captured object. For kinds 13 and 14, and for kind 16, the order of the two objects
   * differs from what the neighbouring kinds would suggest, so check the constructor before
   * changing a cast.
   */
  public final Object argument;

  /**
   * Kind 2, for apply: the store and the transport context select which stored events the database
   * function reads.
   */
  public ActionCallback(EventStore eventStore, ContextInfo transportContext) {
    this.kind = 2;
    this.target = eventStore;
    this.argument = transportContext;
  }

  /**
   * Kind 13: accept shares the JSON comment through the activity, using the string it receives.
   */
  public ActionCallback(Activity share, JsonObject comment) {
    this.kind = 13;
    this.target = share;
    this.argument = comment;
  }

  /**
   * Kind 21, for onResult: the dialog is dismissed and the activity finished.
   */
  public ActionCallback(AlertDialog dialog, UpdateActivity finishActivity) {
    this.kind = 21;
    this.target = dialog;
    this.argument = finishActivity;
  }

  /**
   * Kind 0, for onSuccess: the context and the list are passed on together with the success value.
   */
  public ActionCallback(Context context, List issueIds) {
    this.kind = 0;
    this.target = context;
    this.argument = issueIds;
  }

  /**
   * Kind 4: accept receives a Throwable and undoes the consent switch that the fragment listens
   * to.
   */
  public ActionCallback(CompoundButton compoundButton, EmailConsentFragment fragment) {
    this.kind = 4;
    this.target = compoundButton;
    this.argument = fragment;
  }

  /**
   * Kind 10: accept receives a purchase failure and passes it to the completion as its second
   * argument.
   */
  public ActionCallback(PurchaseHelper activity, Function2 completion) {
    this.kind = 10;
    this.target = activity;
    this.argument = completion;
  }

  /** Kind 31: SubscriptionViewModel.setService's combined subscriptions and bundles of a service. */
  public ActionCallback(SubscriptionViewModel viewModel, Service service) {
    this.kind = 31;
    this.target = viewModel;
    this.argument = service;
  }

  /**
   * Kind 12: on failure, accept retries authorization with str as the source.
   */
  public ActionCallback(DeviceAuthPresenter authHost, String str) {
    this.kind = 12;
    this.target = authHost;
    this.argument = str;
  }

  /**
   * Kind 14: the JSON goes in target and the activity in argument, the reverse of kind 13.
   */
  public ActionCallback(JsonElement comment, Activity activity) {
    this.kind = 14;
    this.target = comment;
    this.argument = activity;
  }

  /**
   * Kind 3, for onItemClick on the newspaper's section menu.
   */
  public ActionCallback(NewspaperView newspaperView, PageSection section) {
    this.kind = 3;
    this.target = newspaperView;
    this.argument = section;
  }

  /**
   * Kind 20, for test: the page and a weak reference to its content decide whether a stream should
   * stop.
   */
  public ActionCallback(PageRenderer page, WeakReference pageContent) {
    this.kind = 20;
    this.target = page;
    this.argument = pageContent;
  }

  /**
   * Kind 27: accept shows or hides the toolbar actions and moves the banner with them.
   */
  public ActionCallback(ToolbarActionsView toolbarActions, View banner) {
    this.kind = 27;
    this.target = toolbarActions;
    this.argument = banner;
  }

  /**
   * Kind 22: accept starts a download for the update dialog and ties closing the dialog to its
   * outcome.
   */
  public ActionCallback(UpdateDialogFragment activity, AlertDialog dialog) {
    this.kind = 22;
    this.target = activity;
    this.argument = dialog;
  }

  /**
   * Kind 7: accept undoes a failed checkbox setting held by the controller.
   */
  public ActionCallback(CheckBoxSettingsController feature, SettingsCheckBoxView view) {
    this.kind = 7;
    this.target = feature;
    this.argument = view;
  }

  /** Kind 33: like kind 7, for a setting of the account screen (app.ui.click.TaggedClickListener kind 6). */
  public ActionCallback(account.NewsdigestActivity activity, SettingsCheckBoxView view) {
    this.kind = 33;
    this.target = activity;
    this.argument = view;
  }

  /**
   * Kind 23: on a failed catalog request, accept asks the launch activity to retry it.
   */
  public ActionCallback(LaunchActivity activity, CatalogRequest mainActivityLauncher) {
    this.kind = 23;
    this.target = activity;
    this.argument = mainActivityLauncher;
  }

  /**
   * Kind 16, for subscribe: the list is stored in argument and the repository in target, the
   * reverse of the parameter order.
   */
  public ActionCallback(List skuList, PaymentRepository repository) {
    this.kind = 16;
    this.argument = skuList;
    this.target = repository;
  }

  /**
   * Kind 26: accept rebinds the sign-in button found in the view.
   */
  public ActionCallback(ConnectionsFragment settingsFragmentConnections, View view) {
    this.kind = 26;
    this.target = settingsFragmentConnections;
    this.argument = view;
  }

  /**
   * Kind 28: accept sets the switch from a received Boolean.
   */
  public ActionCallback(SwitchSettingFragment fragment, SwitchCompat switchCompat) {
    this.kind = 28;
    this.target = fragment;
    this.argument = switchCompat;
  }

  /** Sends an event hit again once the user info has loaded (app.analytics.ScreenTracker.sendHit). */
  public ActionCallback(app.analytics.ScreenTracker tracker, com.google.android.gms.analytics.HitBuilders.EventBuilder builder) {
    this.kind = 34;
    this.target = tracker;
    this.argument = builder;
  }

  /**
   * Kind 32, for accept(Object, Object): the completion is given the repository's titles state.
   */
  public ActionCallback(Function1 completion, app.catalog4.IssuesRepository repository) {
    this.kind = 32;
    this.target = completion;
    this.argument = repository;
  }

  /**
   * Kind 24, for accept(Object, Object): the completion is given the data source's recent items.
   */
  public ActionCallback(Function1 completion, RecentItemsDataSource fillRecent) {
    this.kind = 24;
    this.target = completion;
    this.argument = fillRecent;
  }

  /**
   * Kind 8: accept reloads the feed with the captured request once a subscription status arrives.
   */
  public ActionCallback(FeedLoader adapterManager, RequestBuilder builder) {
    this.kind = 8;
    this.target = adapterManager;
    this.argument = builder;
  }

  /**
   * Kind 9: accept sends an analytics event when the item's download completes.
   */
  public ActionCallback(DownloadTracker notificationsManager, MyLibraryItem item) {
    this.kind = 9;
    this.target = notificationsManager;
    this.argument = item;
  }

  /**
   * Kind 29. accept has no case of its own for it, so it is handled in the default branch.
   */
  public ActionCallback(AuthorizationViewModel authorizationViewModel, Service preferredService) {
    this.kind = 29;
    this.target = authorizationViewModel;
    this.argument = preferredService;
  }

  /**
   * Kind 15: accept ends the billing connection and disposes whatever the ref holds at that
   * moment.
   */
  public ActionCallback(PaymentRepository repository, Ref.ObjectRef disposable) {
    this.kind = 15;
    this.target = repository;
    this.argument = disposable;
  }

  /**
   * Kind 17, for onProductDetailsResponse, which completes the emitter.
   */
  public ActionCallback(PaymentRepository repository, SingleEmitter emitter) {
    this.kind = 17;
    this.target = repository;
    this.argument = emitter;
  }

  /**
   * Kind 25: accept rebinds the selected carousel item.
   */
  public ActionCallback(CarouselController client, ItemAdapter adapter) {
    this.kind = 25;
    this.target = client;
    this.argument = adapter;
  }

  /**
   * Kind 18: accept opens a book externally or starts its download, based on the received access
   * state.
   */
  public ActionCallback(BookRouter router, Router conductorRouter) {
    this.kind = 18;
    this.target = router;
    this.argument = conductorRouter;
  }

  /**
   * Kind 19: accept opens the captured book with the received license.
   */
  public ActionCallback(BookRouter router, Book bookItem) {
    this.kind = 19;
    this.target = router;
    this.argument = bookItem;
  }

  /**
   * Kind 11: accept stores a loaded list of locations under the captured id.
   */
  public ActionCallback(LocationBehaviors locationBehaviors, String location) {
    this.kind = 11;
    this.target = locationBehaviors;
    this.argument = location;
  }

  /**
   * Kind 5: accept hands loaded items to the preload callback under the captured cid.
   */
  public ActionCallback(PreloadManager preloadManager, String cid) {
    this.kind = 5;
    this.target = preloadManager;
    this.argument = cid;
  }

  /**
   * Kind 1, for execute: the events are marked as sent in the uploader's store.
   */
  public ActionCallback(Uploader persistIterable, Iterable events) {
    this.kind = 1;
    this.target = persistIterable;
    this.argument = events;
  }

  /** Kind 30: the collection screen's offline save failed (CollectionFragment.onArticleMenuClick). */
  public ActionCallback(app.ui.rss.CollectionFragment fragment, app.articles.Article article) {
    this.kind = 30;
    this.target = fragment;
    this.argument = article;
  }

  /**
   * Kind 6: accept publishes a service status unless the view model has moved to another service.
   */
  public ActionCallback(ServiceStatusViewModel viewModel, Service service) {
    this.kind = 6;
    this.target = viewModel;
    this.argument = service;
  }

  /**
   * Kind 16. It builds an in-app product-details query for the captured ids. When the list is
   * empty or the billing client is not ready, it emits the empty map at once. Otherwise the
   * emitter and the still-empty map go to ProductDetailsCallback, and this method does not emit on
   * that path.
   */
  @Override
  public void subscribe(SingleEmitter it) {
    List list = (List) this.argument;
    PaymentRepository repository = (PaymentRepository) this.target;
    LinkedHashMap skuDetailMap = new LinkedHashMap<>();
    // Both conditions must hold. For example, an empty list succeeds with an empty map without
    // touching billing, even when the client is ready.
    if (!list.isEmpty() && repository.billingClient.isReady()) {
      List<QueryProductDetailsParams.Product> products = repository.buildProductList(list, "inapp");
      QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
      paramsBuilder.setProductList(products);
      QueryProductDetailsParams params = paramsBuilder.build();
      repository.billingClient.queryProductDetailsAsync(params, new ProductDetailsCallback(it, skuDetailMap));
    } else {
      it.onSuccess(skuDetailMap);
    }
  }

  /**
   * Consumer entry for most kinds. The type of object depends on kind: a Throwable for the error
   * handlers 4, 7, 10, 12, 23 and 33, and a result value for the others. Each case casts target
   * and argument back as its constructor stored them.
   */
  @Override
  public void accept(Object object) throws IOException {
    int id = kind;
    switch (id) {
      case 34: {
        // The user info is there now (or could not be had): the hit goes out without waiting again.
        ((app.analytics.ScreenTracker) target).sendHit((com.google.android.gms.analytics.HitBuilders.EventBuilder) argument, true);
        return;
      }

      case 30: {
        app.ui.rss.CollectionFragment fragment = (app.ui.rss.CollectionFragment) target;
        app.articles.Article article = (app.articles.Article) argument;
        // The article stays unsaved: its row is drawn again and the reader is told.
        fragment.refreshItem(article);
        if (fragment.getActivity() != null) {
          Toast.makeText(fragment.getActivity(), R.string.article_save_offline_failed, Toast.LENGTH_SHORT).show();
        }
        return;
      }

      case 31: {
        SubscriptionViewModel viewModel = (SubscriptionViewModel) target;
        Service service = (Service) argument;
        // A result for a service the screen has left since is dropped.
        if (service.equals(viewModel.service)) {
          viewModel.composite.setValue((Resource<SubscriptionViewModel.CompositeViewModel>) object);
        }
        return;
      }

      case 4: {
        CompoundButton compoundButton = (CompoundButton) target;
        EmailConsentFragment fragment = (EmailConsentFragment) argument;
        Throwable throwable = (Throwable) object;
        // Revert the switch to its previous state without notifying the listener
        compoundButton.setOnCheckedChangeListener(null);
        // checked starts false, so a switch with any other id is left unchecked and neither flag
        // changes. For example, the news switch with newsConsent true ends with newsConsent false
        // and the switch unchecked.
        boolean checked = false;
        int viewId = compoundButton.getId();
        if (viewId == R.id.email_consent_news_switch) {
          checked = !fragment.newsConsent;
          fragment.newsConsent = checked;
        } else if (viewId == R.id.email_consent_offers_and_promo_switch) {
          checked = !fragment.offersConsent;
          fragment.offersConsent = checked;
        }
        compoundButton.setChecked(checked);
        // The fragment is set as listener again only after setChecked, so the restored value does
        // not reach its change handler.
        compoundButton.setOnCheckedChangeListener(fragment);
        throwable.printStackTrace();
        // The text comes from the application context, but the toast is shown on the fragment's
        // activity.
        Toast.makeText(fragment.getActivity(),
            AppContext.get().context.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
        return;
      }

      case 5: {
        PreloadManager preloadManager = (PreloadManager) target;
        String cid = (String) argument;
        List items = (List) object;
        // The items, the cid and false are passed on unchanged; this class does not touch the
        // list.
        preloadManager.callback.onItemsLoaded(items, cid, false);
        return;
      }

      case 6: {
        ServiceStatusViewModel viewModel = (ServiceStatusViewModel) target;
        Service service = (Service) argument;
        ServiceStatus serviceStatus = (ServiceStatus) object;
        // A status for a service other than the current one is dropped. postValue allows this call
        // from a background thread.
        if (Objects.equals(viewModel.service, service)) {
          viewModel.status.postValue(serviceStatus);
        }
        return;
      }

      case 33: {
        account.NewsdigestActivity activity = (account.NewsdigestActivity) target;
        SettingsCheckBoxView view = (SettingsCheckBoxView) argument;
        Throwable throwable = (Throwable) object;
        // The account setting was not saved: the toggle is undone and the checkbox shows it again.
        activity.settingEnabled ^= true;
        view.getCheckBox().setChecked(activity.settingEnabled);
        throwable.printStackTrace();
        // The duration 1 equals Toast.LENGTH_LONG. The string resolves from the application
        // context, while the toast shows on the checkbox view's context.
        ToastHelper.showToast(AppContext.get().context, R.string.error_network_error, view.getContext(), 1);
        return;
      }

      case 7: {
        CheckBoxSettingsController feature = (CheckBoxSettingsController) target;
        SettingsCheckBoxView view = (SettingsCheckBoxView) argument;
        Throwable throwable = (Throwable) object;
        // Flipping with XOR restores the value held before the failed change. For example, enabled
        // true becomes false, and the checkbox is unchecked to match.
        feature.enabled ^= true;
        view.getCheckBox().setChecked(feature.enabled);
        throwable.printStackTrace();
        Context context = feature.view.getContext();
        ToastHelper.showToast(AppContext.get().context, R.string.error_network_error, context, 1);
        return;
      }

      case 8: {
        FeedLoader adapterManager = (FeedLoader) target;
        RequestBuilder builder = (RequestBuilder) argument;
        SubscriptionStatus status = (SubscriptionStatus) object;
        // The status itself is ignored, and any status triggers the reload with true.
        adapterManager.load(builder, true);
        return;
      }

      case 9: {
        DownloadTracker notificationsManager = (DownloadTracker) target;
        MyLibraryItem item = (MyLibraryItem) argument;
        DownloadState state = (DownloadState) object;
        // Only completed states send the event; progress states do nothing.
        if (state.completed) {
          KymAnalyticsDataService analytics = notificationsManager.analytics;
          analytics.send(analytics.createEvent("download", item));
        }
        return;
      }

      case 10: {
        PurchaseHelper activity = (PurchaseHelper) target;
        Function2 completion = (Function2) argument;
        Throwable throwable = (Throwable) object;
        ((BaseActivity) activity.b).hideProgressDialog();
        activity.t(null);
        // The completion gets a null result and the throwable, after the progress dialog has been
        // hidden.
        completion.invoke(null, throwable);
        return;
      }

      case 11: {
        LocationBehaviors locationBehaviors = (LocationBehaviors) target;
        String id2 = (String) argument;
        List it = (List) object;
        // The list is stored under the captured id, so each location id keeps its own loaded list.
        locationBehaviors.loadedLocations.put(id2, it);
        return;
      }

      case 12: {
        DeviceAuthPresenter authHost = (DeviceAuthPresenter) target;
        String source = (String) argument;
        Throwable it = (Throwable) object;
        // Read before the retry so that the stored url is passed to authorize together with the
        // captured source.
        String str = authHost.url;
        // Authorization is retried only while the catalog has no items, and any exception it
        // throws is logged. The cast needs items() to return an ArrayList.
        if (((ArrayList) authHost.catalog.items()).isEmpty()) {
          try {
            authHost.authorizer.authorize(str, source);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return;
      }

      case 13: {
        Activity activity = (Activity) target;
        JsonObject comment = (JsonObject) argument;
        String id2 = (String) object;
        // The received string is passed to the share call as its id.
        ShareHelperCall.share(activity, comment, id2);
        return;
      }

      case 14: {
        JsonElement comment = (JsonElement) target;
        Activity activity = (Activity) argument;
        String id2 = (String) object;
        // If the comment has no "issue" member, getJsonString throws NullPointerException.
        String issue_cid = JsonHelper.getJsonString(comment, "issue");
        CatalogItem catalogItem = AppContext.get().catalog().findItem(CatalogItemId.normalize(issue_cid));
        // An issue missing from the catalog still gets an id, with an empty name.
        CatalogItemId catalogItemId = new CatalogItemId(issue_cid, catalogItem == null ? "" : catalogItem.name);
        share.ShareHelper.share(activity, null, catalogItemId, id2);
        // Sharing is reported as ShareTarget.Issue with an empty second value.
        AppContext.get().screenTracker.reportShare(AnalyticsTracker.ShareTarget.Issue, "");
        return;
      }

      case 15: {
        PaymentRepository repository = (PaymentRepository) target;
        Ref.ObjectRef disposable = (Ref.ObjectRef) argument;
        Boolean it = (Boolean) object;
        Logger.debug("Payment", "time to stop");
        // The Boolean is ignored, and any value ends the connection.
        repository.billingClient.endConnection();
        // element is read now, so a disposable stored in the ref after this callback was built is
        // still disposed. If none was stored, nothing is disposed.
        Disposable subscription = (Disposable) disposable.element;
        if (subscription != null) {
          subscription.dispose();
        }
        return;
      }

      case 18: {
        BookRouter bookRouter = (BookRouter) target;
        Router router = (Router) argument;
        BookRouter.AccessState accessState = (BookRouter.AccessState) object;
        Book bookItem = accessState.book;
        // External books open through an intent. All other books start their download with false.
        if (bookItem.opensExternally()) {
          Intent intent = AppContext.get().navigation().createIntent(bookItem.productId, false);
          Activity activity = router.getActivity();
          // When the router is no longer attached to an activity, the intent is dropped and
          // nothing starts.
          if (activity != null) {
            activity.startActivity(intent);
          }
        } else {
          bookItem.downloadTask.start(false);
        }
        return;
      }

      case 19: {
        BookRouter bookRouter = (BookRouter) target;
        Book bookItem = (Book) argument;
        License license = (License) object;
        // The book's own reading state is passed along, so opening resumes from it.
        bookRouter.openBook(bookItem, license, bookItem.readingState);
        return;
      }

      case 27: {
        ToolbarActionsView toolbarActions = (ToolbarActionsView) target;
        View banner = (View) argument;
        Boolean isEditMode = (Boolean) object;
        // 0 is View.VISIBLE and 8 is View.GONE: the actions show only in edit mode.
        int visibility = isEditMode ? 0 : 8;
        // In edit mode the margin passed is the toolbar height in pixels; otherwise it is 0.
        if (isEditMode) {
          ViewMargins.updateMargins(banner, null, banner.getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_height), null, null, 13);
        } else {
          ViewMargins.updateMargins(banner, null, 0, null, null, 13);
        }
        toolbarActions.setVisibility(visibility);
        return;
      }

      case 22: {
        UpdateDialogFragment fragment = (UpdateDialogFragment) target;
        AlertDialog dialog = (AlertDialog) argument;
        String downloadUrl = (String) object;
        Navigator navigator = AppContext.get().navigation();
        Activity activity = fragment.getActivity();
        // Throws NullPointerException when the fragment is no longer attached to an activity,
        // before any download starts.
        Objects.requireNonNull(activity);
        Single download = navigator.with(activity).download(downloadUrl, fragment.request.destination);
        DismissOnSuccess action = new DismissOnSuccess(dialog);
        DismissOnError onError = new DismissOnError(dialog);
        // The dialog is handed to both the success and the error handler of the download Single,
        // which starts with this subscribe call.
        download.subscribe(new ConsumerSingleObserver<>(action, onError));
        return;
      }

      case 23: {
        LaunchActivity activity = (LaunchActivity) target;
        CatalogRequest request = (CatalogRequest) argument;
        Throwable throwable = (Throwable) object;
        // The throwable is ignored. Each failure retries the same request and shows a short
        // network error toast.
        activity.retry(request);
        Toast.makeText(activity.getApplicationContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
        return;
      }

      case 25: {
        CarouselController controller = (CarouselController) target;
        ItemAdapter adapter = (ItemAdapter) argument;
        Pair pair = (Pair) object;
        // Each missing piece (recycler view, view holder or current adapter) skips the rebind
        // silently, and the pair is not used.
        RecyclerView recyclerView = controller.recyclerView;
        if (recyclerView != null) {
          // The position comes from the captured adapter, but the binding is done by the
          // controller's current adapter.
          RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
          if (holder != null) {
            ItemAdapter currentAdapter = controller.adapter;
            if (currentAdapter != null) {
              currentAdapter.bindSelected(adapter.selectedPosition, (ItemViewHolder) holder);
            }
          }
        }
        return;
      }

      case 26: {
        ConnectionsFragment fragment = (ConnectionsFragment) target;
        View view = (View) argument;
        Boolean isVisible = (Boolean) object;
        // The cast needs sign_in_button to be a TextView. The Boolean is ignored.
        View findViewById = view.findViewById(R.id.sign_in_button);
        fragment.bindSignInButton((TextView) findViewById);
        return;
      }

      case 28: {
        SwitchSettingFragment fragment = (SwitchSettingFragment) target;
        SwitchCompat switchCompat = (SwitchCompat) argument;
        Boolean isChecked = (Boolean) object;
        // updating is true only for the duration of setChecked, which marks this change as one
        // made from the received value. A null Boolean throws on unboxing.
        fragment.updating = true;
        switchCompat.setChecked(isChecked);
        fragment.updating = false;
        return;
      }

      // Kind 29 lands here, as does any kind without its own case, so a new kind needs its own
      // case or it will be cast as an AuthorizationViewModel.
      default: {
        AuthorizationViewModel viewModel = (AuthorizationViewModel) target;
        Service preferredService = (Service) argument;
        SubscriptionStatus status = (SubscriptionStatus) object;
        Logger.debug("Payment", "handleAuthorizationResult preferredService=" + preferredService
            + ", userSubscriptionStatus=" + status);
        // With no account on the preferred service and registration required, the flow goes to
        // account registration with request code 2002. The bundle carries the issues result and
        // the name of the preferred service.
        if (!preferredService.hasAccount() && !viewModel.configuration.authentication.registrationOptional) {
          viewModel.progressVisible.setValue(Boolean.FALSE);
          Bundle bundle = new Bundle();
          bundle.putParcelable("get_issues_result", viewModel.getIssuesResponse());
          bundle.putBoolean("return_to_payment", true);
          bundle.putBoolean("authorized_on_other_host", true);
          bundle.putString("preferred_service", preferredService.getName());
          AuthNavigation.Navigate navigate = new AuthNavigation.Navigate(AuthNavigation.Screen.RegisterAccount, bundle, 2002);
          viewModel.navigationEvents.postValue(navigate);
        } else {
          // From here on, the issues response uses the preferred service for any issue load that
          // follows.
          viewModel.getIssuesResponse().service = preferredService;
          // A null status counts as inactive.
          if (status != null && status.isActive()) {
            viewModel.progressVisible.setValue(Boolean.FALSE);
            if (viewModel.canOpenIssue() && viewModel.openAfterAuthorization) {
              viewModel.openIssue(null, null, true);
            } else {
              // -1 is Activity.RESULT_OK.
              AuthNavigation.Finish finish = new AuthNavigation.Finish(-1);
              viewModel.navigationEvents.postValue(finish);
            }
          } else if (viewModel.getIssuesResponse().getIssueCid() != null) {
            CompositeDisposable subscriptions = viewModel.subscriptions;
            IssueRepository issueRepository = viewModel.issueRepository;
            String str2 = viewModel.getIssuesResponse().getIssueCid();
            Date date = viewModel.getIssuesResponse().getIssueDate();
            boolean isFree = viewModel.getIssuesResponse().isFree;
            Service service = viewModel.getIssuesResponse().service;
            Single issueResult = issueRepository.loadIssue(str2, date, isFree, service, null, true);
            // Loading runs on the io scheduler and its result is delivered on the main thread,
            // where IssueResultConsumer updates the view model.
            Single onWorker = issueResult.subscribeOn(Schedulers.io());
            Single onMain = onWorker.observeOn(AndroidSchedulers.mainThread());
            Disposable subscription = onMain.subscribe(new IssueResultConsumer(viewModel, 1));
            // Adding the subscription to the view model's composite ties it to the composite's
            // lifetime, so disposing the composite disposes this load too.
            subscriptions.add(subscription);
          } else {
            viewModel.finishAuthorization(true);
          }
        }
        return;
      }
    }
  }

  /**
   * Kind 2. It reads at most the configured batch size of events for the context, then reads the
   * metadata of those events in one query and merges it in. The result keeps the order in which
   * the events were read. If the context is unknown, no events are read and the list comes back
   * empty.
   */
  @Override
  public Object apply(Object object) {
    EventStore store = (EventStore) target;
    ContextInfo transportContext = (ContextInfo) argument;
    SQLiteDatabase db = (SQLiteDatabase) object;
    PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
    ArrayList arrayList = new ArrayList<>();
    Long contextId = store.findContextId(db, transportContext);
    if (contextId != null) {
      Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?",
          new String[]{contextId.toString()}, null, null, null,
          String.valueOf(store.config.getLoadBatchSize()));
      EventStore.withCursor(cursor, new TaggedCallback(store, arrayList, transportContext));
    }
    HashMap map = new HashMap<>();
    // For event ids 4, 7 and 9 this builds "event_id IN (4,7,9)": a comma follows every id but the
    // last. With no events it is "event_id IN ()", which SQLite accepts and which matches no rows.
    StringBuilder stringBuilder = new StringBuilder("event_id IN (");
    for (int i = 0; i < arrayList.size(); i++) {
      stringBuilder.append(((StoredEvent) arrayList.get(i)).getId());
      if (i < arrayList.size() - 1) {
        stringBuilder.append(',');
      }
    }
    stringBuilder.append(')');
    Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);
    // The map is filled with a set of metadata entries for each event id.
    EventStore.withCursor(cursor, new MetadataRowReader(map));
    ListIterator listIterator = arrayList.listIterator();
    while (listIterator.hasNext()) {
      StoredEvent event = (StoredEvent) listIterator.next();
      // Events with no metadata stay in the list exactly as they were read.
      if (!map.containsKey(event.getId())) {
        continue;
      }
      TransportEvent.Builder eventBuilder = event.getEvent().toBuilder();
      for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) map.get(event.getId())) {
        eventBuilder.addMetadata(metadata.key, metadata.value);
      }
      ContextInfo transportContext2 = event.getContext();
      TransportEvent transportEvent = eventBuilder.build();
      // set replaces the current element in place, so the positions and the event ids stay the
      // same while the events gain their metadata.
      listIterator.set(new StoredEventValue(event.getId(), transportContext2, transportEvent));
    }
    return arrayList;
  }

  /**
   * Kind 1. The events are marked as sent through the uploader's event store, and null is returned
   * because this section has no result.
   */
  @Override
  public Object execute() {
    Uploader uploader = (Uploader) target;
    Iterable events = (Iterable) argument;
    uploader.eventStore.markSent(events);
    return null;
  }

  /**
   * Kind 21. Both arguments are ignored: the dialog is dismissed and the activity finished whatever
   * the outcome.
   */
  @Override
  public void onResult(boolean authorized, Service service) {
    AlertDialog dialog = (AlertDialog) target;
    BaseActivity activity = (UpdateActivity) argument;
    dialog.dismiss();
    activity.finish();
  }

  /**
   * Kind 17. The billing result is ignored. A null list emits an empty list and any other list is
   * emitted as is, so each call completes the emitter exactly once.
   */
  @Override
  public void onProductDetailsResponse(BillingResult result, List list) {
    PaymentRepository repository = (PaymentRepository) target;
    SingleEmitter emitter = (SingleEmitter) argument;
    Unit unit;
    if (list == null) {
      unit = null;
    } else {
      emitter.onSuccess(list);
      unit = Unit.INSTANCE;
    }
    if (unit == null) {
      EmptyList emptyList = EmptyList.INSTANCE;
      emitter.onSuccess(emptyList);
    }
  }

  /**
   * BiConsumer entry. Kind 32 is checked first, and any other kind is treated as kind 24. In both
   * paths the received values are ignored: the completion runs whether the load succeeded or
   * failed.
   */
  @Override
  public void accept(Object object, Object object2) {
    if (kind == 32) {
      // The publication hub's titles were loaded (publication.hub.PublicationViewModel): the completion gets
      // the repository's titles state, as the load left it (success or failure).
      ((Function1) target).invoke(((app.catalog4.IssuesRepository) argument).titlesState);
      return;
    }
    Function1 completion = (Function1) target;
    RecentItemsDataSource dataSourceListener = (RecentItemsDataSource) argument;
    List list = (List) object;
    Throwable throwable = (Throwable) object2;
    // The completion gets the data source's own recentItems, not the list received.
    completion.invoke(dataSourceListener.recentItems);
  }

  /**
   * Kind 20. It returns true once the page is released or its content has been garbage-collected,
   * so a stream filtered by it can stop. The id is not used.
   */
  @Override
  public boolean test(Object object) {
    PageRenderer page = (PageRenderer) target;
    WeakReference pageContent = (WeakReference) argument;
    Long id = (Long) object;
    int initialState = PageRenderer.INITIAL_STATE;
    return page.isReleased() || pageContent.get() == null;
  }

  /**
   * Kind 3. It shows the captured section, then flips the smart zoom preference and redraws the
   * current page. For example, if smart zoom is enabled, false is stored. apply writes the
   * preference asynchronously. The view, menu and index are not used.
   */
  @Override
  public void onItemClick(View view, ActionMenu items, int index) {
    NewspaperView view1 = (NewspaperView) target;
    PageSection section = (PageSection) argument;
    String tag = NewspaperView.TAG;
    view1.showSection(section);
    ReadingSettings settingsManager = view1.readingSettings;
    boolean smartZoom = !settingsManager.isSmartZoomEnabled();
    SharedPreferences preferences = settingsManager.preferences;
    preferences.edit().putBoolean("smart_zoom", smartZoom).apply();
    View view2 = view1.getCurrentPageView();
    if (view2 != null) {
      view2.invalidate();
    }
  }

  /**
   * Kind 0. The captured context and list are passed on together with the Void success value.
   */
  @Override
  public void onSuccess(Object object) {
    h4_2.a((Context) target, (List) argument, (Void) object);
  }
}
