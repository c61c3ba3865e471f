package app.navigation;

import android.os.Bundle;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import app.article.view.BaseController;
import app.article.view.NewsfeedFragment;
import app.config.AppConfig;
import app.listeners.FeedbackActivity;
import app.navigation2.ScreenFactory;
import app.publications.LocalStoreHubController;
import app.publications.PublicationsFragment;
import app.publications.PublicationsIssuesController;
import app.publications.PublicationsListController;
import app.publications.SearchController;
import app.ui.rss.CollectionFragment;
import com.evsanor.dravino.android.oem.home.viewcontroller.OemMultipleRssHomeViewController;
import com.evsanor.dravino.android.oem.viewcontroller.kym.KymWebViewerViewController;

/**
 * The screens of this edition behind the navigation (routers and nav bar): which controller is
 * each screen and how it is built from its arguments. The home (also the root and, without a
 * server start page, the start) is the home feed with its RSS tabs (OemMultipleRssHomeViewController); the "more" tab is the account screen; the store
 * tab is the publications catalog; the local store is the downloaded titles' hub.
 * A screen this edition does not have answers null from its class getter (callers skip it) and
 * throws from its factory method.
 */
public class NavBarConfig implements ScreenFactory {
    /** Argument of the filtered screens (read by app.publications' list and issue screens). */
    static final String ARG_FILTER = "filter";

    private final AppConfig config;

    public NavBarConfig(AppConfig config) {
        this.config = config;
    }

    // Labels: this edition's nav bar names its screens through resources, not here.

