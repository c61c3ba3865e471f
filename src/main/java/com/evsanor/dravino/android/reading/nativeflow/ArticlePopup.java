/*
 * Builds and shows a popup menu of actions for an article, a page or the reader in general, and
 * can instead host a comments thread for an article. showArticleMenu, showPageMenu and
 * showGeneralMenu each call showMenu with a different set of flags. showMenu keeps each entry only
 * if its MenuOptions switch and the matching flag allow it, then shows the entries as a list or as
 * a page-set view. Most item clicks dismiss the popup and call the BookmarkManager given to
 * setListener, so setListener must run before any entry is tapped. Actions that need an account
 * are stored in pendingRequests under LoginEvent.class before the login screen opens.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import listeners.CollectionsCallback;
import app.articledetails.DismissClickListener;
import listeners.DismissListener;
import listeners.PageSetContextListener;
import listeners.PopupEventHandler;
import listeners.SaveArticleCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyDialog;
import com.evsanor.dravino.android.view.CreatePageSetContextView;

import account.AccountUtils;
import app.callback.BoundCallback;
import app.home.ScrollFixPopupWindow;
import app.data.QueryHolder;
import app.injection.AppComponent;
import app.injection.AppContext;
import app.events.LoginEvent;
import app.events.EventBus;
import app.callbacks4.JsonMapper;
import app.callbacks4.EventPublisher;
import dialogs.ArticleMenuDialog;
import dialogs.BaseDialog;
import callbacks.ArticleMenuCallback;
import billing.BillingManager;
import billing.Features;
import app.ui.CallbackDispatcher;
import collectionsaver.CollectionSaver;
import comments.Comment;
import app.config.AppConfig;
import features.FeatureFlags;
import requests.RequestRegistry;
import share.ShareHelper;
import subscriptions.SubscriptionUtils;
import app.navigation.ActivityUtils;
import app.ui.Dimens;

import articlemenu.ArticleActivityResultHandler;
import articlemenu.BookmarkManager;
import articlemenu.MenuOptions;

import app.articles.Article;
import com.evsanor.dravino.android.core.Issue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import flow.FlowItem;
import flow.SmartFlowController;

import menu.ItemAdapter;
import menu.BookmarkItem;
import menu.ItemListAdapter;

import app.articles.ArticleAction;

import pending.SaveToCollectionRunnable;
import pending.ShareAfterLoginRunnable;

import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

/**
 * The fields are public so helper classes such as DeletePostListener can reach the service, themed
 * context, listener and disposables.
 */
public class ArticlePopup extends ScrollFixPopupWindow implements ArticleActivityResultHandler, BillingManager.Listener {

    /**
     * Used as the page number when showGeneralMenu has no page to pass.
     */
    public static final int DEFAULT_VALUE = 0;
    /** {@link #DEFAULT_VALUE} under the name the popup's item callbacks read (app.callback.BoundCallback kind 18). */
    public static final int DEFAULT_STATE = DEFAULT_VALUE;

    /**
     * The paywall: on while the app sells (AppConfig's purchase section) and the popup's account has no
     * access to paid content; then the menu's "listen" entry on an article whose issue is not in the
     * library offers the issue's purchase options (BoundCallback kind 18).
     */
    public final AppConfig.Section paywall = new AppConfig.Section() {
        @Override
        public boolean isEnabled() {
            // Config and subscription state are read again on each call, so the result follows
            // later changes to either.
            return AppContext.get().getConfig().purchase.isEnabled() && !SubscriptionUtils.isSubscribed(service);
        }
    };

    /**
     * Deferred actions are keyed by event class: performAction and showCollectionDialog put a
     * runnable under LoginEvent.class, and onActivityResult removes it when request 20004 returns
     * result 0.
     */
    public final RequestRegistry pendingRequests = new RequestRegistry(10);
    /**
     * Collection metadata handed to BaseDialog and CollectionSaver in showCollectionDialog;
     * updateItems takes a parameter of the same name and does not write this field.
     */
    public JsonElement jsonData;

