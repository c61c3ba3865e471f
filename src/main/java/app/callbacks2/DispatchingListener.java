/*
 * Routes callbacks from RxJava, Google Play services tasks, preferences, menus, over-scroll views
 * and dialogs to one of many unrelated targets through a single class. Each constructor stores the
 * target and a numeric kind, and neither changes afterwards. The single-argument accept and test
 * switch on that kind to cast the target and the incoming event to the matching types. The other
 * callback methods ignore the kind and cast the target directly, so each fits only the target type
 * its constructor accepted. Any throwable raised in accept, checked ones included, escapes
 * unchanged through rethrow.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.preference.Preference;

import com.google.gson.JsonElement;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryListItemView;
import com.evsanor.dravino.android.view.NavigationBarButtonProfile;
import com.evsanor.dravino.android.view.ParallaxOverScrollView;

import java.io.FileOutputStream;
import java.util.Objects;

import app.article.view.FlowPresenter;
import app.article.view.PaymentConfirmationFragment;
import app.article.view.ServiceCallback;
import app.article.view.ServiceFlowPresenter;
import app.callbacks.ProfileHeaderCache;
import app.feed2.FeedAdapter;
import app.injection.AppContext;
import app.radio.IssueArticlesPresenter;
import app.radio.model.RadioState;
import app.social.CatalogDetailPresenter;
import app.articles.Article;
import profile.AvatarHolder;
import repository.CatalogRepository;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import common.LoadResult;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.ResultWrapper;
import dialogs.DialogListener;
import download.DownloadController;
import library.ItemController;
import app.events.CatalogEvent;
import events.IssueEvent;
import events.ServiceAddedEvent;
import events.ServiceEventData;
import events.UpdateEvent;
import app.radio.model.ArticleEntry;
import app.radio.model.IssueFilter;
import issues.IssueLoadResult;
import app.radio.model.IssueModel;
import app.radio.model.ArticlesState;
import menu.ItemAdapter;
import library.LibraryPresenter;
import com.evsanor.dravino.android.core.utils.Logger;
import overscroll.OverScrollListener;
import overscroll.OverScrollSource;
import popups.ArticleSelector;
import catalog.CatalogPresenter;
import purchase.ActivityLauncher;
import offers.PurchaseOffer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.BiConsumer;
import search.SearchPresenter;
import search.SearchResults;
import services.ServiceHolder;
import standalone.StandaloneItem;
import com.google.android.gms.tasks.OnCompleteListener;
import dialogs.DialogListeners;
import theme.ThemeListener;
import titles.ServiceTitleLoader;
import undated.UndatedItem;

public final class DispatchingListener
        implements
        Consumer,
        OnCompleteListener,
        ItemAdapter.ItemPickListener,
        Predicate,
        Preference.OnPreferenceClickListener,
        OverScrollListener,
        BiConsumer,
        DialogListener {

    /**
     * Branch selector for accept and test, fixed by whichever constructor built this instance;
     * each constructor uses its own value.
     */
    public final int kind;
    /**
     * Object the callback acts on; its runtime type always matches the constructor that set the
     * kind, which is what makes the casts in each branch hold.
     */
    public final Object target;


    /**
     * Single-event callback; the branch taken depends only on kind, and the event's expected type
     * differs per branch (a throwable, a model, a flag, a query string and so on).
     */
    @Override
    public void accept(Object event) {
        // Catching Throwable covers the IOException from the file write in the profile-header
        // branch, which Consumer's signature would otherwise force to be declared or wrapped.
        try {
            switch (kind) {
                case 0: {
                    HomeViewHolder homeViewHolder = (HomeViewHolder) target;
                    ServiceAddedEvent serviceAddedEvent = (ServiceAddedEvent) event;
                    Service service = serviceAddedEvent.service;
                    // Only a non-null, active service is added to the home view; inactive services
                    // are dropped silently.
                    if (service != null && service.active) {
                        homeViewHolder.addService(service);
                    }
                }
                break;
                case 1: {
                    ArticleSearchViewModel viewModel = (ArticleSearchViewModel) target;
                    Throwable throwable = (Throwable) event;
                    throwable.printStackTrace();
                    // A failed article search is logged and then published as an error resource
                    // carrying the localized server-contact message, so observers of state see the
                    // failure.
                    viewModel.state.setValue(new Resource.Error<>(viewModel.resources.getString(R.string.error_contacting_server), true, null, false, 12));
                }
                break;
                case 3: {
                    IssueArticlesPresenter presenter = (IssueArticlesPresenter) target;
                    IssueModel issue = (IssueModel) event;
                    issue.sections = issue.sections;
                    Newspaper newspaper = presenter.library;
                    if (newspaper != null) {
                        newspaper.getDisplayName();
                    }
                    // The catalog lookup uses an empty cid when there is no library newspaper or
                    // it has no cid.
                    CatalogRepository catalogRepository = AppContext.get().getCatalogRepository();
                    String cid = "";
                    Newspaper cidSource = presenter.library;
                    if (cidSource != null) {
                        String newspaperCid = cidSource.getCid();
                        if (newspaperCid != null) {
                            cid = newspaperCid;
                        }
                    }
                    CatalogItem catalogItem = catalogRepository.find(null, cid);
                    String displayName = catalogItem == null ? null : catalogItem.displayName;
                    // Display name comes from the catalog entry first and falls back to the
                    // library newspaper's own name; with neither, it stays null.
                    if (displayName == null) {
                        Newspaper fallback = presenter.library;
                        displayName = fallback == null ? null : fallback.getDisplayName();
                    }
                    issue.displayName = displayName;
                    // The issue is stored and marked initialized before selection, because the
                    // loops below read presenter.issue rather than the local variable.
                    presenter.issue = issue;
                    presenter.initialized.set(true);
                    IssueFilter filter = presenter.source;
                    if (filter != null) {
                        // A non-empty article id takes priority; a null or empty id (TextUtils
                        // treats both as empty) falls through to page-based selection.
                        if (!TextUtils.isEmpty(filter.articleId)) {
                            IssueFilter currentFilter = presenter.source;
                            String articleId = currentFilter == null ? null : currentFilter.articleId;
                            if (articleId != null) {
                                // Select the first article whose identifiers match the requested one
                                int sectionCount = presenter.issue.lastSectionIndex() + 1;
                                sections:
                                for (int section = 0; section < sectionCount; section++) {
                                    int articleCount = presenter.issue.lastArticleIndex(section) + 1;
                                    for (int article = 0; article < articleCount; article++) {
                                        ArticleEntry entry = presenter.issue.getArticle(section, article);
                                        // The id is compared case-insensitively against four
                                        // identifiers; equalsIgnoreCase returns false for null, so
                                        // null entries or fields never match. If nothing matches,
                                        // the issue's section and article indexes keep their prior
                                        // values.
                                        if (articleId.equalsIgnoreCase(entry == null ? null : entry.url)
                                                || articleId.equalsIgnoreCase(entry == null ? null : entry.slug)
                                                || articleId.equalsIgnoreCase(entry == null ? null : entry.guid)
                                                || articleId.equalsIgnoreCase(entry == null ? null : entry.id)) {
                                            presenter.issue.sectionIndex = section;
                                            presenter.issue.articleIndex = article;
                                            break sections;
                                        }
                                    }
                                }
                            }
                        } else {
                            int pageNumber = presenter.source.pageNumber;
                            // A page number of zero or below means no page was requested, so the
                            // selection is left alone.
                            if (pageNumber > 0) {
                                // Select the first article placed on the requested page
                                int sectionCount = presenter.issue.lastSectionIndex() + 1;
                                sections:
                                for (int section = 0; section < sectionCount; section++) {
                                    int articleCount = presenter.issue.lastArticleIndex(section) + 1;
                                    for (int article = 0; article < articleCount; article++) {
                                        ArticleEntry entry = presenter.issue.getArticle(section, article);
                                        // Search runs section by section, so the earliest section
                                        // wins: with pages 1 and 2 in section 0 and page 3 in
                                        // section 1, requesting page 3 selects section 1, article
                                        // 0.
                                        if (entry != null && entry.pageNumber == pageNumber) {
                                            presenter.issue.sectionIndex = section;
                                            presenter.issue.articleIndex = article;
                                            break sections;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Newspaper current = presenter.library;
                    // Without a library newspaper the title comes from the catalog entry for the
                    // presenter's cid, and may be null if none exists.
                    if (current == null) {
                        CatalogItem item = AppContext.get().getCatalogRepository().get(presenter.cid);
                        String title = null;
                        if (item != null) {
                            title = item.title;
                        }
                        presenter.formatTitle(issue, title, presenter.date);
                    } else {
                        presenter.formatTitle(issue, current.getTitle(), presenter.date);
                    }
                    // A fresh ArticlesState is pushed last, after the issue, selection and title
                    // are all in place.
                    presenter.view.setState(new ArticlesState());
                }
                break;
                case 4: {
                    CatalogPresenter catalogPresenter = (CatalogPresenter) target;
                    IssueLoadResult result = (IssueLoadResult) event;
                    // The issue result is published first, then the radio data is refreshed from
                    // the current radio state, or null when no state has been set.
                    catalogPresenter.issueData.setValue(result);
                    androidx.lifecycle.MutableLiveData radioData = catalogPresenter.radioData;
                    RadioState radioState = catalogPresenter.radioState.getValue();
                    radioData.setValue(radioState != null ? radioState.current() : null);
                }
                break;
                case 5: {
                    androidx.lifecycle.MutableLiveData p_2 = ((androidx.lifecycle.MutableLiveData) target);
                    // postValue hands the update to the main thread, so this branch may run on any
                    // thread.
                    p_2.postValue((UpdateEvent) event);
                }
                break;
                case 6: {
                    ProfileHeaderCache profileHeaderCache = (ProfileHeaderCache) target;
                    JsonElement element = (JsonElement) event;
                    // Mode 0 is Context.MODE_PRIVATE: the file is app-private and each write
                    // replaces the previous contents with the element's JSON text;
                    // try-with-resources closes the stream even if write fails.
                    try (FileOutputStream stream = AppContext.get().context.openFileOutput("profile_header_cache", 0)) {
                        stream.write(element.toString().getBytes());
                    }
                }
                break;
                case 7: {
                    SearchPresenter searchPresenter = (SearchPresenter) target;
                    String query = (String) event;
                    // Queries of two or more characters enter search mode; shorter ones, including
                    // empty, leave it and reset the stored query to "". For example "a" returns to
                    // browsing while "ab" searches.
                    if (query.length() >= 2) {
                        searchPresenter.searching = true;
                        searchPresenter.query = query;
                        SearchResults results = searchPresenter.results;
                        results.searchMode = true;
                        // Items are cleared in both modes before reload so results from the
                        // previous mode or query never mix with the new ones.
                        results.items.clear();
                        searchPresenter.reload();
                    } else {
                        searchPresenter.searching = false;
                        searchPresenter.query = "";
                        SearchResults results = searchPresenter.results;
                        results.searchMode = false;
                        results.items.clear();
                        searchPresenter.reload();
                    }
                }
                break;
                case 9: {
                    ProfileView profileView = (ProfileView) target;
                    Throwable throwable = (Throwable) event;
                    // Loading is turned off before logging so the profile view does not stay in
                    // its loading state after a failure.
                    profileView.setLoading(false);
                    throwable.printStackTrace();
                }
                break;
                case 10: {
                    CatalogDetailPresenter catalogDetailPresenter = (CatalogDetailPresenter) target;
                    LoadResult loadResult = (LoadResult) event;
                    CatalogItem item = (CatalogItem) loadResult.data;
                    // A load with no item changes nothing; otherwise the status is copied to both
                    // the presenter and its catalog item before refresh redraws.
                    if (item != null) {
                        catalogDetailPresenter.status = catalogDetailPresenter.catalogItem.status = item.status;
                        catalogDetailPresenter.refresh();
                    }
                }
                break;
                case 12: {
                    FeedAdapter feedAdapter = ((FeedAdapter) target);
                    Throwable throwable = (Throwable) event;
                    throwable.printStackTrace();
                    // The literal 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AppContext.get().context, AppContext.get().context.getString(R.string.error_network_error), 0).show();
                    feedAdapter.loading = true;
                    feedAdapter.resetItems();
                    feedAdapter.loading = false;
                    feedAdapter.notifyItemsChanged();
                    feedAdapter.loading = false;
                    // The start callback is one-shot: it is cleared before it runs, so it fires at
                    // most once even if running it triggers another error. The end callback is
                    // kept and runs on every error.
                    Runnable pendingAction = feedAdapter.startCallback;
                    if (pendingAction != null) {
                        feedAdapter.startCallback = null;
                        pendingAction.run();
                    }
                    Runnable errorCallback = feedAdapter.endCallback;
                    if (errorCallback != null) {
                        errorCallback.run();
                    }
                }
                break;
                case 13: {
                    PopupWindow popup = (ArticleSelector) target;
                    Newspaper newspaper = (Newspaper) event;
                    // The masthead image is preferred when its file exists on disk; otherwise the
                    // newspaper title is shown as text. Visibility 0 is VISIBLE and 8 is GONE, so
                    // exactly one of the two views shows.
                    if (newspaper.getMastheadFile().exists()) {
                        ImageView logo = (ImageView) popup.getContentView().findViewById(R.id.mast_head_logo);
                        logo.setImageBitmap(BitmapFactory.decodeFile(newspaper.getMastheadFile().getAbsolutePath()));
                        logo.setVisibility(0);
                        ((TextView) popup.getContentView().findViewById(R.id.mast_head_text)).setVisibility(8);
                    } else {
                        TextView text = (TextView) popup.getContentView().findViewById(R.id.mast_head_text);
                        text.setText(newspaper.getTitle());
                        text.setVisibility(0);
                        ((ImageView) popup.getContentView().findViewById(R.id.mast_head_logo)).setVisibility(8);
                    }
                }
                break;
                case 14: {
                    ProgressDialog progressDialog = (ProgressDialog) target;
                    Throwable throwable = (Throwable) event;
                    Logger.error("DEBUG", throwable);
                    // The dialog is dismissed after logging so it does not stay on screen when the
                    // operation fails.
                    progressDialog.dismiss();
                }
                break;
                case 16: {
                    ActivityLauncher.ActivityLauncherHolder holder = (ActivityLauncher.ActivityLauncherHolder) target;
                    ResultWrapper wrapper = (ResultWrapper) event;
                    // An empty result wrapper starts nothing; a present value is launched as an
                    // Intent from the holder's context.
                    if (wrapper.value != null) {
                        holder.this$0.getContext().startActivity((Intent) wrapper.value);
                    }
                }
                break;
                case 17: {
                    LibraryPresenter libraryPresenter = (LibraryPresenter) target;
                    ResultWrapper wrapper = (ResultWrapper) event;
                    // Any non-null wrapper triggers a full rebuild of the library items; the
                    // wrapper's contents are not inspected.
                    if (wrapper != null) {
                        libraryPresenter.itemsData.setValue(libraryPresenter.buildItems());
                    }
                }
                break;
                case 18: {
                    DownloadProgressView progressView = (DownloadProgressView) target;
                    DownloadController.DownloadState state = (DownloadController.DownloadState) event;
                    DownloadController controller = progressView.controller;
                    // Without a controller the view is left untouched.
                    if (controller != null) {
                        NewspaperDownloadProgress.State status = state.status;
                        boolean downloadRequired = state.downloadRequired;
                        NewspaperDownloadProgress.State downloadingState = NewspaperDownloadProgress.State.Downloading;
                        boolean downloading = status == downloadingState;
                        // The progress bar shows only while the state is Downloading, and the icon
                        // switches between the two static sizes at the same time; its width is
                        // that size minus the inset.
                        progressView.progressBar.setVisibility(downloading ? 0 : 8);
                        int size;
                        if (downloading) {
                            size = DownloadProgressView.downloadingIconSize;
                        } else {
                            size = DownloadProgressView.iconSize;
                        }
                        ViewGroup.LayoutParams layoutParams = progressView.icon.getLayoutParams();
                        layoutParams.width = size - DownloadProgressView.iconWidthInset;
                        layoutParams.height = size;
                        progressView.icon.setLayoutParams(layoutParams);
                        MyLibraryItem item = controller.item;
                        // Icon choice is by priority: a locked newspaper, then a required
                        // download, then the Cloud, Ready and Downloading states, with the
                        // download icon as the fallback. Progress is only updated in the
                        // Downloading case.
                        if (item instanceof Newspaper && ((Newspaper) item).isLocked) {
                            progressView.icon.setImageResource(R.drawable.ic_lock_filled_24dp);
                        } else if (downloadRequired) {
                            progressView.icon.setImageResource(R.drawable.ic_download);
                        } else if (status == NewspaperDownloadProgress.State.Cloud) {
                            progressView.icon.setImageResource(R.drawable.ic_download_cloud);
                        } else if (status == NewspaperDownloadProgress.State.Ready) {
                            progressView.icon.setImageResource(R.drawable.ic_check_filled);
                        } else if (status == downloadingState) {
                            progressView.icon.setImageResource(R.drawable.ic_stop_white_24dp);
                            progressView.progressBar.setProgress(controller.progress);
                        } else {
                            progressView.icon.setImageResource(R.drawable.ic_download);
                        }
                        // A Ready item that is neither locked nor in need of download is tinted
                        // green; break leaves the switch so the default tint below is skipped. All
                        // other cases get the view's configured icon color.
                        if (status == NewspaperDownloadProgress.State.Ready) {
                            MyLibraryItem readyItem = controller.item;
                            if (!(readyItem instanceof Newspaper && ((Newspaper) readyItem).isLocked) && !downloadRequired) {
                                progressView.icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(progressView.getContext(),
                                        R.color.dravino_main_green), PorterDuff.Mode.SRC_IN));
                                break;
                            }
                        }
                        progressView.icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(progressView.getContext(), progressView.iconColor),
                                PorterDuff.Mode.SRC_IN));
                    }
                }
                break;
                case 19: {
                    MyLibraryListItemView itemView = (MyLibraryListItemView) target;
                    Boolean isSelected = (Boolean) event;
                    ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                    View thumbnailFrame = itemView.findViewById(R.id.thumbnail_frame);
                    // -1 is opaque white, so blendARGB with 0.6 moves the base color 60% toward
                    // white before it multiplies the thumbnail. Framed items use grey and also get
                    // the selected frame background; unframed ones use green with no background.
                    if (itemView.framed) {
                        // The Boolean event is unboxed here.
                        if (isSelected) {
                            Context context = itemView.getContext();
                            thumbnailFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.downloaded_publication_bg_selected));
                            thumbnail.setColorFilter(ColorUtils.blendARGB(ContextCompat.getColor(itemView.getContext(), R.color.grey_3), -1, 0.6F),
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            thumbnailFrame.setBackground(null);
                            thumbnail.clearColorFilter();
                        }
                    } else {
                        if (isSelected) {
                            thumbnail.setColorFilter(ColorUtils.blendARGB(ContextCompat.getColor(itemView.getContext(), R.color.dravino_main_green),
                                    -1, 0.6F), PorterDuff.Mode.MULTIPLY);
                        } else {
                            thumbnail.clearColorFilter();
                        }
                    }
                }
                break;
                case 21: {
                    ItemController itemController = (ItemController) target;
                    Boolean active = (Boolean) event;
                    // The new active flag is stored first; only on deactivation is the pending
                    // flag cleared and the current state published, while activation does nothing
                    // more.
                    if (!(itemController.active = active)) {
                        itemController.pending = false;
                        itemController.states.publish(itemController.currentState());
                    }
                }
                break;
                case 22: {
                    NavigationBarButtonProfile button = (NavigationBarButtonProfile) target;
                    Service service = (Service) event;
                    button.setService(service);
                }
                break;
                case 24: {
                    AvatarHolder avatarHolder = ((AvatarHolder) target);
                    Throwable throwable = (Throwable) event;
                    Context context = avatarHolder.context;
                    int resId = R.string.error_network_error;
                    // The throwable is not shown; the user only sees the generic network-error
                    // toast.
                    Toast.makeText(context, resId, 0).show();
                }
                break;
                case 25: {
                    FlowPresenter flowPresenter = (FlowPresenter) target;
                    Throwable throwable = (Throwable) event;
                    // The throwable's own message is shown as the toast text.
                    Toast.makeText(flowPresenter.getActivity(), throwable.getMessage(), 0).show();
                }
                break;
                default: {
                    // Reached by kind 27, the ServiceFlowPresenter constructor.
                    ServiceFlowPresenter serviceFlowPresenter = (ServiceFlowPresenter) target;
                    PurchaseOffer offer = (PurchaseOffer) event;
                    // A null offer is ignored.
                    if (offer != null) {
                        Service service = AppContext.get().getServiceManager().getCurrentService();
                        String id = offer.getId();
                        Activity activity = serviceFlowPresenter.getActivity();
                        // requireNonNull makes a missing current service fail with
                        // NullPointerException here, before the purchase starts, instead of inside
                        // it.
                        Objects.requireNonNull(service);
                        // The purchase flag passed is whether the service is not anonymous, and
                        // the ServiceCallback receives the service, presenter and offer id to
                        // handle the outcome.
                        offer.purchase(activity, service, !service.isAnonymous(), null, new ServiceCallback(service, serviceFlowPresenter, id));
                    }
                }
                break;
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only tells the compiler this branch ends
            // here.
            throw rethrow(throwable);
        }
    }
    

    /**
     * Serves the ServiceTitleLoader target; a failed task or a null or empty result leaves the
     * current title unchanged.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        ServiceTitleLoader curTitleLoader = (ServiceTitleLoader) target;
        if (task.isSuccessful()) {
            CharSequence title = (CharSequence) task.getResult();
            if (title != null && title.length() != 0) {
                // The result is cast to String, so a non-String CharSequence result would throw.
                curTitleLoader.setTitle((String) task.getResult());
            }
        }
    }


    /**
     * Serves the Activity target by showing a single-choice theme dialog with the current theme
     * pre-checked; ThemeListener receives the activity and preference to handle the pick.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = (Activity) target;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity,
                R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(R.string.theme);
        CharSequence[] themeNames = AppContext.get().getThemeManager().getThemeNames();
        int selectedTheme = AppContext.get().getThemeManager().currentThemeIndex;
        ThemeListener themeListener = new ThemeListener(activity, preference);
        builder.setSingleChoiceItems(themeNames, selectedTheme, themeListener);
        builder.setNegativeButton(R.string.btn_cancel, DialogListeners.DISMISS);
        builder.show();
        // Returning true marks the click as handled so no default preference action runs.
        return true;
    }


    /**
     * Serves the FlowBlockListView target; which item or position was picked is ignored, and any
     * pick reloads the content and closes the menu popup.
     */
    @Override
    public void onItemClick(View v, ItemAdapter adapter, int position) {
        FlowBlockListView flowBlockListView = (FlowBlockListView) target;
        flowBlockListView.reloadContent();
        flowBlockListView.menuPopup.dismiss();
    }


    /**
     * Event filter whose match rule depends on kind; returns true when the event concerns this
     * target.
     */
    @Override
    public boolean test(Object event) {
        boolean result = false;
        switch (kind) {
            case 11: {
                Article article = (Article) target;
                CatalogEvent catalogEvent = (CatalogEvent) event;
                // Matches by reference identity only, so an equal but distinct Article instance
                // does not pass.
                return catalogEvent.article == article ? true : result;
            }
            case 20: {
                DownloadController controller = (DownloadController) target;
                IssueEvent issueEvent = (IssueEvent) event;
                Newspaper newspaper = issueEvent.newspaper;
                // Dated issues must match on both cid and issue date; undated and standalone items
                // have a single entry per cid, so cid alone decides. Objects.equals treats two
                // nulls as equal.
                if (!(newspaper instanceof UndatedItem) && !(newspaper instanceof StandaloneItem)) {
                    if (Objects.equals(newspaper.getCid(), controller.item.getCid())
                            && Objects.equals(issueEvent.newspaper.getIssueDate(), controller.item.getIssueDate())) {
                        result = true;
                    }
                } else {
                    result = Objects.equals(newspaper.getCid(), controller.item.getCid());
                }
                return result;
            }
            default: {
                // Reached by kind 28, the ServiceHolder constructor; matches when the event's
                // service equals the held value.
                ServiceHolder serviceHolder = (ServiceHolder) target;
                ServiceEventData eventData = (ServiceEventData) event;
                return Objects.equals(eventData.service, serviceHolder.value);
            }
        }
    }


    /**
     * Serves the ParallaxOverScrollView target; only new states 4 and 5 are acted on, and every
     * other transition is ignored.
     */
    @Override
    public void onOverScrollStateChanged(OverScrollSource source, int oldState, int newState) {
        ParallaxOverScrollView parallaxOverScrollView = ((ParallaxOverScrollView) target);
        if (newState == 4) {
            ParallaxOverScrollView.OverScrollCallback callback = parallaxOverScrollView.overScrollCallback;
            if (callback != null) {
                ArticleDetailsView.ArticleNavigationListener navigationListener =
                        ((ArticleDetailsView.ParallaxCallback) callback).this$0.navigationListener;
                if (navigationListener != null) {
                    navigationListener.onOverScrollStart();
                }
            }
        } else if (newState == 5) {
            ParallaxOverScrollView.OverScrollCallback callback = parallaxOverScrollView.overScrollCallback;
            if (callback != null) {
                ((ArticleDetailsView.ParallaxCallback) callback).this$0.onOverScrollEnd();
            }
        }
    }
    

    /**
     * Serves the PaymentConfirmationFragment target as a result-or-error pair, with the response
     * first and the throwable second.
     */
    @Override
    public void accept(Object t, Object u) {
        PaymentConfirmationFragment paymentConfirmationFragment = ((PaymentConfirmationFragment) target);
        GetIssuesResponse response = (GetIssuesResponse) t;
        Throwable error = (Throwable) u;
        // A null response is ignored. Otherwise the reloaded issue (with its issues) replaces the
        // fragment's one and the payment details are shown again.
        if (response != null) {
            paymentConfirmationFragment.setGetIssuesResponse(response);
            paymentConfirmationFragment.updateView(paymentConfirmationFragment.container, false);
        }
    }


    /**
     * Served by the two-argument accept rather than by the kind switch.
     */
    public DispatchingListener(PaymentConfirmationFragment target) {
        kind = 26;
        this.target = target;
    }

    
    /**
     * Served by onComplete.
     */
    public DispatchingListener(ServiceTitleLoader target) {
        kind = 2;
        this.target = target;
    }

    
    public DispatchingListener(ProgressDialog target) {
        kind = 14;
        this.target = target;
    }
    

    public DispatchingListener(FlowPresenter target) {
        kind = 25;
        this.target = target;
    }
    
    
    public DispatchingListener(CatalogDetailPresenter target) {
        kind = 10;
        this.target = target;
    }
    

    /**
     * Served by onPreferenceClick.
     */
    public DispatchingListener(Activity target) {
        kind = 15;
        this.target = target;
    }

    
    public DispatchingListener(SearchPresenter target) {
        kind = 7;
        this.target = target;
    }
    

    public DispatchingListener(ActivityLauncher.ActivityLauncherHolder target) {
        kind = 16;
        this.target = target;
    }
    

    public DispatchingListener(DownloadController target) {
        kind = 20;
        this.target = target;
    }

    
    public DispatchingListener(DownloadProgressView target) {
        kind = 18;
        this.target = target;
    }
    
    
    public DispatchingListener(LibraryPresenter target) {
        kind = 17;
        this.target = target;
    }

    
    public DispatchingListener(ArticleSelector target) {
        kind = 13;
        this.target = target;
    }
    

    /**
     * Served by onItemClick.
     */
    public DispatchingListener(FlowBlockListView target) {
        kind = 8;
        this.target = target;
    }
    
    
    public DispatchingListener(IssueArticlesPresenter target) {
        kind = 3;
        this.target = target;
    }
    

    /**
     * Served by onOverScrollStateChanged.
     */
    public DispatchingListener(ParallaxOverScrollView target) {
        kind = 23;
        this.target = target;
    }

    
    public DispatchingListener(ArticleSearchViewModel target) {
        kind = 1;
        this.target = target;
    }
    
    
    public DispatchingListener(CatalogPresenter target) {
        kind = 4;
        this.target = target;
    }

    
    public DispatchingListener(ProfileHeaderCache target) {
        kind = 6;
        this.target = target;
    }
    

    public DispatchingListener(ItemController target) {
        kind = 21;
        this.target = target;
    }
    
    
    public DispatchingListener(androidx.lifecycle.MutableLiveData target) {
        kind = 5;
        this.target = target;
    }

    
    public DispatchingListener(HomeViewHolder target) {
        kind = 0;
        this.target = target;
    }
    
    
    /**
     * Served by test's default branch.
     */
    public DispatchingListener(ServiceHolder target) {
        kind = 28;
        this.target = target;
    }
    

    public DispatchingListener(FeedAdapter target) {
        kind = 12;
        this.target = target;
    }

    
    public DispatchingListener(MyLibraryListItemView target) {
        kind = 19;
        this.target = target;
    }
    
    
    /**
     * Served by accept's default branch.
     */
    public DispatchingListener(ServiceFlowPresenter target) {
        kind = 27;
        this.target = target;
    }
    
    
    public DispatchingListener(Article target) {
        kind = 11;
        this.target = target;
    }
    

    public DispatchingListener(com.twitter.sdk.android.tweetui.a_2 target) {
        kind = 29;
        this.target = target;
    }
    
    
    public DispatchingListener(NavigationBarButtonProfile target) {
        kind = 22;
        this.target = target;
    }
    

    public DispatchingListener(AvatarHolder target) {
        kind = 24;
        this.target = target;
    }
    

    public DispatchingListener(ProfileView target) {
        kind = 9;
        this.target = target;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site as an unchecked type, so the cast is not checked and the
        // original throwable is thrown unchanged; the RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
