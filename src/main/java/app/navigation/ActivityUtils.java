package app.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import java.lang.reflect.Constructor;

import app.config.AppConfig;
import app.dravino.rx.HostActivity;
import app.navigation2.ScreenFactory;
import services.ServiceReachability;
import services.ServiceRepository;
import transitions.DialogTransition;
import transitions.ScreenChangeHandler;

/**
 * The app's navigation: opens the app's screens on a host activity's routers (the subclasses
 * AppRouter and DrawerRouter add the edition's own screens), and finds the activity and routers of
 * a view's context.
 *
 * <p>Each screen on a router is tagged with its controller id ({@link #getControllerId}): opening
 * a screen that is already on the router goes back to it instead of stacking a second copy.
 */
public abstract class ActivityUtils extends navigation.Navigator {

    private static final String TAG = "ActivityUtils";

    public final Context context;
    public final ServiceRepository serviceManager;
    public final AppConfig config;
    public final ServiceReachability serviceReachability;
    /** Builds the app's screens. */
    public final ScreenFactory viewControllerFactory;
    /** {@link #viewControllerFactory} under the names the click dispatchers read it by. */
    public final ScreenFactory controllerFactory;
    public final ScreenFactory navigation;
    /** {@link #viewControllerFactory} under the name the onboarding screen reads it by (app.search.NavigationObserver). */
    public final ScreenFactory screenFactory;