    public Service service;
    public Issue issue;
    /**
     * Target of the menu's navigation calls; destroy() sets it to null, so it has to be set again
     * before any entry that calls it is tapped.
     */
    public BookmarkManager listener;
    /**
     * The radio of the articles the menu's article is listed with (the feed it was opened from: app.radio.RadioArticlesPresenter,
     * set by the menu's host); the menu's listen plays it (app.callback.BoundCallback kind 18). Null: nothing to listen to.
     */
    public app.radio.BaseArticlesPresenter reader;
    /**
     * Holds the collection loads, the vote-count request, the bookmark call and the post deletion
     * started from this popup.
     */
    public CompositeDisposable disposables;
    /**
     * The caller's context wrapped in Theme_Dravino; strings, dialogs and the activity lookup all
     * go through it.
     */
    public final ContextThemeWrapper themedContext;
    public SimpleDateFormat dateFormat;
    public BookmarkItem saveItem;
    /**
     * When set through setAnchor, showMenu places the popup at this view's screen position instead
     * of at the x and y it was given.
     */
    public View anchorView;

    public SmartFlowPresenter.FlowState flowState;
    /**
     * Collection entries rebuilt by updateItems; showCollectionDialog uses their ids as the
     * preselection when the controller has no selection. The list inside showMenu is a separate
     * local variable.
     */
    public List<FlowItem> items;
    public AppConfig appConfig;
    /**
     * Per-entry switches that showMenu tests before adding each entry, in addition to the flags
     * passed to it.
     */
    public MenuOptions mMenuOptions;

    /**
     * Besides flags, this object loads the article's collections and the collection list in
     * showMenu.
     */
    public FeatureFlags preferences;

    /**
     * The context is wrapped twice: one wrapper goes to the superclass and a second becomes
     * themedContext, which later lookups use.
     */
    public ArticlePopup(Context context, SmartFlowPresenter.FlowState state, Issue issue, Service service, MenuOptions menuOptions) {
        super(new ContextThemeWrapper(context, R.style.Theme_Dravino));
        AppComponent component = AppContext.get().component;
        preferences = component.featureFlagsProvider.get();
        appConfig = component.appConfigProvider.get();

        mMenuOptions = menuOptions == null ? new MenuOptions(service) : menuOptions;

        this.service = service;
        this.themedContext = new ContextThemeWrapper(context, R.style.Theme_Dravino);
        this.issue = issue;
        // The pattern comes from a string resource and the locale is the device default.
        dateFormat = new SimpleDateFormat(themedContext.getString(R.string.date_format_2), Locale.getDefault());
        flowState = state;
        disposables = new CompositeDisposable();

        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        setOnDismissListener(new DismissListener(this));

        // Login events reach PopupEventHandler, kind 0, on the main thread.
        EventBus.instance.observe(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new PopupEventHandler(this, 0));
    }

    @Override
    public void setListener(final BookmarkManager l) {
        listener = l;
    }

    @Override
    public void showArticleMenu(final Article article, final SmartFlowController controller,
                                int x, int y, String pid, final int pageNo) {
        // Settings are hidden, while listen, sharing and saving are passed as allowed; font size
        // needs an article and translate needs an article with an issue.
        showMenu(article, controller,
                true,
                false,
                true,
                x,
                y,
                pageNo,
                true, article != null,
                article != null && article.issue != null);
    }

    @Override
    public void showGeneralMenu(boolean allowFontSize, boolean allowTranslate) {
        // No article or controller, and no listen, settings or sharing. Only translate, font size,
        // edit and delete can be listed, or the page-set view when the options allow saving and
        // page sets are enabled.
        showMenu(null, null,
                false,
                false,
                false,
                0,
                0,
                DEFAULT_VALUE,
                false, allowFontSize, allowTranslate);
    }

    @Override
    public MenuOptions getMenuOptions() {
        return mMenuOptions;
    }

    @Override
    public void showPageMenu(int x, int y, final String pid, final int pageNo, boolean showSettings, boolean allowSharing, boolean allowSaving) {
        // With no article, only listen, share (when page sets are enabled), edit, delete and
        // settings can be listed; font size and translate are off.
        showMenu(null, null,
                true,
                showSettings, allowSharing,
                x,
                y,
                pageNo,
                allowSaving, false, false);
    }