    @Override
    public String getName() {
        return config.appName;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getTitle() {
        return config.appName;
    }

    @Override
    public String getTag() {
        return null;
    }

    /** The start screen when the server gives the start (server.customStart): its web pages. */
    @Override
    public Class<?> getControllerClass() {
        return KymWebViewerViewController.class;
    }

    @Override
    public BaseController createRootScreen() {
        return new OemMultipleRssHomeViewController((Bundle) null);
    }

    @Override
    public BaseController createMenuScreen(Bundle args) {
        return new FeedbackActivity(args);
    }

    @Override
    public BaseController createDownloadScreen(Bundle args) {
        return new LocalStoreHubController(args);
    }

    @Override
    public BaseController createSearchScreen(Bundle args) {
        return new SearchController(args);
    }

    @Override
    public BaseController createLoginScreen(boolean isTemporary) {
        // An edition that signs in with Piano ID (its endpoint and application id configured: the start sets up
        // its client and OAuth providers) signs in on the Piano ID screen.
        if (!config.credentials.pianoEndpoint.isEmpty() && !config.credentials.pianoAid.isEmpty()) {
            return new app.piano.PianoIdLoginScreen(new Bundle());
        }
        return new login.LoginFragment();
    }

    @Override
    public BaseController createCatalogScreen(Bundle args) {
        return new PublicationsFragment(args);
    }

    @Override
    public BaseController createArchiveScreen(Bundle args) {
        throw missing("archive");
    }

    @Override
    public BaseController createLocalStoreScreen(Bundle args) {
        return new LocalStoreHubController(args);
    }

    /** The publications of {@code filter} as a list; isRoot and isSort are not read by this edition's list. */
    @Override
    public BaseController createFilteredList(NewspaperFilter filter, boolean isRoot, boolean isSort) {
        return new PublicationsListController(filterArgs(filter));
    }

    /** The issues of {@code filter} as a grid. */
    @Override
    public BaseController createFilteredGrid(NewspaperFilter filter, boolean isRoot) {
        return new PublicationsIssuesController(filterArgs(filter));
    }

    @Override
    public BaseController createStoreScreen(Bundle args) {
        return new PublicationsFragment(args);
    }

    @Override
    public BaseController createFeedScreen(Bundle args) {
        return new NewsfeedFragment(args);
    }

    @Override
    public BaseController createFilteredScreen(NewspaperFilter filter) {
        return new PublicationsListController(filterArgs(filter));
    }

    @Override
    public BaseController createBrowseScreen(Bundle args) {
        return new KymWebViewerViewController(args);
    }

    @Override
    public BaseController createCategoryScreen(Bundle args) {
        return new CollectionFragment(args);
    }

    @Override
    public BaseController createPublicationsScreen(Bundle args) {
        return new PublicationsFragment(args);
    }

    /** The publications picker (onboarding: the titles to follow); args "MODE_KEY" when rearranging. */
    @Override
    public BaseController createPublicationsPicker(Bundle args) {
        return new search.PublicationsSearchFragment(args);
    }

    @Override
    public BaseController createCoverScreen(Bundle args) {
        throw missing("cover");
    }

    /** The issue of args {@link ActivityUtils#ARG_CID} / {@link ActivityUtils#ARG_ISSUE_DATE}. */
    @Override
    public BaseController createIssueScreen(Bundle args) {
        // The issue's screen (publications.PublicationsFragment): its "Open" button opens the issue in the reader.
        String cid = args.getString(ActivityUtils.ARG_CID);
        publications.PublicationsFragment screen = new publications.PublicationsFragment(args);
        screen.newspaperInfo = com.evsanor.dravino.android.mylibrary.NewspaperInfo.create(cid,
                args.containsKey(ActivityUtils.ARG_ISSUE_DATE) ? new java.util.Date(args.getLong(ActivityUtils.ARG_ISSUE_DATE)) : null);
        com.evsanor.dravino.android.core.catalog.CatalogItem title = cid == null ? null
                : app.injection.AppContext.getInstance().getCatalog().findByCid(cid);
        screen.newspaperInfo.title = title != null ? title.getTitle() : cid;
        // Opened from the title's issues list: the issue's own record, whose issue id names it.
        if (args.getString(ActivityUtils.ARG_ISSUE_RECORD) != null) {
            screen.newspaperInfo.record = com.google.gson.JsonParser.parseString(args.getString(ActivityUtils.ARG_ISSUE_RECORD)).getAsJsonObject();
            screen.newspaperInfo.issueId = new com.evsanor.dravino.android.core.catalog.CatalogItem.JsonEntry(screen.newspaperInfo.record).issueId;
        }
        return screen;
    }

    @Override
    public BaseController createReaderScreen(Bundle args) {
        throw missing("reader");
    }

    @Override
    public BaseController createProfileScreen(Bundle args) {
        return new FeedbackActivity(args);
    }

    @Override
    public BaseController createAccountScreen(Bundle args) {
        return new FeedbackActivity(args);
    }

    @Override
    public BaseController createSettingsScreen(Bundle args) {
        return new FeedbackActivity(args);
    }

    @Override
    public BaseController createDetailsScreen(Bundle args) {
        // A title's details (follow, auto-download, order, subscribe): args "cid".
        return new app.publications.ArticleDialog(args);
    }

    @Override
    public BaseController createFilteredRoot(NewspaperFilter filter) {
        return new PublicationsListController(filterArgs(filter));
    }

    /** The in-app user guide (ActivityUtils.showUserGuide without an external guide URL). */
    @Override
    public BaseController createHelpScreen(Bundle args) {
        throw missing("user guide");
    }

    @Override
    public BaseController createNewsScreen(Bundle args) {
        return new NewsfeedFragment(args);
    }

    @Override
    public BaseController createTopicScreen(Bundle args) {
        return new CollectionFragment(args);
    }

    @Override
    public BaseController createSearchController(String term) {
        // The global search (all, publications, books, articles, interests) opened on a term.
        Bundle args = new Bundle();
        args.putString("search_text", term);
        return new app.publications.SearchResultsController(args);
    }

    @Override
    public BaseController createHomeScreen(Bundle args) {
        return new OemMultipleRssHomeViewController(args);
    }

    @Override
    public RouterTransaction createTransaction(Bundle args) {
        return RouterTransaction.with(createHomeScreen(args));
    }

    @Override
    public Class<?> getCatalogClass() {
        return PublicationsFragment.class;
    }

    @Override
    public Class<?> getLocalStoreClass() {
        return LocalStoreHubController.class;
    }

    /** The user's library (the my-library tab). */
    @Override
    public Class<?> getMyLibraryClass() {
        return library.LibraryScreen.class;
    }

    @Override
    public Class<?> getArchiveClass() {
        return null;
    }

    @Override
    public Class<?> getFavoritesClass() {
        return null;
    }

    /** The start is the home feed (see the class comment). */
    @Override
    public Class<?> getStartControllerClass() {
        return getHomeClass();
    }

    /** The request-user-info form (app.registration.RequestUserInfoFragment, shown in a dialog) with {@code args}. */
    @Override
    public BaseController createController(Bundle args) {
        return new app.registration.RequestUserInfoFragment(args);
    }

    @Override
    public Class<?> getHomeClass() {
        return OemMultipleRssHomeViewController.class;
    }

    @Override
    public Class<?> getSearchClass() {
        return SearchController.class;
    }

    @Override
    public Class<?> getPublicationsClass() {
        return PublicationsFragment.class;
    }

    @Override
    public Class<?> getDetailsClass() {
        return app.publications.ArticleDialog.class;
    }

    @Override
    public Class<?> getPreviewClass() {
        return null;
    }

    @Override
    public Class<?> getSettingsClass() {
        return FeedbackActivity.class;
    }

    private static Bundle filterArgs(NewspaperFilter filter) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_FILTER, filter);
        return args;
    }

    private static UnsupportedOperationException missing(String screen) {
        return new UnsupportedOperationException("this edition has no " + screen + " screen");
    }
}