    protected ActivityUtils(Context context, ServiceRepository serviceManager, AppConfig config,
                            ServiceReachability serviceReachability, ScreenFactory viewControllerFactory) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.config = config;
        this.serviceReachability = serviceReachability;
        this.viewControllerFactory = viewControllerFactory;
        this.controllerFactory = viewControllerFactory;
        this.navigation = viewControllerFactory;
        this.screenFactory = viewControllerFactory;
    }

    /** The intent that starts the app's launcher activity. */
    public abstract Intent getMainIntent();

    /**
     * The presenter that runs device authorization and sign-in for {@code activity}; it reports
     * through its dialogs. The app's router gives its own kind.
     */
    public app.ui.callbacks.DeviceAuthPresenter createAuthPresenter(Activity activity) {
        return new app.ui.callbacks.DeviceAuthPresenter(activity, false, false);
    }

    /** The change handler for opening a screen; {@code setupClickMode} is true for a tap on a tab or menu item. */
    public abstract ControllerChangeHandler getChangeHandler(boolean setupClickMode);

    /** The change between screens: sliding when {@code animated}, otherwise an immediate swap. */
    public ControllerChangeHandler createChangeHandler(boolean animated) {
        return animated ? new ScreenChangeHandler() : new SimpleSwapChangeHandler();
    }

    /** The change of a screen shown in a dialog (a DialogWrapperController on the dialog router): {@link #createDialogChangeHandler}. */
    public ControllerChangeHandler createTransaction(boolean animated) {
        return createDialogChangeHandler(animated);
    }

    /** The change of a dialog over a screen: fading when {@code animated}; the screen below stays shown. */
    public ControllerChangeHandler createDialogChangeHandler(boolean animated) {
        return animated ? new DialogTransition() : new SimpleSwapChangeHandler(false);
    }

    /**
     * The id (router tag) of the screen of class {@code ctlClass} opened with {@code data}: the
     * class's hash, so a screen class is on a router once.
     */
    public String getControllerId(Class<?> ctlClass, @Nullable Object data) {
        return String.valueOf(ctlClass.hashCode());
    }

    /** The launcher's screen router, the last one given to {@link #setRoot}. */
    @Nullable
    protected Router screenRouter;

    /** Replaces everything on {@code router} with the app's root screen. */
    public void setRoot(Router router) {
        screenRouter = router;
        Controller root = viewControllerFactory.createRootScreen();
        router.setRoot(RouterTransaction.with(root).tag(getControllerId(root.getClass(), null)));
    }

    /**
     * Opens the screen of class {@code ctlClass} with {@code args} on {@code router}: goes back to
     * it when it is already there, otherwise pushes a new one. Nothing happens without a router.
     */
    public void openScreen(@Nullable Router router, Class<?> ctlClass, @Nullable Bundle args) {
        openScreen(router, ctlClass, args, false);
    }

    /**
     * {@link #openScreen(Router, Class, Bundle)}; {@code over} true pushes the screen as a dialog is
     * ({@link #createDialogChangeHandler}): the screen under it keeps its view until it closes.
     */
    public void openScreen(@Nullable Router router, Class<?> ctlClass, @Nullable Bundle args, boolean over) {
        if (router == null) {
            return;
        }
        String id = getControllerId(ctlClass, args);
        if (router.getControllerWithTag(id) != null) {
            router.popToTag(id, getChangeHandler(false));
            return;
        }
        Controller controller = newController(ctlClass, args);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .tag(id)
                    .pushChangeHandler(over ? createDialogChangeHandler(true) : getChangeHandler(false))
                    .popChangeHandler(over ? createDialogChangeHandler(true) : getChangeHandler(false)));
        }
    }

    /**
     * Opens the account screen's section numbered {@code screenId} on {@code router} (the account
     * screen's section router): 1 is the settings, where the developer flags are (the about
     * screen's developer taps, and the account's title bar: app.listeners.ToolbarClickListener
     * kinds 0 and 1). A number this edition has no section for throws, as NavBarConfig does.
     */
    public void open(@Nullable Router router, int screenId) {
        if (screenId != 1) {
            throw new UnsupportedOperationException("this edition has no section " + screenId);
        }
        openScreen(router, settings.SettingsController.class, null);
    }

    /**
     * The screen numbered {@code section} on {@code router}, under the name the account screen's
     * toolbar calls it (app.listeners.ToolbarClickListener kind 0): {@link #open(Router, int)}.
     */
    public void showSection(@Nullable Router router, int section) {
        open(router, section);
    }

    /** Opens the screen of class {@code ctlClass} with no arguments (see {@link #openScreen}). */
    public void showController(@Nullable Router router, Class<?> ctlClass) {
        openScreen(router, ctlClass, null);
    }

    /**
     * Makes the screen of class {@code ctlClass} the router's only screen (a top-level section,
     * e.g. a tab of the bottom bar). Nothing happens without a router.
     */
    public void switchToScreen(@Nullable Router router, Class<?> ctlClass) {
        if (router == null) {
            return;
        }
        String id = getControllerId(ctlClass, null);
        if (router.getBackstackSize() == 1 && router.getControllerWithTag(id) != null) {
            return;
        }
        Controller controller = newController(ctlClass, null);
        if (controller != null) {
            router.setRoot(RouterTransaction.with(controller)
                    .tag(id)
                    .pushChangeHandler(getChangeHandler(true))
                    .popChangeHandler(getChangeHandler(true)));
        }
    }

    /** {@link #switchToScreen} under the name the onboarding screen's end uses (app.search.NavigationObserver). */
    public void navigateTo(@Nullable Router router, Class<?> ctlClass) {
        switchToScreen(router, ctlClass);
    }

    /** {@link #openHome} under the name the onboarding screen's end uses (app.search.NavigationObserver). */
    public void navigateHome(@Nullable Router router) {
        openHome(router);
    }

    /** {@link #openUrl(Activity, String)} from a view's context (the activity it belongs to). */
    public void openUrl(@Nullable Context context, @Nullable String url) {
        openUrl(findActivity(context), url);
    }

    /** Opens {@code url} in the browser (or the app that handles it); nothing happens without an activity. */
    public void openUrl(@Nullable Activity activity, @Nullable String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app opens " + url, e);
        }
    }

    /** A new screen of class {@code ctlClass}: built with {@code args} when it takes a Bundle, or with none. */
    @Nullable
    private static Controller newController(Class<?> ctlClass, @Nullable Bundle args) {
        try {
            try {
                Constructor<?> withArgs = ctlClass.getConstructor(Bundle.class);
                return (Controller) withArgs.newInstance(args != null ? args : new Bundle());
            } catch (NoSuchMethodException e) {
                return (Controller) ctlClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "Cannot open screen " + ctlClass.getName(), e);
            return null;
        }
    }

    /** The activity of {@code context} (unwrapping themed and other wrapper contexts), or null. */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        return getActivity(context);
    }

    /** The same look-ups as a Kotlin companion object, as Kotlin-built callers reach them ({@code ActivityUtils.Companion.getActivity(context)}). */
    public static final ActivityFinder Companion = new ActivityFinder();

    /** The same look-ups under the names some callers use ({@code ActivityUtils.ActivityFinder.getActivity(context)}). */
    public static final class ActivityFinder {
        private ActivityFinder() {
        }

        @Nullable
        public static Activity getActivity(@Nullable Context context) {
            return ActivityUtils.getActivity(context);
        }

        @Nullable
        public static Activity findActivity(@Nullable Context context) {
            return ActivityUtils.getActivity(context);
        }

        @Nullable
        public static Router getRouter(@Nullable Context context) {
            return ActivityUtils.getRouter(context);
        }
    }

    @Nullable
    public static Activity asActivity(@Nullable Context context) {
        return getActivity(context);
    }

    /** The screens' router of the host activity of {@code context}, or null when it has none. */
    @Nullable
    public static Router getRouter(@Nullable Context context) {
        Activity activity = getActivity(context);
        return activity instanceof HostActivity ? ((HostActivity) activity).getRouter() : null;
    }

    @Nullable
    public static Router routerOf(@Nullable Context context) {
        return getRouter(context);
    }

    /**
     * Opens the screen named {@code controllerName} (a controller's class name, as in the
     * "forceOpenViewController" extra of {@code intent}) with the intent's extras as arguments:
     * dialogs (on the dialog router) or screens (on {@code router}). The screens a link's route
     * names (deeplink.ScreenActivities) are built from the link's parameters in the intent: the
     * smart flow's feed from the intent itself, an issue from "cid", "date" (yyyyMMdd, empty: the
     * latest) and "issue_id", the publications from the link's filter, the sign-in screen on the
     * dialog router. An unknown name is logged and ignored.
     */
    public void openViewController(Router router, Router dialogRouter, String controllerName, Intent intent) {
        Class<?> ctlClass;
        try {
            ctlClass = Class.forName(controllerName);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No screen named " + controllerName);
            return;
        }
        if (!Controller.class.isAssignableFrom(ctlClass)) {
            Log.w(TAG, controllerName + " is not a screen");
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ctlClass == publications.PublicationsFragment.class) {
            String date = extras.getString("date");
            push(router, issueBundle(null, extras.getString(ARG_CID), date == null || date.isEmpty() ? null : date,
                    extras.getString("issue_id"), false), -1);
        } else if (ctlClass == app.publications.PublicationsListController.class) {
            openFilteredPublications(router, linkFilter(extras), true, false);
        } else if (ctlClass == login.LoginFragment.class) {
            startSignIn(dialogRouter, extras, -1);
        } else {
            try {
                // A screen made from the link's intent (the smart flow's feed screen) reads the intent as the
                // activity's, as the activity the link names would.
                Controller screen = (Controller) ctlClass.getConstructor(Intent.class).newInstance(intent);
                if (router != null && router.getActivity() != null) {
                    router.getActivity().setIntent(intent);
                    router.pushController(RouterTransaction.with(screen)
                            .pushChangeHandler(getChangeHandler(false)).popChangeHandler(getChangeHandler(false)));
                }
                return;
            } catch (NoSuchMethodException e) {
                // opened with the intent's extras as its arguments
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot open screen " + controllerName, e);
                return;
            }
            boolean dialog = ctlClass.getSimpleName().endsWith("Dialog");
            openScreen(dialog ? dialogRouter : router, ctlClass, extras);
        }
    }

    /**
     * The publications a "publications" link names (app.catalog2.ResponseMapper kind 9): its type
     * ("publication_type": newspapers, magazines, books), "countrycode", "language_iso_code" and
     * "category"; what it leaves out is not filtered.
     */
    private static com.evsanor.dravino.android.core.catalog.NewspaperFilter linkFilter(Bundle extras) {
        com.evsanor.dravino.android.core.catalog.NewspaperFilter filter = filters.NewspaperFilters.createDefault(null, null, 3);
        String type = extras.getString("publication_type");
        for (com.evsanor.dravino.android.core.catalog.CatalogItem.ContentCategory category
                : com.evsanor.dravino.android.core.catalog.CatalogItem.ContentCategory.values()) {
            if (type != null && type.toLowerCase(java.util.Locale.ROOT).startsWith(category.getAnalyticsName())) {
                filter.contentCategory = category;
            }
        }
        String country = extras.getString("countrycode");
        if (country != null) {
            filter.country = new app.catalog2.CountryInfo(country, null, 0);
        }
        filter.language = extras.getString("language_iso_code");
        filter.category = extras.getString("category");
        return filter;
    }

    /**
     * Opens the reader on {@code articles} (the first one shown) on the launcher's screen router;
     * nothing happens for no articles or before the launcher has its root screen.
     */
    public void openArticles(@Nullable java.util.List<app.articles.Article> articles) {
        if (articles == null || articles.isEmpty() || screenRouter == null) {
            return;
        }
        showArticle(screenRouter, articles.get(0));
    }

    /**
     * Shows the menu of {@code article} (listen, share, save, font size ...: ArticlePopup's article
     * menu) over the screen of {@code router}, with the articles of the feed the articles screen on top
     * pages through (none over another screen); nothing happens without a router or its activity.
     */
    public void showArticleOptions(@Nullable Router router, app.articles.Article article) {
        Controller top = topScreen(router == null ? null : router.getActivity());
        showArticleOptions(router, article, top instanceof app.article.view.ArticlesHolder ? ((app.article.view.ArticlesHolder) top).toolsBlock : null);
    }

    /**
     * {@link #showArticleOptions(Router, app.articles.Article)} for an article of {@code feed} (null: none): the menu's
     * listen plays the radio of the feed's articles (app.radio.RadioArticlesPresenter, from this article) in the radio
     * screen, offered when the feed has articles to listen to.
     */
    public void showArticleOptions(@Nullable Router router, app.articles.Article article, @Nullable feed.ArticleToolsBlock2 feed) {
        Activity activity = router == null ? null : router.getActivity();
        if (activity == null) {
            return;
        }
        com.evsanor.dravino.android.core.Service service = app.ui.callbacks.ServiceLocator.getCurrentService();
        // The page view shows the article on its issue's page: offered for an article of an issue only.
        articlemenu.MenuOptions options = new articlemenu.MenuOptions(service);
        options.pageView = article.issue != null;
        // A post (an article the server gives with its post id) offers its editing and deleting.
        options.edit = article.getPostId() != null;
        app.radio.RadioArticlesPresenter radio = feed == null ? null : new app.radio.RadioArticlesPresenter(article.getId(), feed, null);
        options.listen = radio != null && !radio.articles.isEmpty();
        com.evsanor.dravino.android.reading.nativeflow.ArticlePopup popup =
                new com.evsanor.dravino.android.reading.nativeflow.ArticlePopup(activity, null, article.issue, service, options);
        popup.setListener(articleMenuHost(popup));
        popup.reader = radio;
        if (radio != null) {
            // The radio plays (the menu's listen opened it) in the radio screen.
            radio.getEvents().filter(event -> event.action == app.radio.events.OpenAction.INSTANCE).firstElement()
                    .subscribe(event -> app.radio.ui.RadioFragment.show((androidx.fragment.app.FragmentActivity) activity, radio));
        }
        popup.showArticleMenu(article, null, 0, 0, null, com.evsanor.dravino.android.reading.nativeflow.ArticlePopup.DEFAULT_VALUE);
    }

    /**
     * The host of {@code popup} (an article's menu or comments, ArticlePopup): the article flow of the
     * article screen on top (ArticleViewController's presenter, ArticlesHolder's flow controller), which
     * then takes the screen's activity results for the popup, or none over another screen; in the issue
     * reader, its own screens and the reader itself.
     */
    public articlemenu.BookmarkManager articleMenuHost(com.evsanor.dravino.android.reading.nativeflow.ArticlePopup popup) {
        Activity activity = getActivity(popup.themedContext);
        Controller top = topScreen(activity);
        app.articledetails.ArticleFlowController flow = top instanceof app.article.view.ArticleViewController
                ? ((app.article.view.ArticleViewController) top).presenter
                : top instanceof app.article.view.ArticlesHolder ? ((app.article.view.ArticlesHolder) top).flowController : null;
        if (flow != null) {
            flow.flowDelegate.activityResultHandler = popup;
        }
        return new ArticleMenuHost(popup, flow, activity instanceof NewspaperView ? (NewspaperView) activity : null);
    }

    /** The screen on top of the issue reader's own screens when {@code activity} is the reader, else of the launcher's screen router; null: none. */
    @Nullable
    private Controller topScreen(@Nullable Activity activity) {
        return activity instanceof NewspaperView ? ((NewspaperView) activity).getCurrentController()
                : screenRouter == null || screenRouter.getBackstackSize() == 0 ? null
                : screenRouter.getBackstack().get(screenRouter.getBackstackSize() - 1).controller();
    }

    /** What an article's menu and comments ask for, done on the app's screens (see {@link #articleMenuHost}). */
    public final class ArticleMenuHost implements articlemenu.BookmarkManager {
        public final com.evsanor.dravino.android.reading.nativeflow.ArticlePopup popup;
        /** The article screen the popup is shown over; null: another screen. */
        @Nullable
        public final app.articledetails.ArticleFlowController flow;
        /** The issue reader the popup is shown in; null: Main. */
        @Nullable
        public final NewspaperView reader;

        ArticleMenuHost(com.evsanor.dravino.android.reading.nativeflow.ArticlePopup popup, @Nullable app.articledetails.ArticleFlowController flow,
                @Nullable NewspaperView reader) {
            this.popup = popup;
            this.flow = flow;
            this.reader = reader;
        }

        /**
         * The languages the server has for the article, in the article screen's picker (no screen: none); in the issue
         * reader, the languages of the issue, as its text view's translate button offers them.
         */
        @Override
        public void translate(app.articles.Article article, android.view.View anchor) {
            android.view.View textView = reader == null ? null : ((android.view.ViewGroup) reader.smartFlow).getChildAt(0);
            if (textView instanceof TextViewFeedView) {
                ((TextViewFeedView) textView).showTranslationInfo();
            } else if (flow != null) {
                flow.translate(article, anchor);
            }
        }

        /** In the issue reader: the article on its printed page. */
        @Override
        public void openPageView(app.articles.Article article) {
            if (reader != null) {
                reader.showArticlePage(article);
            }
        }

        /**
         * The article's text: loaded anew in the article screen that shows it, else in its own screen (in the issue
         * reader, its articles screen there, as a tapped card of its text view opens it).
         */
        @Override
        public void openTextView(app.articles.Article article) {
            if (flow != null && flow.article != null && java.util.Objects.equals(flow.article.getId(), article.getId())) {
                flow.open(article, null);
            } else if (reader != null) {
                reader.articleMode.openArticle(article);
            } else {
                openArticles(java.util.Collections.singletonList(article));
            }
        }

        @Override
        public void openComments(app.articles.Article article) {
            popup.showComments(article, null);
        }

        /** The article of this id (the menu's listen, an article of the comments), in its own screen. */
        @Override
        public void openArticle(String articleId, int position) {
            openArticles(java.util.Collections.singletonList(new app.articles.Article(articleId, articleId)));
        }

        /** The post's own screen (app.posts.ui.Controller, the post as the server keeps it). */
        @Override
        public void edit(app.articles.Article article) {
            Bundle args = new Bundle();
            args.putString(app.posts.ui.Controller.EXTRA_POST_ID, article.getPostId());
            openScreen(screenRouter, app.posts.ui.Controller.class, args);
        }

        /** The deleted post's screen closes. */
        @Override
        public void onPostDeleted(app.articles.Article article) {
            if (flow != null && flow.controller.getRouter() != null) {
                flow.controller.getRouter().popController(flow.controller);
            }
        }

        @Override
        public void openSettings() {
            ActivityUtils.this.openSettings(screenRouter, 0);
        }
    }

    /**
     * Shows what is known of {@code article} (its title; section, author and date, one a line) in a
     * dialog over the screen of {@code router}; nothing happens without a router or its activity.
     */
    public void showArticleInfo(@Nullable Router router, app.articles.Article article) {
        Activity activity = router == null ? null : router.getActivity();
        if (activity == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{article.sectionName, article.author == null ? null : article.author.text, article.date}) {
            if (line != null && !line.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(article.title == null ? null : article.title.text)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Opens the feed of {@code section} (NewsfeedFragment, arguments "section" and "categoryName") on {@code router}. */
    public void openSection(@Nullable Router router, com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection section) {
        Bundle args = new Bundle();
        args.putParcelable("section", section);
        args.putString("categoryName", section.title);
        openScreen(router, app.article.view.NewsfeedFragment.class, args);
    }

    /**
     * Goes back to the app's main screen (the home) on {@code router}, e.g. after the reader signed
     * out from the payment options (app.ui.click2.ClickDispatcher kind 25); {@code args}: what the home
     * is opened with (this edition's home takes none). Nothing happens without a router.
     */
    public void showMain(@Nullable Router router, @Nullable Bundle args) {
        if (router != null) {
            showHome(router);
        }
    }

    /** Pushes the reader of {@code article} on {@code router}. */
    protected abstract void showArticle(Router router, app.articles.Article article);

    /** Opens the articles screen on {@code issue}, with what it reports to and how it goes back. */
    public abstract void showArticles(Router router, app.articles.Article issue, articles.Article2 page,
            feed.ArticleToolsBlock2 toolsBlock, ep.odyssey.ReadingTracker tracker,
            com.evsanor.dravino.android.reading.nativeflow.SimpleArticleView.Listener listener,
            com.evsanor.dravino.android.reading.smartflow.SmartFlowView.CoachMarksAnchorInfo coachMarksAnchorInfo,
            Runnable backPressedCallback);

    /**
     * {@link #showArticles} for {@code article} chosen with {@code action} from a list (the collection
     * screen, app.ui.rss.CollectionFragment): the reader opens on the article; the action is the list
     * row's, not a picture of the article, so no picture is asked for.
     */
    public void showArticle(Router router, app.articles.Article article, app.articles.ArticleAction action,
            feed.ArticleToolsBlock2 toolsBlock, ep.odyssey.ReadingTracker tracker,
            com.evsanor.dravino.android.reading.nativeflow.SimpleArticleView.Listener listener,
            com.evsanor.dravino.android.reading.smartflow.SmartFlowView.CoachMarksAnchorInfo coachMarksAnchorInfo,
            Runnable backPressedCallback) {
        showArticles(router, article, null, toolsBlock, tracker, listener, coachMarksAnchorInfo, backPressedCallback);
    }

    /** Opens the home screen on {@code router}. */
    public abstract void showHome(Router router);

    /** {@link #showHome} under the name the collection screen uses (app.ui.rss.CollectionFragment); nothing happens without a router. */
    public void openHome(@Nullable Router router) {
        if (router != null) {
            showHome(router);
        }
    }

    /** Opens the screen the app starts with (the home screen unless the configuration names another). */
    public abstract void showStart(Router router);

    /**
     * Shows the user guide: the configured external guide, or the help screen (asking for a result
     * with {@code requestCode} unless it is -1).
     */
    public abstract void showUserGuide(Router router, android.os.Bundle args, int requestCode);

    /** Opens the user's collections, opened from {@code launchSource}. */
    public abstract void openCollections(Router router, String launchSource);

    /** Opens one collection of the profile {@code collectionProfileId}, opened from {@code launchSource}. */
    public abstract void openCollection(Router router, String launchSource,
            com.evsanor.dravino.android.reading.nativeflow.model.Collection item, String collectionProfileId);

    /** The argument keys of the issue screen ({@link ScreenFactory#createIssueScreen}). */
    public static final String ARG_CID = "cid";
    public static final String ARG_ISSUE_DATE = "issueDate";
    /** The issue's own record (its entry of the title's issues list, JSON text), which its download comes from. */
    public static final String ARG_ISSUE_RECORD = "issueRecord";

    /**
     * Opens the issue of publication {@code cid} dated {@code issueDate} (the latest issue when
     * null) on {@code router}, through the issue screen of the app's screen factory. Nothing
     * happens without a router or a publication id.
     */
    public void openIssue(@Nullable Router router, @Nullable String cid, @Nullable java.util.Date issueDate) {
        openIssue(router, cid, issueDate, null);
    }

    /** As {@link #openIssue(Router, String, java.util.Date)}, handing the issue screen the issue's own {@code record} (null: none). */
    public void openIssue(@Nullable Router router, @Nullable String cid, @Nullable java.util.Date issueDate, @Nullable String record) {
        if (router == null || cid == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_CID, cid);
        if (issueDate != null) {
            args.putLong(ARG_ISSUE_DATE, issueDate.getTime());
        }
        if (record != null) {
            args.putString(ARG_ISSUE_RECORD, record);
        }
        Controller controller = viewControllerFactory.createIssueScreen(args);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(getChangeHandler(false))
                    .popChangeHandler(getChangeHandler(false)));
        }
    }

    /**
     * Opens the publications that {@code filter} selects as a list on {@code router} ({@code isRoot}:
     * the list is a top-level screen with its own title bar; {@code isSort}: the list offers its
     * sort order). Nothing happens without a router or a filter.
     */
    public void openFilteredPublications(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter,
                                         boolean isRoot, boolean isSort) {
        if (router == null || filter == null) {
            return;
        }
        Controller controller = viewControllerFactory.createFilteredList(filter, isRoot, isSort);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(getChangeHandler(false))
                    .popChangeHandler(getChangeHandler(false)));
        }
    }

    /**
     * Opens the "choose publications" picker with {@code args} on {@code router} (the dialog
     * router) for a result under {@code requestCode}; returns the picker, so that the caller can
     * route its result to itself ({@link app.article.view.BaseController#setCustomTargetController}).
     */
    public app.article.view.BaseController pushController(@Nullable Router router, Bundle args, int requestCode) {
        app.article.view.BaseController picker = viewControllerFactory.createPublicationsPicker(args);
        picker.setRequestCode(requestCode);
        if (router != null) {
            router.pushController(RouterTransaction.with(picker)
                    .pushChangeHandler(createDialogChangeHandler(true))
                    .popChangeHandler(createDialogChangeHandler(true)));
        }
        return picker;
    }

    /**
     * Opens the publications (or books) that {@code filter} selects as a list on {@code router}
     * ({@code isSearch}: the filter is a search; {@code isSort}: the list offers its sort order),
     * the same list as {@link #openFilteredPublications}.
     */
    public void openPublications(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter,
                                 boolean isSearch, boolean isSort) {
        openFilteredPublications(router, filter, isSearch, isSort);
    }

    /** Opens the books that {@code filter} selects: the publications list shows books for a book filter. */
    public void openBooks(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter) {
        openFilteredPublications(router, filter, true, false);
    }

    /**
     * Opens the details of {@code filter} (its issues, as a grid) on {@code router}; {@code isRoot}:
     * a top-level screen. Nothing happens without a router or a filter.
     */
    public void openFilterDetails(@Nullable Router router, boolean isRoot,
                                  @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter, boolean isSort) {
        if (router == null || filter == null) {
            return;
        }
        Controller controller = viewControllerFactory.createFilteredGrid(filter, isRoot);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(getChangeHandler(false))
                    .popChangeHandler(getChangeHandler(false)));
        }
    }

    /** {@link #openFilterDetails}, under the name the publications toolbar's filter buttons use. */
    public void openFilter(@Nullable Router router, boolean isRoot,
                           @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter, boolean isSort) {
        openFilterDetails(router, isRoot, filter, isSort);
    }

    /**
     * Opens the search screen for {@code query} on {@code router}: within {@code filter} when given
     * (a copy gets the query), else over all publications. Nothing happens without a router.
     */
    public void openSearch(@Nullable Router router, @Nullable String query,
                           @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter) {
        if (router == null) {
            return;
        }
        com.evsanor.dravino.android.core.catalog.NewspaperFilter searchFilter =
                filter != null ? filter.clone() : new com.evsanor.dravino.android.core.catalog.NewspaperFilter();
        searchFilter.searchText = query;
        Bundle args = new Bundle();
        args.putParcelable("filter", searchFilter);
        Controller controller = viewControllerFactory.createSearchScreen(args);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(createDialogChangeHandler(true))
                    .popChangeHandler(createDialogChangeHandler(true)));
        }
    }

    /**
     * Opens the global search (SearchResultsController: publications, articles, books, interests)
     * on {@code activity}'s screen router with the query the intent carries ("search_text", e.g. a
     * tag tapped in the smart flow).
     */
    public void openSearch(@Nullable Activity activity, Intent intent) {
        Router router = routerOf(activity);
        if (router == null) {
            return;
        }
        Controller controller = viewControllerFactory.createSearchController(intent.getStringExtra("search_text"));
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(createDialogChangeHandler(true))
                .popChangeHandler(createDialogChangeHandler(true)));
    }

    /**
     * Opens the search screen on {@code router} for the intent's "search_text", within the
     * publication "issue_cid" when the intent names one (an issue search result with articles).
     */
    public void openSearch(@Nullable Router router, Intent intent) {
        com.evsanor.dravino.android.core.catalog.NewspaperFilter filter = null;
        String cid = intent.getStringExtra("issue_cid");
        if (cid != null) {
            filter = new com.evsanor.dravino.android.core.catalog.NewspaperFilter();
            filter.cids = java.util.Collections.singletonList(cid);
        }
        openSearch(router, intent.getStringExtra("search_text"), filter);
    }

    /** Makes the screens that are opened directly, not through the edition's screen factory. */
    public static final class Controllers {
        public app.controllers.TrialDetailsController createTrialDetailsController() {
            return new app.controllers.TrialDetailsController();
        }
    }

    public final Controllers controllers = new Controllers();

    /** The router that holds the screens of {@code context}'s activity (where an issue opens). */
    @Nullable
    public static Router containerOf(@Nullable Context context) {
        return routerOf(context);
    }

    /**
     * Opens issue {@code issueDate} (yyyyMMdd) of publication {@code cid} ({@code title}, may be
     * null) on {@code router}; its result comes back for {@code requestCode}.
     */
    public void openIssue(@Nullable Router router, @Nullable String cid, @Nullable String title,
                          @Nullable String issueDate, int requestCode) {
        push(router, issueBundle(title, cid, issueDate, null, false), requestCode);
    }

    // ----- Screens opened by class name (the payment, plans, sign-in and subscriptions screens), like
    // openViewController: the screens' classes come in with the rest of the app.

    /** The payment screen: args "extra_service", "selected_subscription", "get_issues_response", "billing_info"... */
    public static final String PAYMENT_SCREEN = "app.article.view.PaymentConfirmationFragment";
    /** The purchase options (plans) of an issue or publication. */
    public static final String PLANS_SCREEN = "app.ui.callbacks2.PaymentOptionsController";
    /** The user's subscriptions and the plans on offer. */
    public static final String SUBSCRIPTIONS_SCREEN = "subscriptions.SubscriptionsController";

    /**
     * Starts the app again at {@code startPoint} (an intent of the main screen, e.g. a smart flow's
     * way to the bookmarks).
     */
    public void show(Intent startPoint) {
        if (!(context instanceof Activity)) {
            startPoint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startPoint);
    }

    /** The title details dialog (app.publications.ArticleDialog). */
    public static final String TITLE_DETAILS_DIALOG = "app.publications.ArticleDialog";

    /**
     * Opens the details dialog of the title {@code item} on {@code dialogRouter}; {@code issue}, when
     * given, is the issue the dialog starts from. Its result goes to the caller under
     * {@code requestCode}. Nothing happens without an item.
     */
    public void openDialog(@Nullable Router dialogRouter, @Nullable com.evsanor.dravino.android.core.catalog.CatalogItem item,
                           @Nullable com.evsanor.dravino.android.core.mylibrary.Newspaper issue, int requestCode) {
        if (item == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_CID, item.cid);
        String issueId = issue != null ? issue.issueId : item.issueId;
        if (issueId != null) {
            args.putString("issue_id", issueId);
        }
        pushScreen(dialogRouter, TITLE_DETAILS_DIALOG, args, requestCode);
    }

    /**
     * Opens the details dialog of publication {@code publicationId} on {@code dialogRouter}, starting
     * from issue {@code issueId} when given (the ids of a catalog item, see {@link #openDialog}).
     */
    public void openCatalogItem(@Nullable Router dialogRouter, @Nullable String publicationId, @Nullable String issueId) {
        if (publicationId == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_CID, publicationId);
        if (issueId != null) {
            args.putString("issue_id", issueId);
        }
        pushScreen(dialogRouter, TITLE_DETAILS_DIALOG, args, -1);
    }

    /**
     * Pushes the screen named {@code className} with {@code args} on {@code router} (a dialog
     * router for the payment dialogs); its result goes to the caller under {@code requestCode}
     * (-1: none). Returns the screen, or null when there is no router or no such screen.
     */
    @Nullable
    public Controller pushScreen(@Nullable Router router, String className, @Nullable Bundle args, int requestCode) {
        return pushScreen(router, className, args, requestCode, true);
    }

    /** {@link #pushScreen(Router, String, Bundle, int)}, the change animated or not. */
    @Nullable
    public Controller pushScreen(@Nullable Router router, String className, @Nullable Bundle args, int requestCode, boolean animated) {
        if (router == null) {
            return null;
        }
        Controller controller;
        try {
            controller = newController(Class.forName(className), args);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No screen named " + className);
            return null;
        }
        if (controller == null) {
            return null;
        }
        if (requestCode != -1 && controller instanceof app.article.view.BaseController) {
            ((app.article.view.BaseController) controller).setRequestCode(requestCode);
        }
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(createDialogChangeHandler(animated))
                .popChangeHandler(createDialogChangeHandler(animated)));
        return controller;
    }

    /** The sign-up prompt (signup.SignUpDialog) with {@code args} on {@code router}, for a result under {@code requestCode}. */
    public void showRegistration(@Nullable Router router, @Nullable Bundle args, int requestCode) {
        pushScreen(router, "signup.SignUpDialog", args, requestCode);
    }

    /** The sign-in prompt (screens.SignInDialog) with {@code args} on {@code router}, for a result under {@code requestCode}. */
    public void showAuthorization(@Nullable Router router, @Nullable Bundle args, int requestCode) {
        pushScreen(router, "screens.SignInDialog", args, requestCode);
    }

    /**
     * Sends a user without an account on its way to one (the trial flow, app.fensator.FensaTorPresenter):
     * the sign-up prompt when {@code register}, else the sign-in prompt, with {@code args}; no result
     * is asked for, so the host takes the prompt's choice as from the start's own prompts.
     */
    public void navigate(@Nullable Router router, @Nullable Bundle args, boolean register) {
        if (register) {
            showRegistration(router, args, -1);
        } else {
            showAuthorization(router, args, -1);
        }
    }

    /** The sign-in prompt on the screens' router of {@code context}'s activity (ArticlePopup's comments and sharing). */
    public void openLogin(@Nullable Context context) {
        openLoginForResult(context, 0);
    }

    /** The sign-in prompt on the screens' router of {@code context}'s activity, for a result under {@code requestCode}. */
    public void openLoginForResult(@Nullable Context context, int requestCode) {
        showAuthorization(getRouter(context), null, requestCode);
    }

    /** Opens the payment screen with {@code args} for a result under {@code requestCode}. */
    public void openPayment(@Nullable Router router, Bundle args, int requestCode) {
        pushScreen(router, PAYMENT_SCREEN, args, requestCode);
    }

    /**
     * Opens the payment screen for the subscription plan with product id {@code productId} on
     * {@code service} ({@code issuesResponse}: the issue the purchase is for, or null).
     */
    public void openPayment(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.Service service,
                            @Nullable com.evsanor.dravino.android.core.GetIssuesResponse issuesResponse,
                            @Nullable String productId, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("extra_service", service);
        if (productId != null) {
            com.evsanor.dravino.android.registration.Subscription plan = new com.evsanor.dravino.android.registration.Subscription();
            plan.id = productId;
            args.putParcelable("selected_subscription", plan);
        }
        args.putParcelable("get_issues_response", issuesResponse);
        openPayment(router, args, requestCode);
    }

    /**
     * Opens the payment screen for {@code subscription} (a plan) or {@code bundleProduct} on
     * {@code service}, on {@code router} (the dialog router), animated or not; its result goes to
     * the caller under {@code requestCode}.
     */
    public void showPaymentFlow(@Nullable Router router, @Nullable com.evsanor.dravino.android.registration.Subscription subscription,
                                @Nullable com.evsanor.dravino.android.core.purchase.BundleProduct bundleProduct,
                                @Nullable com.evsanor.dravino.android.core.Service service, boolean animated, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("extra_service", service);
        args.putParcelable("selected_subscription", subscription);
        args.putParcelable("selected_bundle_product", bundleProduct);
        pushScreen(router, PAYMENT_SCREEN, args, requestCode, animated);
    }

    /** Starts a purchase: the payment screen with {@code args} (see {@link #openPayment(Router, Bundle, int)}). */
    public void startPurchase(@Nullable Router router, Bundle args, int requestCode) {
        openPayment(router, args, requestCode);
    }

    /** Buys the single issue of {@code issuesResponse}: the payment screen on {@code activity}'s dialog router. */
    public void startPurchasePrint(@Nullable Activity activity,
                                   @Nullable com.evsanor.dravino.android.core.GetIssuesResponse issuesResponse) {
        if (!(activity instanceof HostActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("get_issues_response", issuesResponse);
        args.putParcelable("billing_info", null);
        openPayment(((HostActivity) activity).getDialogRouter(), args, 2000);
    }

    /**
     * Opens the payment screen with {@code args} on {@code activity}'s dialog router (a pending 3-D Secure step
     * of a subscription change: its outcome comes back on the EventBus, so no result code is asked for).
     */
    public void openPayment(@Nullable Activity activity, Bundle args) {
        if (!(activity instanceof HostActivity)) {
            return;
        }
        openPayment(((HostActivity) activity).getDialogRouter(), args, -1);
    }

    /** Opens the purchase options (plans) with {@code args}. */
    public void openPlans(@Nullable Router router, Bundle args) {
        pushScreen(router, PLANS_SCREEN, args, -1);
    }

    /**
     * Opens the purchase options (plans) of {@code issue} on the launcher's screen router (an issue
     * that is not in the library: ArticlePopup's "listen" entry). The plans screen is handed the
     * issue's offer as it reads it ("get_issues_result": the issue's publication, title and date on
     * the current service).
     */
    public void showPurchaseOptions(@Nullable com.evsanor.dravino.android.core.Issue issue) {
        showPurchaseOptions(screenRouter, issue);
    }

    /** {@link #showPurchaseOptions(com.evsanor.dravino.android.core.Issue)} on {@code router} (a title's details: the dialog router). */
    public void showPurchaseOptions(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.Issue issue) {
        com.evsanor.dravino.android.core.GetIssuesResponse offer = new com.evsanor.dravino.android.core.GetIssuesResponse();
        offer.service = serviceManager.currentService();
        offer.serviceName = offer.service != null ? offer.service.name : null;
        if (issue != null) {
            offer.cid = issue.cid;
            offer.title = issue.title;
            offer.issueDate = issue.date;
        }
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", offer);
        openPlans(router, args);
    }

    /** The nearby-gifts screen (gifts offered at hotspots around the user); this edition has none. */
    public static final String GIFTS_SCREEN = "gifts.NearbyGiftsController";

    /**
     * Opens the nearby gifts on the launcher's screen router. This edition ships no such screen
     * (the purchase options show the entry only while config.flags is enabled, off by default), so
     * the open is logged and nothing else happens.
     */
    public void startGifting() {
        pushScreen(screenRouter, GIFTS_SCREEN, new Bundle(), -1);
    }

    /** The bundle screen: what the catalog's bundles offer for an issue. */
    public static final String BUNDLES_SCREEN = "bundles.BundleController";

    /** Opens the bundle screen for the issue of {@code offer} (the plans' bundles row). */
    public void openBundles(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.GetIssuesResponse offer) {
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", offer);
        pushScreen(router, BUNDLES_SCREEN, args, -1);
    }

    /** Opens the user's subscriptions. */
    public void startSubscriptions(@Nullable Router router) {
        pushScreen(router, SUBSCRIPTIONS_SCREEN, new Bundle(), -1);
    }

    /**
     * Opens the sign-in screen with {@code args} (e.g. "return_to_payment") for a result under
     * {@code requestCode}.
     */
    public void startSignIn(@Nullable Router router, Bundle args, int requestCode) {
        if (router == null) {
            return;
        }
        app.article.view.BaseController login = viewControllerFactory.createLoginScreen(false);
        if (login == null) {
            return;
        }
        if (args != null) {
            login.getArgs().putAll(args);
        }
        login.setRequestCode(requestCode);
        router.pushController(RouterTransaction.with(login)
                .pushChangeHandler(createDialogChangeHandler(true))
                .popChangeHandler(createDialogChangeHandler(true)));
    }

    /** {@link #startSignIn}, under the name the publications hub uses (args "toLocalStore", ...). */
    public void showLogin(@Nullable Router router, Bundle args, int requestCode) {
        startSignIn(router, args, requestCode);
    }

    /**
     * {@link #startSignIn} with the flags the other screens put in the sign-in arguments: back to
     * the downloads ("toLocalStore", the publications hub) and back to the payment
     * ("return_to_payment", the payment screens), each put only when set, over {@code args}
     * (may be null); no result is asked for. The collection screen (app.ui.rss.CollectionFragment,
     * saving an article offline without a service that can) sets neither.
     */
    public void showLogin(@Nullable Router router, boolean toLocalStore, boolean returnToPayment, @Nullable Bundle args) {
        Bundle loginArgs = args == null ? new Bundle() : new Bundle(args);
        if (toLocalStore) {
            loginArgs.putBoolean("toLocalStore", true);
        }
        if (returnToPayment) {
            loginArgs.putBoolean("return_to_payment", true);
        }
        startSignIn(router, loginArgs, -1);
    }

    /** {@link #startSignIn}, under the name the payment callbacks use. */
    public void openSignIn(@Nullable Router router, Bundle args, int requestCode) {
        startSignIn(router, args, requestCode);
    }

    /**
     * {@link #showLogin(Router, boolean, boolean, Bundle)} under the name the account screen uses
     * (app.listeners.ChildNavClickListener: sign-in from the account's sections, neither flag set).
     */
    public void openSignIn(@Nullable Router router, boolean toLocalStore, boolean returnToPayment, @Nullable Bundle args) {
        showLogin(router, toLocalStore, returnToPayment, args);
    }

    /** {@link #startSignIn} on the screens' router of {@code activity} (the issue reader's own: the text feed's auto-translate question). */
    public void openSignIn(@Nullable Activity activity, int requestCode) {
        startSignIn(activity instanceof com.evsanor.dravino.android.NewspaperView ? ((com.evsanor.dravino.android.NewspaperView) activity).router : getRouter(activity), null, requestCode);
    }

    /**
     * {@link #startSignIn} on the screens' router of the activity behind {@code context} (a themed
     * popup's context, e.g. the comments thread asking to sign in); no request code.
     */
    public void openSignIn(@Nullable android.content.Context context) {
        startSignIn(getRouter(context), null, -1);
    }

    /** Closes the dialog shown on top of {@code router} (its current screen); nothing without a router or a screen. */
    public void closeDialog(@Nullable Router router) {
        if (router != null && router.getBackstackSize() > 0) {
            router.popCurrentController();
        }
    }

    /** The argument of the settings screen naming the section it opens at (0: the top of the list). */
    public static final String ARG_SETTINGS_SECTION = "section";

    /**
     * Opens the settings screen (settings.SettingsController, not the screen factory's settings class:
     * that is the "more" tab's account screen) on {@code router} at
     * {@code section} (0: the top of the list; e.g. the auto-translate question's "settings"). It
     * opens over the screen it is asked from (an article, a menu's), whose view (and an article's
     * translation shown) stays until Back.
     */
    public void openSettings(@Nullable Router router, int section) {
        Bundle args = new Bundle();
        args.putInt(ARG_SETTINGS_SECTION, section);
        openScreen(router, settings.SettingsController.class, args, true);
    }

    /** The argument keys of the issue screen besides {@link #ARG_CID} and {@link #ARG_ISSUE_DATE}. */
    public static final String ARG_TITLE = "title";
    public static final String ARG_ISSUE_ID = "issueId";
    public static final String ARG_ISSUE_FLAG = "issueFlag";

    /**
     * The arguments of the issue screen for issue {@code issueId} of publication {@code cid}
     * ({@code title}), dated {@code issueDate} as DateFormats.issueDateFormat writes it (yyyyMMdd);
     * {@code flag} is passed on as {@link #ARG_ISSUE_FLAG}.
     */
    public Bundle issueBundle(@Nullable String title, @Nullable String cid, @Nullable String issueDate,
                              @Nullable String issueId, boolean flag) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CID, cid);
        args.putString(ARG_ISSUE_ID, issueId);
        args.putBoolean(ARG_ISSUE_FLAG, flag);
        if (issueDate != null) {
            try {
                java.util.Date date;
                synchronized (com.evsanor.dravino.android.core.net.DateFormats.issueDateFormat) {
                    date = com.evsanor.dravino.android.core.net.DateFormats.issueDateFormat.parse(issueDate);
                }
                if (date != null) {
                    args.putLong(ARG_ISSUE_DATE, date.getTime());
                }
            } catch (java.text.ParseException e) {
                Log.w(TAG, "Bad issue date " + issueDate);
            }
        }
        return args;
    }

    /** Pushes the issue screen with {@code args} (see {@link #issueBundle}) on {@code router}. */
    public void push(@Nullable Router router, Bundle args, int requestCode) {
        if (router == null) {
            return;
        }
        app.article.view.BaseController controller = viewControllerFactory.createIssueScreen(args);
        if (controller == null) {
            return;
        }
        if (requestCode != -1) {
            controller.setRequestCode(requestCode);
        }
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(getChangeHandler(false))
                .popChangeHandler(getChangeHandler(false)));
    }

    /**
     * The collections menu of a collection screen: a popup under {@code anchor} listing the
     * collections in {@code args} ("COLLECTIONS", with "COLLECTIONS_CID" and "COLLECTIONS_PROFILE_ID").
     * The one picked goes back to the screen that shows {@code anchor}, as its activity result for
     * {@code requestCode} (RESULT_OK): "COLLECTIONS_CID", "SELECTED_COLLECTION" and
     * "SELECTED_COLLECTION_PROFILE_ID". An empty bundle gives an empty menu.
     */
    public void showCollectionMenu(android.view.View anchor, @Nullable Router dialogRouter, Bundle args, int requestCode) {
        final java.util.ArrayList<com.evsanor.dravino.android.reading.nativeflow.model.Collection> collections =
                args.getParcelableArrayList("COLLECTIONS");
        android.widget.PopupMenu popup = new android.widget.PopupMenu(anchor.getContext(), anchor);
        if (collections != null) {
            for (int i = 0; i < collections.size(); i++) {
                popup.getMenu().add(android.view.Menu.NONE, i, i, collections.get(i).name);
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            if (collections == null || item.getItemId() >= collections.size()) {
                return false;
            }
            Intent data = new Intent();
            data.putExtra("COLLECTIONS_CID", args.getString("COLLECTIONS_CID"));
            data.putExtra("SELECTED_COLLECTION", collections.get(item.getItemId()));
            data.putExtra("SELECTED_COLLECTION_PROFILE_ID", args.getString("COLLECTIONS_PROFILE_ID"));
            deliverResult(anchor, dialogRouter, requestCode, data);
            return true;
        });
        popup.show();
    }

    /**
     * The RSS feed menu of a home screen's RSS tab (app.ui.rss.MultipleRssTabController): a popup
     * under {@code anchor} listing the channels in {@code args} ("CHANNEL_CIDS"). The one picked goes
     * back to the screen that shows {@code anchor} as its activity result for {@code requestCode}
     * (RESULT_OK, "CHANNEL_CID"). An empty bundle gives an empty menu.
     */
    public void showRssFeedMenu(android.view.View anchor, @Nullable Router dialogRouter, Bundle args, int requestCode) {
        showChoiceMenu(anchor, dialogRouter, args.getStringArrayList("CHANNEL_CIDS"), "CHANNEL_CID", requestCode);
    }

    private void showChoiceMenu(android.view.View anchor, @Nullable Router dialogRouter,
                                @Nullable final java.util.List<String> choices, final String resultKey, final int requestCode) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(anchor.getContext(), anchor);
        if (choices != null) {
            for (int i = 0; i < choices.size(); i++) {
                popup.getMenu().add(android.view.Menu.NONE, i, i, choices.get(i));
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            if (choices == null || item.getItemId() >= choices.size()) {
                return false;
            }
            Intent data = new Intent();
            data.putExtra(resultKey, choices.get(item.getItemId()));
            deliverResult(anchor, dialogRouter, requestCode, data);
            return true;
        });
        popup.show();
    }

    /** {@code data} as the RESULT_OK activity result for {@code requestCode} of the screen that shows {@code anchor}. */
    private void deliverResult(android.view.View anchor, @Nullable Router dialogRouter, int requestCode, Intent data) {
        Controller owner = findControllerShowing(getRouter(anchor.getContext()), anchor);
        if (owner == null) {
            owner = findControllerShowing(dialogRouter, anchor);
        }
        if (owner != null) {
            owner.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
    }

    /**
     * The controller of {@code router}'s back stack whose view holds {@code view}, or the one of its
     * child routers' that holds it (a tab on a screen's child router); null when none does.
     */
    @Nullable
    private static Controller findControllerShowing(@Nullable Router router, android.view.View view) {
        if (router == null) {
            return null;
        }
        java.util.List<RouterTransaction> backstack = router.getBackstack();
        for (int i = backstack.size() - 1; i >= 0; i--) {
            Controller controller = backstack.get(i).controller();
            android.view.View root = controller.getView();
            for (Object p = view; root != null && p instanceof android.view.View; p = ((android.view.View) p).getParent()) {
                if (p == root) {
                    for (Router child : controller.getChildRouters()) {
                        Controller inner = findControllerShowing(child, view);
                        if (inner != null) {
                            return inner;
                        }
                    }
                    return controller;
                }
            }
        }
        return null;
    }

    /**
     * Opens the details of a book ({@code args}: the book under
     * "BookDetailsViewController.Book") on {@code dialogRouter}. Nothing happens without a router.
     */
    public void openBookDetails(@Nullable Router dialogRouter, Bundle args) {
        pushScreen(dialogRouter, app.publications.BookDetailsViewController.class.getName(), args, -1);
    }

    /** {@link #openBookDetails}, under the name the publications toolbar uses. */
    public void showBookDetails(@Nullable Router dialogRouter, Bundle args) {
        openBookDetails(dialogRouter, args);
    }

    /**
     * Opens the publications that {@code filter} selects as a list ({@code isRoot}: a top-level
     * screen; {@code isSort}: the list offers its sort order): {@link #openFilteredPublications}.
     */
    public void openFilteredList(@Nullable Router router, boolean isRoot,
                                 @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter, boolean isSort) {
        openFilteredPublications(router, filter, isRoot, isSort);
    }

    /** The analytics name of {@code screen} (null for none). */
    @Nullable
    public static String toScreenName(@Nullable analytics.Tracking.Screen screen) {
        return screen == null ? null : screen.getValue();
    }

    /**
     * The app's link to an issue, in the form its deep links use ("open" with no article: the issue's
     * order or download, see deeplink.DeepLinkResolver): {@code cid} the title, {@code date} the issue
     * date (yyyyMMdd), the publication and service it belongs to, and whether to download it at once.
     */
    public String buildIssueUrl(@Nullable String publicationId, @Nullable String cid, @Nullable String date,
                                @Nullable String serviceName, boolean forceDownload) {
        Uri.Builder link = new Uri.Builder().scheme("app").authority("open");
        if (cid != null) {
            link.appendQueryParameter("cid", cid);
        }
        link.appendQueryParameter("date", date == null ? "" : date);
        if (publicationId != null) {
            link.appendQueryParameter("publication_id", publicationId);
        }
        if (serviceName != null) {
            link.appendQueryParameter("service", serviceName);
        }
        if (forceDownload) {
            link.appendQueryParameter("forceDownload", "true");
        }
        return link.build().toString();
    }

    /**
     * Opens the app's link {@code url} as a deep link into the launcher activity of {@code router}
     * (or of the app when there is none); with a {@code requestCode} other than -1 its result comes
     * back to that activity.
     */
    public void navigateTo(@Nullable Router router, String url, int requestCode) {
        Activity activity = router == null ? null : router.getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher != null && launcher.getComponent() != null) {
            intent.setComponent(launcher.getComponent());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