    @Override
    public void onLoginRequired(String title) {
        // Always throws, so login prompts must not be routed to this class.
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    /**
     * Replaces the popup's content with a comments thread, sizes it, centres it over the
     * activity's content view, then starts loading with taskId and records a view of the article.
     */
    @Override
    public void showComments(final Article displayedArticle, String taskId) {
        CommentsThreadView view = new CommentsThreadView(new ContextThemeWrapper(themedContext, R.style.Theme_Dravino_Light_DarkActionBar), null);
        setContentView(view);
        view.setArticle(displayedArticle);
        view.setListener(new CommentsThreadView.CommentsListener() {
            @Override
            public void dismiss() {
                ArticlePopup.this.dismiss();
            }

            @Override
            public void onArticleClicked(Article displayedArticle) {
                // Opens the article clicked inside the thread by its id and position; listener
                // must be set.
                listener.openArticle(displayedArticle.getId(), displayedArticle.position);
            }

            @Override
            public void onReplyClicked(Comment comment) {
                ArticlePopup.this.dismiss();
                listener.replyToComment(comment);
            }

            @Override
            public void onProfileClicked(String nickname) {
                ArticlePopup.this.dismiss();
                listener.openQuery(QueryHolder.createProfileQuery(nickname));
            }

            @Override
            public void onLoginClicked() {
                AppContext.get().getNavigator().openLogin(themedContext);
            }
        });

        // Tablets get a width capped by getPopupWidth with wrapped height, while phones get the
        // full screen.
        if (Dimens.isTablet()) {
            setWidth(getPopupWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        showAtLocation((View) ActivityUtils.getActivity(themedContext).findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        // Loading starts only after the popup has been shown.
        view.load(service, displayedArticle, taskId);

        AppContext.get().articleTracker.track(ActivityUtils.getActivity(themedContext), displayedArticle);
    }

    @Override
    public void accept(Object o) throws Exception {
        List list = (List) o;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    /**
     * Set sized to the input; duplicate ids collapse into one element, and a null id is kept as a
     * null element.
     */
    public final Set<String> extractIds(Collection<FlowItem> flowItems) {
        HashSet<String> ids = new HashSet<>(flowItems.size());
        for (FlowItem item : flowItems) {
            ids.add(item.id);
        }

        return ids;
    }

    /**
     * The shorter screen side, capped at 700dp: for example, a 1600x2560 screen at density 2 gives
     * min(1400, 1600) = 1400.
     */
    public final int getPopupWidth() {
        Point p = Dimens.getScreenSize(themedContext);
        final int minSide = Math.min(p.x, p.y);
        return Math.min(Dimens.dp(700), minSide);
    }

    /**
     * jsonData must be a JSON array of objects with string id and name fields, otherwise Gson
     * throws. Collections whose id has no metadata entry get a null name.
     */
    public final void updateItems(JsonArray collections, JsonElement jsonData) {

        final JsonArray meta = jsonData.getAsJsonArray();

        // Maps collection id to its display name
        final HashMap<String, String> metaData = new HashMap<>();
        for (int i = 0; i < meta.size(); i++) {
            JsonObject item = meta.get(i).getAsJsonObject();
            // A later entry with the same id overwrites the earlier name.
            metaData.put(item.get("id").getAsString(), item.get("name").getAsString());
        }

        // An existing list is cleared rather than replaced, so the same instance is kept.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        for (int i = 0; i < collections.size(); i++) {
            JsonObject object = collections.get(i).getAsJsonObject();
            FlowItem item = new FlowItem(object);
            item.name = metaData.get(item.id);

            items.add(item);
        }
    }

    /**
     * A controller whose service is signed in shares its selection at once. Otherwise a subscribed
     * account shares the article, or the popup's issue when there is no article. Failing both, the
     * action is queued and login opens.
     */
    public final void performAction(ArticleAction action) {
        SmartFlowController controller = (SmartFlowController) action.controller;
        Article article = action.article;
        Set pages = (Set) action.pages;
        if (controller != null) {
            Service controllerService = controller.service;
            if (controllerService != null && controllerService.isSignedIn()) {
                ShareHelper.shareController(ActivityUtils.getActivity(themedContext), controller);
                return;
            }
        }
        if (SubscriptionUtils.isSubscribed(service)) {
            // With a null article the popup's own issue is shared along with the page set.
            Issue targetIssue = article != null ? article.issue : issue;
            ShareHelper.shareArticle(ActivityUtils.getActivity(themedContext), service, article, targetIssue, pages);
        } else {
            // Retry sharing once the user has logged in
            pendingRequests.put(LoginEvent.class, new ShareAfterLoginRunnable(this, action));
            AppContext.get().getNavigator().openLogin(themedContext);
        }
    }

    /**
     * Entries are added in a fixed order: page view, text view, translate, comments, save, listen,
     * share, copy, edit, delete, font size, vote, settings. Many of them get enabled =
     * Features.isPremium(). A vote-count request is also fired for the article.
     */
    public final void showMenu(final Article article,
                               final SmartFlowController controller,
                               boolean allowListen,
                               boolean showSettings,
                               boolean allowSharing,
                               int x,
                               int y,
                               final int pageNumber,
                               boolean allowSaving,
                               boolean allowFontSize,
                               boolean allowTranslate) {

        Activity activity = ActivityUtils.getActivity(themedContext);
        // Stops before any loading if the activity is gone or finishing, since there is no window
        // to show into.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Resources rs = themedContext.getResources();

        List<ItemAdapter> items = new ArrayList<>();

        if (article != null) {
            // Premium accounts load the article's collections and the full collection list
            // together. The zipped result passes through CallbackDispatcher into
            // ArticleMenuCallback, which also receives this menu's list and resources.
            if (Features.isPremium()) {
                disposables.add(
                        new CompletableFromSingle<>(Single.zip(preferences.loadArticleCollections(service, article.getId()),
                                preferences.loadCollections(service), new CallbackDispatcher(this)))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ArticleMenuCallback(this, article, items, rs)));
            } else if (FeatureFlags.shouldRefresh("collections_cache", 0L)) {
                Single single = preferences.loadCollections(service);
                // Errors go to RxJava's global error handler as not-implemented errors, not to
                // CollectionsCallback.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CollectionsCallback(this, 0), Functions.ON_ERROR_MISSING);
                single.subscribe(observer);
                disposables.add(observer);
            }
        }

        if (mMenuOptions.pageView && article != null) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_pageview, rs.getString(R.string.page_view), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            listener.openPageView(article);
                        }
                    });

            // Usable for premium accounts or when the article's issue id is found among the
            // subscriptions; article.issue must not be null here.
            item.enabled = Features.isPremium()
                    || AppContext.get().getSubscriptions().find(article.issue.getId()) != null;

            items.add(item);
        }

