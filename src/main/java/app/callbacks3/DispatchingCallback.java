/*
 * Routes many unrelated callbacks through a single class. Each constructor stores one target
 * object and a fixed integer tag. accept(Object) switches on that tag, casts the target and the
 * incoming value back to their concrete types, and runs a short handler. subscribe, apply and test
 * ignore the tag and always cast the target to PageSliderLoader, CachedFeedProvider and
 * BundlePaymentOptions respectively. An instance therefore works only when it is passed as the
 * interface that matches the constructor that built it; any other pairing fails with a
 * ClassCastException at the cast.
 */
package app.callbacks3;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.mylibrary.LibraryEvents;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.pageslider.PageSliderLoader;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddOpinionView;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.view.ArticleText;

import app.callbacks2.HomeViewHolder;
import app.callbacks2.SearchUiState;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipFile;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.injection.AppContext;

import signals.ServiceEvent;

import data.Purchase;
import com.evsanor.dravino.android.core.Resource;

import library.ArticleRequest;
import library.LibraryController;

import events.FavoritesChanged;
import events.IssueEvent;
import app.events.CatalogEvent;
import events.NewspapersUpdated;
import events.ServiceEventData;
import events.ServiceSelectedEvent;
import app.events.SessionEvent;
import events.UpdateEvent;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.catalog.BundleViewModel;
import app.ui.rss.CollectionFragment;
import app.ui.ReaderController;
import collections.CollectionViewModel;
import app.catalog3.CatalogViewModel;
import app.catalog4.IssuesRepository;
import app.radio.IssueArticlesPresenter;
import app.catalog2.CatalogCallable;
import app.workers.DispatchFunction;
import di.ArticlesViewModel;
import feed.CachedFeedProvider;
import ui.publications.PublicationsViewModel;
import publications.hub.HubScreenController;
import account.AccountController;
import app.dispatch3.ServiceChoiceListener;
import dialogs.DialogListeners;
import cache.CacheCleaner;
import errors.ErrorResources;
import refresh.CatalogRefreshCallbacks;
import refresh.CatalogRefresher;
import onboarding.OnboardingCallbacks;
import onboarding.OnboardingController;
import status.OnboardingSession;
import onboarding.OnboardingStatus;
import settings.UserSettings;
import devicemodel.Device;
import comments.Opinion;
import app.radio.model.IssueModel;
import playback.TrackEvent;
import playback.TrackState;
import audio.Player;
import app.events.EventBus;
import newspapers.NewspapersProvider;
import app.util.IoUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public final class DispatchingCallback implements Consumer, Function3, SingleOnSubscribe, ArticleText.Listener, Predicate {
  /**
   * Dispatch tag chosen by the constructor and never changed. accept() uses it to pick a branch.
   */
  public final int type;

  /**
   * Held as Object so one field can serve every tag. Each branch casts it back to the type its
   * constructor accepted.
   */
  public final Object target;

  public DispatchingCallback(DevicesViewModel devicesViewModel) {
    this.target = devicesViewModel;
    this.type = 0;
  }

  public DispatchingCallback(LibraryController libraryController) {
    this.target = libraryController;
    this.type = 1;
  }

  public DispatchingCallback(ArticleRequest articleRequest) {
    this.target = articleRequest;
    this.type = 2;
  }

  public DispatchingCallback(CatalogRefresher catalogRefresher) {
    this.target = catalogRefresher;
    this.type = 3;
  }

  public DispatchingCallback(OnboardingController onboardingController) {
    this.target = onboardingController;
    this.type = 4;
  }

  public DispatchingCallback(AlertDialog alertDialog) {
    this.target = alertDialog;
    this.type = 5;
  }

  public DispatchingCallback(CollectionFragment collectionFragment) {
    this.target = collectionFragment;
    this.type = 6;
  }

  public DispatchingCallback(CollectionViewModel collectionViewModel) {
    this.target = collectionViewModel;
    this.type = 7;
  }

  public DispatchingCallback(CatalogViewModel catalogViewModel) {
    this.target = catalogViewModel;
    this.type = 8;
  }

  public DispatchingCallback(IssuesRepository issuesRepository) {
    this.target = issuesRepository;
    this.type = 9;
  }

  public DispatchingCallback(HubScreenController hubScreenController) {
    this.target = hubScreenController;
    this.type = 10;
  }

  public DispatchingCallback(PublicationsViewModel publicationsViewModel) {
    this.target = publicationsViewModel;
    this.type = 11;
  }

  /**
   * Tag 12 instances serve as the Predicate in test(), which casts the target to this type.
   */
  public DispatchingCallback(BundleViewModel.BundlePaymentOptions bundlePaymentOptions) {
    this.target = bundlePaymentOptions;
    this.type = 12;
  }

  public DispatchingCallback(AccountController accountController) {
    this.target = accountController;
    this.type = 13;
  }

  public DispatchingCallback(NewspaperDownloadProgress newspaperDownloadProgress) {
    this.target = newspaperDownloadProgress;
    this.type = 14;
  }

  /**
   * MaterialButton is also a View, so overload resolution depends on the static type at the call
   * site. A variable declared as MaterialButton selects tag 15, while one declared as View selects
   * tag 16 below.
   */
  public DispatchingCallback(MaterialButton materialButton) {
    this.target = materialButton;
    this.type = 15;
  }

  public DispatchingCallback(View view) {
    this.target = view;
    this.type = 16;
  }

  /**
   * Tag 17: the stored function receives the OnboardingStatus passed to accept().
   */
  public DispatchingCallback(Function1 completion) {
    this.target = completion;
    this.type = 17;
  }

  /**
   * Tag 18 instances serve as the SingleOnSubscribe in subscribe(), which casts the target to this
   * loader.
   */
  public DispatchingCallback(PageSliderLoader pageSliderLoader) {
    this.target = pageSliderLoader;
    this.type = 18;
  }

  public DispatchingCallback(OnboardingPaymentsViewModel onboardingPaymentsViewModel) {
    this.target = onboardingPaymentsViewModel;
    this.type = 19;
  }

  public DispatchingCallback(AppContext appContext) {
    this.target = appContext;
    this.type = 20;
  }

  public DispatchingCallback(NewspapersProvider newspapersProvider) {
    this.target = newspapersProvider;
    this.type = 21;
  }

  public DispatchingCallback(HomeViewHolder homeViewHolder) {
    this.target = homeViewHolder;
    this.type = 22;
  }

  public DispatchingCallback(IssueArticlesPresenter issueArticlesPresenter) {
    this.target = issueArticlesPresenter;
    this.type = 23;
  }

  public DispatchingCallback(ReaderController readerController) {
    this.target = readerController;
    this.type = 24;
  }

  public DispatchingCallback(ArticleDetailsView articleDetailsView) {
    this.target = articleDetailsView;
    this.type = 25;
  }

  /**
   * Tag 27 instances serve as the Function3 in apply(), which casts the target to this provider.
   */
  public DispatchingCallback(CachedFeedProvider cachedFeedProvider) {
    this.target = cachedFeedProvider;
    this.type = 27;
  }

  public DispatchingCallback(ArticlesViewModel articlesViewModel) {
    this.target = articlesViewModel;
    this.type = 28;
  }

  public DispatchingCallback(AddOpinionView addOpinionView) {
    this.target = addOpinionView;
    this.type = 29;
  }

  // Opens the first usable page archive; closes it again if the subscriber is already gone.
  @Override
  public void subscribe(SingleEmitter emitter) {
    PageSliderLoader pageSliderLoader = (PageSliderLoader) this.target;
    Scheduler scheduler = PageSliderLoader.scheduler;
    Objects.requireNonNull(pageSliderLoader);
    ZipFile file = null;
    try {
      ArrayList arrayList = new ArrayList();
      // Flag bits decide which archives are candidates, and the primary archive is always tried
      // before the secondary. For example, flags 0x810 make both candidates, and 0x800 alone makes
      // only the primary one.
      if ((pageSliderLoader.issue.getArchiveFlags() & 0x800) != 0) {
        arrayList.add(pageSliderLoader.issue.getPrimaryArchive());
      }
      if ((pageSliderLoader.issue.getArchiveFlags() & 0x10) != 0) {
        arrayList.add(pageSliderLoader.issue.getSecondaryArchive());
      }
      Iterator it = arrayList.iterator();
      while (it.hasNext()) {
        File archive = (File) it.next();
        // Stops trying files once the subscriber has disposed, so no further archive is opened for
        // nobody.
        if (emitter.isDisposed()) {
          break;
        }
        // Missing or zero-length files are skipped. If ZipFile fails to open a file, the error is
        // printed and the loop moves on to the next candidate.
        if (archive.exists() && archive.length() > 0L) {
          try {
            file = new ZipFile(archive);
          } catch (Throwable th) {
            th.printStackTrace();
          }
        }
        // The first archive that opens wins, so the secondary is tried only when the primary could
        // not be opened.
        if (file != null) {
          break;
        }
      }
    } catch (Throwable th2) {
      th2.printStackTrace();
    } finally {
      // This runs after success, an early break or an exception. A disposed subscriber means
      // nobody will close the archive, so it is closed here. If no archive opened, file is still
      // null, and RxJava 2's create emitter reports a null onSuccess to the subscriber as a
      // NullPointerException error.
      SingleEmitter singleEmitter = emitter;
      if (singleEmitter.isDisposed()) {
        IoUtils.closeQuietly(file);
      } else {
        singleEmitter.onSuccess(file);
      }
    }
  }

  @Override
  public Object apply(Object obj, Object obj2, Object obj3) {
    CachedFeedProvider cachedFeedProvider = (CachedFeedProvider) this.target;
    Intrinsics.checkNotNullParameter(cachedFeedProvider, "this$0");
    JsonArray p0 = (JsonArray) obj;
    Integer p1 = (Integer) obj2;
    Integer p2 = (Integer) obj3;
    Intrinsics.checkNotNullParameter(p0, "t1");
    Intrinsics.checkNotNullParameter(p1, "t2");
    Intrinsics.checkNotNullParameter(p2, "t3");
    cachedFeedProvider.saveCache(p0, p1, p2);
    return Unit.INSTANCE;
  }

  @Override
  public boolean test(Object obj) {
    BundleViewModel.BundlePaymentOptions bundlePaymentOptions = (BundleViewModel.BundlePaymentOptions) this.target;
    ServiceEventData serviceChangedEvent = (ServiceEventData) obj;
    Intrinsics.checkNotNullParameter(bundlePaymentOptions, "$bundlePaymentOptions");
    Intrinsics.checkNotNullParameter(serviceChangedEvent, "e");
    GetIssuesResponse getIssuesResponse = bundlePaymentOptions.getGetIssueResponse();
    String str = null;
    if ((getIssuesResponse == null ? null : getIssuesResponse.service) != null) {
      String id = serviceChangedEvent.service.getServiceId();
      Service service = bundlePaymentOptions.getGetIssueResponse().service;
      if (id.equals(service != null ? service.getServiceId() : str)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void accept(Object obj) throws Exception {
    // Each case casts obj to the type delivered for its tag. Values of tag 12, 18, 25 or 27 reach
    // the default branch, which casts the target to AddOpinionView.
    switch (this.type) {
      case 0:
        final DevicesViewModel devicesViewModel = (DevicesViewModel) this.target;
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(devicesViewModel, "this$0");
        MutableLiveData<Resource<List<Device>>> devices = devicesViewModel._state;
        // postValue hands the value to the main thread, so this error handler may run on any
        // scheduler.
        devices.postValue(new Resource.Error(devicesViewModel.errorMessage, true, null, false, 12));
        th.printStackTrace();
        return;
      case 1:
        LibraryController libraryController = (LibraryController) this.target;
        LibraryEvents.Changed changeEvent = (LibraryEvents.Changed) obj;
        int mode = LibraryController.MODE;
        Objects.requireNonNull(libraryController);
        // Catching here keeps a failed reload from reaching the Rx consumer as an exception, which
        // would end the library-change subscription.
        try {
          libraryController.reload(true);
          return;
        } catch (Throwable th2) {
          th2.printStackTrace();
          return;
        }
      case 2:
        ArticleRequest articleRequest = (ArticleRequest) this.target;
        IssueEvent issueEvent = (IssueEvent) obj;
        // Locks the request so that checking the issue, notifying the listener and clearing the
        // subscription happen as one step for a given request.
        synchronized (articleRequest) {
          // Completes the request only for a downloaded issue whose cid and issue date both match
          // the stored reference. The null and empty checks ensure the comparisons cannot throw on
          // a partly filled reference.
          if (issueEvent.issue.isDownloaded() && articleRequest.issueReference != null && !TextUtils.isEmpty(articleRequest.issueReference.cid) && articleRequest.issueReference.dateInfo != null && articleRequest.issueReference.dateInfo.date != null && articleRequest.issueReference.cid.equals(issueEvent.issue.getCid()) && issueEvent.issue.getIssueDate().equals(articleRequest.issueReference.dateInfo.date)) {
            Purchase.Listener purchaseListener = articleRequest.listener;
            if (purchaseListener != null) {
              purchaseListener.onComplete(true);
              articleRequest.finish();
            }
            Disposable disposable = articleRequest.subscription;
            if (disposable != null) {
              // Disposing and nulling the subscription stops later issue events from completing
              // the same request a second time.
              disposable.dispose();
              articleRequest.subscription = null;
            }
          }
        }
        return;
      case 3:
        CatalogRefresher catalogRefresher = (CatalogRefresher) this.target;
        kotlin.Pair result = (kotlin.Pair) obj;
        Intrinsics.checkNotNullParameter(catalogRefresher, "this$0");
        // Clears the loading flag before the follow-up load starts.
        catalogRefresher.loading.post(Boolean.FALSE);
        // Runs CatalogCallable on the io scheduler, maps its result with DispatchFunction, and
        // delivers it on the main thread.
        Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(new CatalogCallable(catalogRefresher)).map(new DispatchFunction(catalogRefresher)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // With Functions.ON_ERROR_MISSING, a failed load is not handled here. RxJava routes the
        // failure to its global error handler as OnErrorNotImplementedException.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CatalogRefreshCallbacks(catalogRefresher, 1), Functions.ON_ERROR_MISSING);
        single.subscribe(observer);
        return;
      case 4:
        final OnboardingController onboardingController = (OnboardingController) this.target;
        ServiceEvent serviceEvent = (ServiceEvent) obj;
        Intrinsics.checkNotNullParameter(onboardingController, "this$0");
        OnboardingStatus status = OnboardingStatus.Companion.from(serviceEvent.value);
        UserSettings settings = onboardingController.settings;
        // Resets the stored onboarding and splash flags and marks onboarding as required again
        // before reporting the new status to the server.
        settings.preferences.edit().putBoolean("show_onboarding_experiment_state", false).apply();
        settings.preferences.edit().putBoolean("is_splash_passed", false).apply();
        settings.setOnboardingRequired(true);
        CompositeDisposable disposables = onboardingController.disposables;
        Service h2 = AppContext.getInstance().getServiceManager().getCurrentService();
        Intrinsics.checkNotNullParameter(status, "status");
        if (h2 == null) {
          h2 = AppContext.getInstance().getServiceManager().getCurrentService();
        }
        JsonObject jsonObject = new JsonObject();
        // The request body carries the numeric status value under the key "status".
        jsonObject.addProperty("status", Integer.valueOf(status.getValue()));
        ApiRequest apiRequest = new ApiRequest(h2, "onboarding");
        apiRequest.setBody(jsonObject);
        // retry(3) resubscribes up to three times, so the request is attempted at most four times
        // before the error reaches the observer.
        Single r2 = apiRequest.execute().retry(3L).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver g_22 = new ConsumerSingleObserver<>(new OnboardingCallbacks(onboardingController, 1), Functions.ON_ERROR_MISSING);
        r2.subscribe(g_22);
        // Registering the observer with the controller's disposables lets the controller cancel an
        // in-flight request when it clears them.
        disposables.add(g_22);
        return;
      case 5:
        AlertDialog alertDialog = (AlertDialog) this.target;
        Throwable th8 = (Throwable) obj;
        // Any error closes the dialog; the throwable itself is not inspected.
        alertDialog.dismiss();
        return;
      case 14:
        NewspaperDownloadProgress newspaperDownloadProgress = (NewspaperDownloadProgress) this.target;
        Boolean bool2 = (Boolean) obj;
        Intrinsics.checkNotNullParameter(newspaperDownloadProgress, "$progress");
        // Either Boolean value triggers a redraw of the progress display.
        newspaperDownloadProgress.update();
        return;
      case 6:
        CollectionFragment collectionFragment = (CollectionFragment) this.target;
        CatalogEvent itemEvent = (CatalogEvent) obj;
        Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
        // Refreshes only the item carried by the event, not the whole collection.
        collectionFragment.refreshItem(itemEvent.article);
        return;
      case 7:
        CollectionViewModel collectionViewModel = (CollectionViewModel) this.target;
        Throwable th3 = (Throwable) obj;
        Intrinsics.checkNotNullParameter(collectionViewModel, "this$0");
        MutableLiveData<Resource<CatalogItem>> mutableLiveData = collectionViewModel.loadingState;
        Intrinsics.checkNotNullExpressionValue(th3, "it");
        // LiveData.setValue must run on the main thread, unlike the postValue used in case 0.
        // ErrorResources turns the throwable into an error Resource using the view model's
        // context.
        mutableLiveData.setValue(ErrorResources.toResource(th3, collectionViewModel.context));
        return;
      case 8:
        CatalogViewModel catalogViewModel = (CatalogViewModel) this.target;
        Throwable th4 = (Throwable) obj;
        Intrinsics.checkNotNullParameter(catalogViewModel, "this$0");
        MutableLiveData<Resource<CatalogItem>> mutableLiveData2 = catalogViewModel.catalogState;
        Intrinsics.checkNotNullExpressionValue(th4, "it");
        // Same conversion as case 7, but using the catalog view model's resources. This handler
        // also has to run on the main thread.
        mutableLiveData2.setValue(ErrorResources.toResource(th4, catalogViewModel.resources));
        return;
      case 9:
        IssuesRepository issuesRepository = (IssuesRepository) this.target;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(issuesRepository, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // Stores the list in a plain field rather than LiveData, so nothing is notified of the
        // change.
        issuesRepository.titlesState = new Resource.Success(list, false, 2);
        return;
      case 10:
        HubScreenController hubScreenController = (HubScreenController) this.target;
        Boolean bool3 = (Boolean) obj;
        Intrinsics.checkNotNullParameter(hubScreenController, "this$0");
        RecyclerView.Adapter<?> adapter = hubScreenController.adapter;
        // A null adapter means the list view is not built yet, so the change is ignored until an
        // adapter exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return;
      case 11:
        PublicationsViewModel publicationsViewModel = (PublicationsViewModel) this.target;
        UpdateEvent updateEvent = (UpdateEvent) obj;
        Intrinsics.checkNotNullParameter(publicationsViewModel, "this$0");
        // The event contents are ignored; any update event triggers a full refresh.
        publicationsViewModel.refresh();
        return;
      case 13:
        final AccountController accountController = (AccountController) this.target;
        Service service = (Service) obj;
        Intrinsics.checkNotNullParameter(accountController, "this$0");
        Intrinsics.checkNotNullExpressionValue(service, "service");
        Activity activity = accountController.getActivity();
        // Shows the dialog only while the controller is attached to an activity. Events arriving
        // without one are dropped.
        if (activity != null) {
            Router dialogRouter = accountController.getDialogRouter();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, com.icck.Elespectador.R.style.Theme_Dravino_Info_Dialog_Alert);
            builder.setTitle(com.icck.Elespectador.R.string.update_payment_details);
            builder.setMessage(com.icck.Elespectador.R.string.problem_with_subscription_payment_need_to_update_payment_details);
            // The positive button hands the dialog router and the event's service to
            // ServiceChoiceListener; the negative button just dismisses the dialog.
            builder.setPositiveButton(com.icck.Elespectador.R.string.update_payment_details, new ServiceChoiceListener(dialogRouter, service));
            builder.setNegativeButton(com.icck.Elespectador.R.string.dismiss, DialogListeners.DISMISS);
            builder.show();
        }
        return;
      case 15:
        MaterialButton materialButton = (MaterialButton) this.target;
        Boolean bool4 = (Boolean) obj;
        Intrinsics.checkNotNullParameter(materialButton, "$button");
        Intrinsics.checkNotNullExpressionValue(bool4, "it");
        // The button's enabled state follows each emitted Boolean.
        materialButton.setEnabled(bool4.booleanValue());
        return;
      case 16:
        View view = (View) this.target;
        Boolean bool5 = (Boolean) obj;
        Intrinsics.checkNotNullParameter(view, "$radio");
        Intrinsics.checkNotNullExpressionValue(bool5, "it");
        // 0 and 8 are View.VISIBLE and View.GONE, so false removes the view from the layout
        // instead of only hiding it.
        view.setVisibility(bool5.booleanValue() ? 0 : 8);
        return;
      case 17:
        Function1 completion = (Function1) this.target;
        OnboardingStatus onboardingStatus = (OnboardingStatus) obj;
        OnboardingSession session = OnboardingSession.INSTANCE;
        Intrinsics.checkNotNullParameter(completion, "$completion");
        Intrinsics.checkNotNullExpressionValue(onboardingStatus, "status");
        // Forwards each status to the stored function without changing it.
        completion.invoke(onboardingStatus);
        return;
      case 19:
        final OnboardingPaymentsViewModel onboardingPaymentsViewModel = (OnboardingPaymentsViewModel) this.target;
        Throwable th6 = (Throwable) obj;
        Intrinsics.checkNotNullParameter(onboardingPaymentsViewModel, "this$0");
        MutableLiveData<Resource<Boolean>> mutableLiveData3 = onboardingPaymentsViewModel.purchaseState;
        // A null throwable or message becomes an empty string, so the error Resource always holds
        // a non-null message.
        String message = th6 == null ? null : th6.getMessage();
        if (message == null) {
            message = "";
        }
        mutableLiveData3.setValue(new Resource.Error(message, true, null, false, 12));
        return;
      case 20:
        final AppContext appContext = (AppContext) this.target;
        SessionEvent sessionEvent = (SessionEvent) obj;
        // Every session event, whatever its contents, clears the app cache.
        CacheCleaner.clear(appContext.context);
        return;
      case 21:
        final NewspapersProvider newspapersProvider = (NewspapersProvider) this.target;
        FavoritesChanged favoritesChanged = (FavoritesChanged) obj;
        Intrinsics.checkNotNullParameter(newspapersProvider, "this$0");
        Set<NewspaperFilter> keySet = newspapersProvider.newspapers.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "newspapers.keys");
        // Matching keys are first copied into a separate list. Removing them while iterating
        // keySet, which is a live view of the map, would throw ConcurrentModificationException.
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : keySet) {
            if (((NewspaperFilter) obj2).type == NewspaperFilter.Type.Favorites) {
                arrayList.add(obj2);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            NewspaperFilter newspaperFilter = (NewspaperFilter) it.next();
            // Each favorites filter is dropped from both maps, so neither the live nor the saved
            // data keeps stale favorites.
            newspapersProvider.newspapers.remove(newspaperFilter);
            newspapersProvider.savedNewspapers.remove(newspaperFilter);
        }
        EventBus eventBus = EventBus.INSTANCE;
        NewspapersUpdated newspapersUpdated = new NewspapersUpdated();
        // Posting NewspapersUpdated after the removals lets listeners reload with the favorites
        // entries gone.
        eventBus.events.post(newspapersUpdated);
        return;
      case 22:
        HomeViewHolder homeViewHolder = (HomeViewHolder) this.target;
        ServiceSelectedEvent serviceSelectedEvent = (ServiceSelectedEvent) obj;
        Intrinsics.checkNotNullParameter(homeViewHolder, "this$0");
        Intrinsics.checkNotNullExpressionValue(serviceSelectedEvent.service, "it.service");
        // Active observers receive Initial and then null in that order. Clearing to null means an
        // observer that subscribes later sees null rather than a replayed Initial.
        homeViewHolder.searchState.setValue(new SearchUiState.Initial());
        homeViewHolder.searchState.setValue(null);
        return;
      case 23:
        IssueArticlesPresenter issueArticlesPresenter = (IssueArticlesPresenter) this.target;
        Throwable th7 = (Throwable) obj;
        Intrinsics.checkNotNullParameter(issueArticlesPresenter, "this$0");
        issueArticlesPresenter.issue = new IssueModel();
        // The issue is replaced with an empty model before the view is told about the error, so
        // later reads do not return the previous issue.
        issueArticlesPresenter.view.onError(th7);
        return;
      case 24:
        ReaderController readerController = (ReaderController) this.target;
        TrackEvent trackEvent = (TrackEvent) obj;
        Intrinsics.checkNotNullParameter(readerController, "this$0");
        // EMPTY track events are ignored, and any other state starts the event's track from the
        // beginning.
        if (!Intrinsics.areEqual(trackEvent.state, TrackState.EMPTY)) {
            readerController.position = 0L;
            readerController.currentTrack = trackEvent.track;
            Player player = readerController.player;
            if (player != null) {
                // Stopping first ensures the old track is no longer playing when the new one
                // starts. Both calls are skipped if there is no player.
                player.stop();
            }
            Player player2 = readerController.player;
            if (player2 != null) {
                player2.play(readerController.context, trackEvent.track);
            }
            // State and track listeners are updated only after playback of the new track has been
            // requested.
            readerController.setState(6);
            readerController.onTrackChanged(trackEvent.track);
        }
        return;
      case 28:
        ArticlesViewModel articlesViewModel = (ArticlesViewModel) this.target;
        ServiceEventData serviceChangedEvent = (ServiceEventData) obj;
        Intrinsics.checkNotNullParameter(articlesViewModel, "this$0");
        // Publishes the event's service to observers of the view model.
        articlesViewModel.currentService.setValue(serviceChangedEvent.service);
        return;
      default:
        AddOpinionView addOpinionView = (AddOpinionView) this.target;
        Opinion opinion = (Opinion) obj;
        // Both messages go to the same handler back to back, so the empty message is queued ahead
        // of the one carrying the opinion.
        addOpinionView.handler.sendEmptyMessage(200005);
        Handler handler = addOpinionView.handler;
        handler.sendMessage(handler.obtainMessage(100006, opinion));
        return;
    }
  }
}
