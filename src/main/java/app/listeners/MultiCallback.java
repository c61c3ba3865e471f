/*
 * Packs many small asynchronous callbacks into one class. Each constructor records a tag plus the
 * two objects a callback needs, and the interface method the object is used through casts them
 * back and runs the body for that tag. The two accept methods and subscribe switch on tag, and
 * tags 24, 25 and 23 reach their default branches. onDialogResult, onItemClick and onRefresh read
 * target and argument without checking tag. Most bodies push results into a view model's LiveData
 * or rebind views, so a constructor's tag has to match a branch in the method that will actually
 * be invoked.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.net.CommentRequests;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.model.Document;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.dravino.android.view.CalendarView;
import com.evsanor.dravino.android.view.PagesView;

import app.article.view.PaymentConfirmationFragment;
import app.calendar.CalendarPopup;
import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.IssuesState;
import app.callbacks2.PublicationDetailsViewModel;
import app.callbacks2.PublicationsViewModel;
import app.callbacks2.SearchViewModel;
import app.callbacks4.ImageUrls;
import app.catalog2.CatalogCache;
import app.content.FeaturedContentViewModel;
import app.dispatch.DispatchRunnable;
import app.feed2.FeedController;
import app.home.PublicationsFeed;
import app.home.ThemedListPopupWindow;
import app.injection.AppContext;
import app.dravino.rx.HostActivity;
import app.social.TextLayoutUtils;

import articleactions.ArticleActions;
import app.articles.Article;
import di.ArticlesViewModel;
import articlesizes.ArticleSize;
import catalog.CatalogPresenter;
import catalogui.CatalogFragment;
import comments.Comment;
import app.comments.CommentAttachment;
import commentmodel.CommentThread;
import commentsapi.CommentsClient;
import commentviews.CommentsResultConsumer;
import common.AppState;
import library.ArticleRequest.IssueReference;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import common.PageImageUrls;
import com.evsanor.dravino.android.core.Resource;
import model.CalendarModel;
import dialogs.DialogController;
import dialogs.InputRequest;
import dialogs.TextInputDialog;
import errorhandling.IgnoreErrorConsumer;
import events.EmptyController;
import app.events.LoginEvent;
import feedrefresh.RefreshCallback;
import feedrequests.FeedRequest;
import interests.InterestRepository;
import library.ItemController;
import libraryitems.ThumbnailItem;
import numbers.NumberUtils;
import order.OrderViewModel;
import pagelayout.ArticleLayoutPresenter;
import pagesview.PagesDisplay;
import pagethumbs.PagesPresenter;
import menu.ItemAdapter;
import com.evsanor.dravino.android.core.ReadingPrefs;
import reader.ArticleLoader;
import themes.ThemesController;
import thumbnails.OrderThumbnail;
import app.ui.Dimens;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MultiCallback implements
    Consumer,
    BiConsumer,
    ObservableOnSubscribe,
    ItemAdapter.ItemPickListener,
    TextInputDialog.Listener,
    SwipeRefreshLayout.OnRefreshListener {

  // Selects which callback body runs for the captured target and argument.
  public final int tag;
  // Its type depends on tag: usually the view, fragment, view model or presenter whose state the
  // callback updates, while argument is the extra value captured alongside it.
  public final Object target;
  public final Object argument;

  @Override
  public void accept(Object o) {
    switch (tag) {
      case 0: {
        SubscriptionOrderFragment fragment = (SubscriptionOrderFragment) target;
        OrderViewModel vm = (OrderViewModel) argument;
        IssueDateInfo issueDateInfo = (IssueDateInfo) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(vm, "$vm");

        // Each view lookup repeats getView() and null-checks it, because the fragment may have no
        // view by the time the result arrives. The calendar, thumbnail and date label are each
        // refreshed independently.
        View view = fragment.getView();
        if (view != null) {
          CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
          if (calendarView != null) {
            calendarView.refresh();
          }
        }

        OrderThumbnail thumbnail = vm.createThumbnail(fragment.getSubscription());

        View view2 = fragment.getView();
        OrderThumbnailView thumbnailView = view2 != null ? (OrderThumbnailView) view2.findViewById(R.id.thumbnailView) : null;
        if (thumbnailView != null) {
          thumbnailView.bind(thumbnail);
        }

        View view3 = fragment.getView();
        TextView issueDate = view3 != null ? (TextView) view3.findViewById(R.id.issue_date) : null;
        if (issueDate != null) {
          issueDate.setText(vm.getIssueDateText());
        }
        break;
      }
      case 1: {
        CalendarPopup popup = (CalendarPopup) target;
        CalendarModel model = (CalendarModel) argument;
        Resource resource = (Resource) o;
        Intrinsics.checkNotNullParameter(popup, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");
        // Success fills the calendar with the loaded list and keeps the model's selected date.
        // Idle means nothing has been requested yet, so it triggers load(). Any other state leaves
        // the calendar as it is.
        if (resource instanceof Resource.Success) {
          popup.calendarView.setData(model.selectedDate, (List) resource.getData(), "", false);
          popup.calendarView.refresh();
        } else {
          if (resource instanceof Resource.Idle) {
            model.load();
          }
        }
        break;
      }
      case 2: {
        FeaturedContentViewModel vm = (FeaturedContentViewModel) target;
        Function1 loadCompletion = (Function1) argument;
        List featuredContent = (List) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(loadCompletion, "$loadCompletion");
        // The previous resource is copied with the new list, stored back in the field, and that
        // same object is passed to the completion, so the caller sees exactly what the view model
        // now holds.
        Resource newResource = Resource.copyWithData(vm.featuredContent, featuredContent, false, 2, null);
        loadCompletion.invoke(vm.featuredContent = newResource);
        break;
      }
      case 3: {
        app.content.SearchViewModel vm = (app.content.SearchViewModel) target;
        Function1 completion = (Function1) argument;
        List response = (List) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(completion, "$completion");
        Intrinsics.checkNotNullExpressionValue(response, "response");
        // Same pattern as case 2: the response list replaces the data of the current publications
        // resource, and the stored result is handed to the completion.
        Resource newResource = Resource.copyWithData(vm.publicationsLiveData, response, false, 2, null);
        completion.invoke(vm.publicationsLiveData = newResource);
        break;
      }
      case 4: {
        app.content.SearchViewModel vm = (app.content.SearchViewModel) target;
        Resource.Loading startLoadingValue = (Resource.Loading) argument;
        Throwable error = (Throwable) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(startLoadingValue, "$startLoadingValue");
        // The error is written only while the LiveData still holds the Loading value captured when
        // this request started. If a later request has replaced that value, this late failure is
        // dropped rather than overwriting newer state.
        if (Intrinsics.areEqual(vm.recentSearchesLiveData.getValue(), startLoadingValue)) {
          MutableLiveData<Resource<ArticlesSearchResult>> llRecentSearches = vm.recentSearchesLiveData;
          String string = AppContext.getInstance().context.getString(R.string.error_contacting_server);
          Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.getString(R.string.error_contacting_server)");
          llRecentSearches.setValue(new Resource.Error<>(string, true, null, false, 12));
        }
        break;
      }
      case 5: {
        PublicationDetailsViewModel vm = (PublicationDetailsViewModel) target;
        String cid = (String) argument;
        LoginEvent loginEvent = (LoginEvent) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(cid, "$cid");
        // After a login event, the details for the captured cid are loaded again and both the
        // favorite state and the settings are refreshed.
        vm.load(cid);
        vm.refreshFavorite();
        vm.refreshSettings();
        break;
      }
      case 6: {
        PublicationDetailsViewModel vm = (PublicationDetailsViewModel) target;
        CatalogItem newspaper = (CatalogItem) argument;
        Throwable error = (Throwable) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        MutableLiveData<FavoriteStatus> llFavorite = vm.favoriteStatus;
        // On failure, the favorite status is reset to the value stored on the catalog item, with a
        // null cid replaced by an empty string, and a server error message is posted for display.
        boolean z = newspaper.isFavorite;
        String str = newspaper.cid;
        if (str == null) {
          str = "";
        }
        llFavorite.postValue(new FavoriteStatus(z, str, false));
        vm.errorMessage.postValue(vm.resources.getString(R.string.error_contacting_server));
        break;
      }
      case 9: {
        SearchViewModel vm = (SearchViewModel) target;
        String query = (String) argument;
        Throwable error = (Throwable) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        MutableLiveData<Resource<IssuesState>> llSearchResults = vm.searchResults;
        // A null exception message becomes an empty string. The failed query is kept in
        // pendingQuery after the error state is set.
        String message = error.getMessage();
        if (message == null) {
          message = "";
        }
        llSearchResults.setValue(new Resource.Error<>(message, true, null, false, 12));
        vm.pendingQuery = query;
        break;
      }
      case 10: {
        ArticleSearchViewModel vm = (ArticleSearchViewModel) target;
        InterestRepository interestRepository = (InterestRepository) argument;
        List interests = (List) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(interestRepository, "$interestRepository");
        MutableLiveData llInterests = vm.interestsData;
        Object d = llInterests.getValue();
        // interestsData must already hold a value at this point, because a null value throws here
        // before the new result is set.
        Intrinsics.checkNotNull(d);
        Intrinsics.checkNotNullExpressionValue(interests, "interests");
        // The flag is true when the page came back full: with a pageSize of 20, a result of 20
        // interests gives true and a result of 19 gives false.
        boolean z = interests.size() >= interestRepository.pageSize;
        llInterests.setValue(new Resource.Success<>(interests, z));
        break;
      }
      case 12: {
        ArticleDetailsView view = (ArticleDetailsView) target;
        ArticleActions.Request request = (ArticleActions.Request) argument;
        Throwable error = (Throwable) o;
        // A failed translation is recorded as a Success holding false, both in the view's
        // translation state and in the cache keyed by article id and action id. A connection error
        // carrying the exception message is then shown.
        Resource.Success<Boolean> r = new Resource.Success<>(Boolean.FALSE, false);
        view.translationState.update(r, view.article);
        view.translationCache.put(new Pair<>(view.article.getId(), request.actionId), r);
        view.getUserNotification()
            .create(view.getContext(), view.getContext().getResources().getString(R.string.error_connection),
                error.getMessage()).show();
        break;
      }
      case 13: {
        Service service = (Service) target;
        ArticlesViewModel vm = (ArticlesViewModel) argument;
        Boolean isFailed = (Boolean) o;
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(vm, "this$0");
        boolean z = false;
        Intrinsics.checkNotNullExpressionValue(isFailed, "isFailed");
        // serviceFailure is set only when the check failed and adding the service name to
        // reportedServices returns true, so a name that add rejects raises nothing.
        if (isFailed) {
          ReadingPrefs readingPrefs = AppContext.getInstance().getReadingPrefs();
          String serviceName = service.getServiceName();
          z = readingPrefs.reportedServices.add(serviceName);
        }
        if (z) {
          vm.serviceFailure.setValue(service);
        }
        break;
      }
      case 14: {
        AddCommentView view = (AddCommentView) target;
        Uri imageData = (Uri) argument;
        JsonObject result = (JsonObject) o;
        // 8 is View.GONE and 0 is View.VISIBLE, so the progress indicator is hidden whether or not
        // the upload returned a result.
        view.progressView.setVisibility(8);
        // A null result adds no attachment. Otherwise the file joins the attachment list, the
        // container becomes visible because the list is now non-empty, and the built image view is
        // added through its parent wrapper before the image is loaded.
        if (result != null) {
          CommentAttachment imageFile = new CommentAttachment(result, imageData);
          view.attachments.add(imageFile);
          view.attachmentsContainer.setVisibility(view.attachments.size() > 0 ? 0 : 8);
          ImageView iv = view.createAttachmentView(imageFile, view.attachmentsContainer);
          view.attachmentsContainer.addView((View) iv.getParent());
          iv.setImageURI(imageData);
        }
        break;
      }
      case 15: {
        BaseCommentsThreadView view = (BaseCommentsThreadView) target;
        Comment reply = (Comment) argument;
        JsonElement jsonElement = (JsonElement) o;
        view.showProgress();
        CompositeDisposable compositeDisposable = view.disposables;
        CommentsClient commentsClient = view.commentsClient;
        Service service = view.service;
        String str = view.thread.id;
        String baseCommentId = reply.id;
        Objects.requireNonNull(commentsClient);
        // Requests the conversation for the current thread starting at the reply's id, with
        // results observed on the main thread.
        Single request = CommentRequests.commentConvoObservable(service, str, baseCommentId).observeOn(AndroidSchedulers.mainThread());
        CommentsResultConsumer onResult = new CommentsResultConsumer(view, 2);
        IgnoreErrorConsumer onError = IgnoreErrorConsumer.INSTANCE;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onResult, onError);
        // CommentsResultConsumer handles the result and IgnoreErrorConsumer discards errors. The
        // observer is added to the view's disposables so it is disposed together with them.
        request.subscribe(observer);
        compositeDisposable.add(observer);
        break;
      }
      case 16: {
        CommentsThreadView view = (CommentsThreadView) target;
        Comment comment = (Comment) argument;
        CommentThread response = (CommentThread) o;
        view.loadingView.setVisibility(8);
        // The thread is replaced before the FeedController is built and the thread is rendered,
        // since both read view.thread. The reply target is set only after rendering.
        view.thread = response;
        view.feedController = new FeedController(view.thread, view.threadOptions, view.service);
        view.renderThread();
        view.replyBar.setReplyTarget(comment);
        view.updateReplyState();
        break;
      }
      case 19: {
        CatalogItem newspaper = (CatalogItem) target;
        TextView title = (TextView) argument;
        String spanned = (String) o;
        TextLayoutUtils textLayoutUtils = TextLayoutUtils.INSTANCE;
        Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        Intrinsics.checkNotNullParameter(title, "$textView");
        // A null text leaves the title unchanged. Otherwise the newspaper's cid is passed along
        // with the text to the layout helper.
        if (spanned != null) {
          TextLayoutUtils.INSTANCE.applyText(newspaper.cid, spanned, title);
        }
        break;
      }
      case 20: {
        ArticleLayoutPresenter presenter = (ArticleLayoutPresenter) target;
        Article article = (Article) argument;
        ArticleSize size = (ArticleSize) o;
        Objects.requireNonNull(presenter);
        // A size is applied only when its articleId matches this article's id. The dimensions
        // array must hold at least three entries, which are passed in order before the layout
        // refreshes.
        if (article.getId().equals(size.articleId)) {
          article.setDimensions(size.dimensions[0], size.dimensions[1], size.dimensions[2]);
          presenter.refresh();
        }
        break;
      }
      case 21: {
        ThumbnailView thumbnailView = (ThumbnailView) target;
        ThumbnailItem it = (ThumbnailItem) argument;
        EmptyController event = (EmptyController) o;
        ThumbnailView.Companion companion = ThumbnailView.Companion;
        Intrinsics.checkNotNullParameter(thumbnailView, "this$0");
        Intrinsics.checkNotNullParameter(it, "$it");
        // On each event, the thumbnail is rebound to the item captured at construction time.
        thumbnailView.update(it);
        break;
      }
      case 22: {
        ItemController vm = (ItemController) target;
        MyLibraryItem newspaper = (MyLibraryItem) argument;
        Set selectedItems = (Set) o;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        Intrinsics.checkNotNullExpressionValue(selectedItems, "selectedItems");
        Object found = null;
        // The item counts as selected when some element of the set has the same cid and the same
        // issue date. The loop stops at the first match, and the selection state is republished
        // whether or not a match is found.
        for (Object next : selectedItems) {
          Newspaper item = (Newspaper) next;
          if (Intrinsics.areEqual(item.getCid(), newspaper.getCid()) &&
              Intrinsics.areEqual(item.getIssueInfo().getDate(), newspaper.getIssueDate())) {
            found = next;
            break;
          }
        }
        vm.isSelected = found != null;
        vm.selectionState.publish(vm.buildSelectionState());
        break;
      }
      default: {
        PagesPresenter presenter = (PagesPresenter) target;
        String cid = (String) argument;
        JsonElement response = (JsonElement) o;
        Objects.requireNonNull(presenter);
        JsonObject jsonObject = response.getAsJsonObject();
        // The "Pages" count from the response decides how many thumbnail URLs are built.
        int pages = jsonObject.get("Pages").getAsInt();
        String baseUrl = null;
        Service service = AppContext.getInstance().getServiceManager().getCurrentService();
        if (service != null) {
          // blockingGet waits on the calling thread until the thumbnail base URL arrives. With no
          // current service, baseUrl stays null and nothing is posted.
          baseUrl = ImageUrls.fetchThumbnailUrls(service).blockingGet();
        }
        if (!TextUtils.isEmpty(baseUrl)) {
          ArrayList<String> imageUrls = new ArrayList<>();
          // Pages are numbered from 1 up to pages inclusive, so a count of 0 gives an empty list
          // that is still posted.
          for (int i = 1; i <= pages; ++i) {
            // cid must have at least 12 characters. Its first four characters and its characters
            // at positions 4 to 11 go into the params, together with the layout version from the
            // response and a width of 140 dp converted to pixels.
            String format = presenter.urlBuilder.build(baseUrl, new PageImageUrls.Params(cid.substring(0, 4), i, null, cid.substring(4, 12), jsonObject.get("Layout").getAsJsonObject().get("LayoutVersion").getAsInt(), null, NumberUtils.toInteger(Dimens.dpToPx(140)), null, null));
            imageUrls.add(format);
          }
          PagesDisplay pagesThumbnailView = presenter.pagesView;
          boolean rightToLeft = response.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean();
          // The content carries the URLs and the right-to-left flag from the response. It is
          // handed over through post so the view applies it on its UI thread.
          PagesDisplay.Content params = new PagesDisplay.Content(imageUrls, rightToLeft);
          ((PagesView) pagesThumbnailView).post(new DispatchRunnable((PagesView) pagesThumbnailView, params));
        }
        break;
      }
    }
  }

  @Override
  public void accept(Object result, Object failure) {
    switch (tag) {
      case 7: {
        PublicationsViewModel vm = (PublicationsViewModel) target;
        HostActivity activity2 = (HostActivity) argument;
        Document document = (Document) result;
        Throwable error = (Throwable) failure;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(activity2, "$activity");
        // Only a non-null document is opened. When an error arrives instead, nothing is opened and
        // the error is not reported here.
        if (document != null) {
          ArticleLoader.open(activity2, document);
        }
        break;
      }
      default: {
        PaymentConfirmationFragment fragment = (PaymentConfirmationFragment) target;
        BundleProduct bp = (BundleProduct) argument;
        GetIssuesResponse response = (GetIssuesResponse) result;
        Throwable error = (Throwable) failure;
        Objects.requireNonNull(fragment);
        if (response != null) {
          List<BundleProduct> products = response.bundles;
          if (products != null) {
            // Finds the bundle in the fresh response whose id matches the captured product,
            // replaces the fragment's copy with it and redraws, stopping at the first match. A
            // null response or a null bundle list leaves the view unchanged.
            for (BundleProduct product : products) {
              if (product.id == bp.id) {
                fragment.bundleProduct = product;
                fragment.updateView(fragment.container, false);
                break;
              }
            }
          }
        }
        break;
      }
    }
  }

  @Override
  public void onDialogResult(String str) {
    DialogController dialog = (DialogController) target;
    InputRequest.Callback cb = (InputRequest.Callback) argument;
    // The text is delivered only while AppState reports the app as active. Otherwise the dialog
    // stays open and the callback is not called.
    if (AppState.isActive()) {
      android.app.Dialog alertDialog = dialog.dialog;
      if (alertDialog != null) {
        alertDialog.dismiss();
      }
      // The dialog is dismissed before the callback runs, so the callback never sees the dialog
      // still open.
      cb.onResult(str);
    }
  }

  @Override
  public void subscribe(ObservableEmitter emitter) throws InterruptedException {
    switch (tag) {
      case 8: {
        PublicationsViewModel vm = (PublicationsViewModel) target;
        Service service = (Service) argument;
        Intrinsics.checkNotNullParameter(vm, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        // The issue cache is cleared and the loader reset before the catalog is checked, so the
        // next load starts from an empty state.
        vm.issueCache.entries.clear();
        vm.loader.reset();
        // When the catalog needs a refresh, the subscribing thread sleeps for 10 seconds and any
        // interruption is swallowed. Completion is signalled in both cases without emitting any
        // item.
        if (CatalogCache.obtainCatalog(service, true).needsRefresh) {
          try {
            Thread.sleep(10000L);
          } catch (Exception ignored) {
            // Ignored
          }
        }
        emitter.onComplete();
        break;
      }
      default: {
        PublicationsFeed feed = (PublicationsFeed) target;
        List flowBlocks = (List) argument;
        Intrinsics.checkNotNullParameter(feed, "this$0");
        Intrinsics.checkNotNullParameter(flowBlocks, "$flowBlocks");
        // The emitter is passed on to loadFeedWithRetry, and this branch signals nothing to it
        // directly.
        feed.loadFeedWithRetry(flowBlocks, emitter);
        break;
      }
    }
  }

  @Override
  public void onItemClick(View view, ItemAdapter itemAdapter, int i) {
    ThemedListPopupWindow popupWindow = (ThemedListPopupWindow) target;
    CatalogFragment catalogFragment = (CatalogFragment) argument;
    Intrinsics.checkNotNullParameter(catalogFragment, "this$0");
    // The popup is dismissed before the theme changes. The picked row position i is used directly
    // as the theme index.
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
    CatalogPresenter catalogPresenter = catalogFragment.viewModel;
    if (catalogPresenter != null) {
      ThemesController themesController = catalogPresenter.themesController;
      if (themesController != null) {
        themesController.selectTheme(i);
      }
    } else {
      // A null viewModel is reported as an uninitialized lateinit property. The call always
      // throws, so the throw null after it is not reached.
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  @Override
  public void onRefresh() {
    HomeFeedView feedView = (HomeFeedView) target;
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) argument;
    Objects.requireNonNull(feedView);
    // The refresh spinner is shown before the load starts. The returned task is kept in loadTask,
    // and RefreshCallback receives both the feed view and the layout.
    swipeRefreshLayout.setRefreshing(true);
    feedView.loadTask = feedView.loadFeed(new FeedRequest(null), feedView.buildSections(feedView.sections), feedView.feedKey,
        feedView.filter, feedView.category, Boolean.TRUE, new RefreshCallback(feedView, swipeRefreshLayout));
  }

  public MultiCallback(CalendarPopup popup, CalendarModel model) {
    tag = 1;
    target = popup;
    argument = model;
  }

  public MultiCallback(Service service, ArticlesViewModel vm) {
    tag = 13;
    target = service;
    argument = vm;
  }

  public MultiCallback(CatalogItem newspaper, TextView textView) {
    tag = 19;
    target = newspaper;
    argument = textView;
  }

  public MultiCallback(ArticleDetailsView view, ArticleActions.Request request) {
    tag = 12;
    target = view;
    argument = request;
  }

  public MultiCallback(AddCommentView view, Uri imageUri) {
    tag = 14;
    target = view;
    argument = imageUri;
  }

  public MultiCallback(BaseCommentsThreadView view, Comment reply) {
    tag = 15;
    target = view;
    argument = reply;
  }

  public MultiCallback(CommentsThreadView view, Comment comment) {
    tag = 16;
    target = view;
    argument = comment;
  }

  // onRefresh does not read tag, so this value selects no branch.
  public MultiCallback(HomeFeedView view, SwipeRefreshLayout swipeRefreshLayout) {
    tag = 18;
    target = view;
    argument = swipeRefreshLayout;
  }

  public MultiCallback(ThumbnailView view, ThumbnailItem it) {
    tag = 21;
    target = view;
    argument = it;
  }

  public MultiCallback(FeaturedContentViewModel vm, Function1 loadCompletion) {
    tag = 2;
    target = vm;
    argument = loadCompletion;
  }

  // This overload and the next differ only in their second parameter: a Function1 selects the
  // success body (tag 3), and a Resource.Loading selects the error body (tag 4).
  public MultiCallback(app.content.SearchViewModel vm, Function1 completion) {
    tag = 3;
    target = vm;
    argument = completion;
  }

  public MultiCallback(app.content.SearchViewModel vm, Resource.Loading startLoadingValue) {
    tag = 4;
    target = vm;
    argument = startLoadingValue;
  }

  public MultiCallback(ItemController vm, MyLibraryItem newspaper) {
    tag = 22;
    target = vm;
    argument = newspaper;
  }

  // onItemClick does not check tag, so the 11 set here serves only as a label.
  public MultiCallback(ThemedListPopupWindow popupWindow, CatalogFragment catalogFragment) {
    tag = 11;
    target = popupWindow;
    argument = catalogFragment;
  }

  // Tag 23 has no case of its own in subscribe and reaches its default branch.
  public MultiCallback(PublicationsFeed feed, List flowBlocks) {
    tag = 23;
    target = feed;
    argument = flowBlocks;
  }

  public MultiCallback(SearchViewModel vm, String query) {
    tag = 9;
    target = vm;
    argument = query;
  }

  // A CatalogItem second parameter selects the favorite failure body (tag 6), while the String
  // overload below selects the login reload (tag 5).
  public MultiCallback(PublicationDetailsViewModel vm, CatalogItem newspaper) {
    tag = 6;
    target = vm;
    argument = newspaper;
  }

  public MultiCallback(PublicationDetailsViewModel vm, String cid) {
    tag = 5;
    target = vm;
    argument = cid;
  }

  public MultiCallback(ArticleSearchViewModel vm, InterestRepository interestRepository) {
    tag = 10;
    target = vm;
    argument = interestRepository;
  }

  // Used through subscribe (tag 8). The HostActivity overload below is used through the
  // two-argument accept instead (tag 7).
  public MultiCallback(PublicationsViewModel vm, Service service) {
    tag = 8;
    target = vm;
    argument = service;
  }

  public MultiCallback(PublicationsViewModel vm, HostActivity activity) {
    tag = 7;
    target = vm;
    argument = activity;
  }

  // onDialogResult does not check tag, so the 17 set here serves only as a label.
  public MultiCallback(DialogController dialog, InputRequest.Callback cb) {
    tag = 17;
    target = dialog;
    argument = cb;
  }

  public MultiCallback(SubscriptionOrderFragment fragment, OrderViewModel vm) {
    tag = 0;
    target = fragment;
    argument = vm;
  }

  // Tag 24 reaches the default branch of accept(Object), which builds page thumbnail URLs.
  public MultiCallback(PagesPresenter presenter, String cid) {
    tag = 24;
    target = presenter;
    argument = cid;
  }

  // Tag 25 reaches the default branch of the two-argument accept, which refreshes the bundle
  // product.
  public MultiCallback(PaymentConfirmationFragment fragment, BundleProduct bp) {
    tag = 25;
    target = fragment;
    argument = bp;
  }

  public MultiCallback(ArticleLayoutPresenter presenter, Article article) {
    tag = 20;
    target = presenter;
    argument = article;
  }
}