        if (mMenuOptions.textView && article != null) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_textview, rs.getString(R.string.text_view), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            listener.openTextView(article);
                        }
                    });

            items.add(item);
        }

        if (mMenuOptions.translate && allowTranslate) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_translate_black_24dp,
                    themedContext.getString(R.string.translate), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            // article is null when this entry comes from the general or page menu.
                            listener.translate(article, anchorView);
                        }
                    });
            item.enableStateChange = true;
            item.enabled = Features.isPremium();

            items.add(item);
        }

        if (mMenuOptions.comments && article != null) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_comment, rs.getString(R.string.comments), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            listener.openComments(article);
                        }
                    });
            item.enableStateChange = true;
            // Needs both comments allowed on the article and a premium account.
            item.enabled = article.isCommentsEnabled() && Features.isPremium();

            items.add(item);
        }

        if (mMenuOptions.saveToCollection && article != null) {
            BookmarkItem item = new BookmarkItem(0, R.drawable.ic_bookmark, rs.getString(R.string.save_to_collection), "",
                    new ArticleAction(article, controller, new HashSet<Integer>() {{add(pageNumber);}}) {
                        @Override
                        public void execute() {
                            dismiss();
                            // showCollectionDialog may open login instead of a dialog.
                            showCollectionDialog(this.article, (Set) this.pages, (SmartFlowController) this.controller);
                        }
                    });

            saveItem = item;
            // The check mark reflects whether the article is already bookmarked.
            item.setChecked(article.isBookmarked());
            item.enableStateChange = true;
            item.enabled = Features.isPremium();
            items.add(item);
        }

        if (mMenuOptions.listen && allowListen) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_volume_up_black_24dp, rs.getString(R.string.btn_listen), null,
                    new BoundCallback(this, article));
            // If the settings flag is on, the entry is enabled with enableStateChange false;
            // otherwise it is enabled only for premium accounts and enableStateChange is true.
            item.enableStateChange = !AppContext.get().getSettings().isEnabled();
            item.enabled = Features.isPremium() || AppContext.get().getSettings().isEnabled();
            items.add(item);
        }

        // Page and general menus have no article, so here sharing needs page sets to be enabled.
        if (mMenuOptions.share && allowSharing && (article != null || appConfig.bookmarks.pageSetsEnabled)) {

            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_share_black_24dp, rs.getString(R.string.btn_share),
                    new ArticleAction(article, controller, new HashSet<Integer>() {{add(pageNumber);}}) {
                        @Override
                        public void execute() {
                            dismiss();

                            // performAction chooses between a controller share, an article or
                            // issue share, and waiting for login.
                            performAction(this);
                        }
                    });
            item.enableStateChange = true;
            item.enabled = Features.isPremium();

            items.add(item);
        }

        if (mMenuOptions.copy && article != null) {
            items.add(new ItemAdapter(0, R.drawable.ic_copy, rs.getString(R.string.menu_copy), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            dismiss();
                            new CopyDialog(themedContext, article).show();
                        }
                    }));

        }

        // Shown whether or not there is an article, so listener.edit can receive null. The delete
        // entry below uses the same edit switch.
        if (mMenuOptions.edit) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_edit_black_24dp, rs.getString(R.string.edit), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            listener.edit(article);
                        }
                    });
            item.enableStateChange = true;
            item.enabled = Features.isPremium();
            items.add(item);

        }

        if (mMenuOptions.edit) {
            ItemAdapter item = new ItemAdapter(0, R.drawable.ic_delete_black, rs.getString(R.string.btn_delete), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();

                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(themedContext, R.style.Theme_Dravino_Info_Dialog_Alert);
                            builder.setTitle(R.string.confirmation);
                            builder.setMessage(R.string.delete_post_confirmation);
                            builder.setCancelable(true);
                            builder.setNegativeButton(R.string.btn_cancel, new DismissClickListener(ArticlePopup.this));
                            // The post is deleted only on the positive button; cancel goes to
                            // DismissClickListener.
                            builder.setPositiveButton(R.string.btn_yes, new DeletePostListener(ArticlePopup.this, article));
                            builder.show();
                        }
                    });
            item.enableStateChange = true;
            item.enabled = Features.isPremium();
            items.add(item);

        }

        if (mMenuOptions.fontSize && allowFontSize) {
            items.add(new ItemAdapter(0, R.drawable.am_font, rs.getString(R.string.btn_font_size), null,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, ItemAdapter adapter, int position) {
                            dismiss();
                            new ArticleMenuDialog(themedContext).show();
                        }
                    }));
        }

        if (article != null && mMenuOptions.vote) {
            items.add(new VoteControlItem(article));
        }

        if (showSettings) {
            items.add(new ItemAdapter(0, R.drawable.ic_settings_black_24dp, rs.getString(R.string.main_settings), null,
                    new PopupEventHandler(this, 1)));
        }

        Activity currentActivity = ActivityUtils.getActivity(themedContext);
        // A menu is shown if it has entries, or with no entries when saving and page sets together
        // allow the page-set view.
        if (currentActivity != null && !currentActivity.isFinishing()
                && (!items.isEmpty() || mMenuOptions.saveToCollection && appConfig.bookmarks.pageSetsEnabled)) {
            // A menu whose only entry is settings skips the popup and opens settings directly: for
            // example, showPageMenu with showSettings true and every other switch off.
            if (items.size() == 1 && items.get(0).iconRes == R.drawable.ic_settings_black_24dp) {
                listener.openSettings();
            } else {
                // With no article and page sets enabled, the page-set view wraps the entries;
                // saving inside it also needs collections enabled.
                if (article == null && mMenuOptions.saveToCollection && appConfig.bookmarks.pageSetsEnabled) {
                    setContentView(new CreatePageSetContextView(themedContext, items, issue, pageNumber, controller,
                            new PageSetContextListener(this), service,
                            allowSaving && appConfig.bookmarks.collectionsEnabled));
                } else {
                    ListView list = new ListView(themedContext);
                    list.setContentDescription(themedContext.getString(R.string.text_view_feed_tools_more_list_view_content_description));
                    ItemListAdapter adapter = new ItemListAdapter(this.themedContext, items);
                    list.setAdapter(adapter);
                    setContentView(list);
                }

                // Fixed 320dp width. Without an anchor the popup is centred horizontally on x: x =
                // 500 with w = 640 px puts its left edge at 180.
                int w = Dimens.dp(320);
                setWidth(w);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                // With an anchor, the popup's top-left corner goes to the anchor's top-left on
                // screen, and x and y are ignored.
                if (anchorView != null) {
                    int[] loc = new int[2];
                    anchorView.getLocationOnScreen(loc);
                    showAtLocation(anchorView,
                            Gravity.START | Gravity.TOP, loc[0], loc[1]);
                } else {
                    showAtLocation((View) ActivityUtils.getActivity(themedContext)
                                    .findViewById(android.R.id.content),
                            Gravity.NO_GRAVITY, x - w / 2, y);
                }
            }
        }

        // Runs for every premium article menu, including when the checks above showed nothing.
        if (article != null && Features.isPremium()) {
            String articleId = article.getId();
            ApiRequest request = new ApiRequest(service, "social/get");
            // A null article id is sent as an empty id parameter.
            request.uriBuilder.appendQueryParameter("id", articleId == null ? "" : articleId);
            Single single = request.get().map(JsonMapper.voteCounts);
            // On success the mapped counts go to EventPublisher with the article id and kind 0.
            disposables.add(new SingleDoOnSuccess<>(single, new EventPublisher(articleId, 0)).subscribe());
        }
    }

    @Override
    public void setAnchor(View anchor) {
        anchorView = anchor;
    }

    /**
     * Request 30001 with a data URI attaches that image to the reply box, but only while the popup
     * is showing the comments thread. Request 20004 is the login that showCollectionDialog opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 30001
                && data != null
                && data.getData() != null) {

            if (getContentView() instanceof CommentsThreadView) {
                CommentsThreadView view = (CommentsThreadView) getContentView();
                Uri uri = data.getData();
                view.replyView.attachImage(uri);
            }
        } else if (requestCode == 20004 && resultCode == 0) {
            // Login was cancelled: drop the action waiting for it
            ((Map) this.pendingRequests.entries).remove(LoginEvent.class);
        }
    }

    /**
     * Continues if the controller's service is signed in, or if the popup's account is a guest or
     * subscribed; otherwise it queues this call and opens login for result 20004. With collections
     * off, an article is bookmarked directly, and a call without an article does nothing.
     */
    public void showCollectionDialog(Article article, Set<Integer> pages, SmartFlowController controller) {
        Service controllerService;
        if ((controller == null || (controllerService = controller.service) == null || !controllerService.isSignedIn())
                && (!AccountUtils.isGuest(service) && !SubscriptionUtils.isSubscribed(service))) {
            pendingRequests.put(LoginEvent.class, new SaveToCollectionRunnable(this, article, pages, controller));
            AppContext.get().getNavigator().openLoginForResult(themedContext, 20004);
            return;
        }
        if (appConfig.bookmarks.collectionsEnabled) {
            // The preselection comes from the controller's selected items, else from the
            // collection list, else null.
            Set<String> selectedIds = controller != null && controller.selectedItems != null
                    ? extractIds(controller.selectedItems)
                    : (items != null ? extractIds(items) : null);

            Dialog dlg;
            if (article != null) {
                dlg = new BaseDialog(themedContext, service, jsonData, article.collectionIds, article);
            } else {
                BaseDialog dialog = new BaseDialog(themedContext, service, selectedIds);
                // pages is copied into a new set, so it must not be null on this path.
                dialog.saver = new CollectionSaver(service, issue, new HashSet<>(pages), controller, jsonData, selectedIds);
                dlg = dialog;
            }

            dlg.show();
        } else if (article != null) {
            // The result is handled by SaveArticleCallback for this article.
            disposables.add(AccountUtils.bookmark(service, article,
                    new SaveArticleCallback(article))
                    .subscribe());
        }
    }

    @Override
    public void release() {

    }

    /**
     * Menu entry drawn with the article_vote_control layout instead of the usual icon row; as an
     * inner class it reads the popup's themedContext.
     */
    public class VoteControlItem extends ItemAdapter {
        public VoteControlItem(Article displayedArticle) {
            viewType = 0;
            layoutRes = R.layout.article_vote_control;
            title = themedContext.getString(R.string.article_vote);
            // A tap opens the vote menu (BoundCallback kind 19 serves openMenu; its item click is kind 18's).
            clickListener = (view, item, position) -> new BoundCallback(this, displayedArticle).openMenu(view);
        }

        /** The popup this entry belongs to (its vote menu opens at the popup's anchor). */
        public ArticlePopup getPopup() {
            return ArticlePopup.this;
        }
    }
}
