package app.navigation2;

import android.os.Bundle;

import app.article.view.BaseController;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import com.bluelinelabs.conductor.RouterTransaction;

/**
 * Provides the labels, the controller classes and the controllers of the app's screens.
 */
public interface ScreenFactory {

    /**
     * The methods below are grouped as labels first, then controller factories, then controller
     * classes.
     */
    String getName();

    String getKey();

    String getAction();

    String getLabel();

    String getHint();

    String getSubtitle();

    String getCategory();

    String getTitle();

    String getTag();

    /**
     * This getter and the class getters below return a class rather than an instance. The search
     * flow passes the local store class to the navigation helper together with a router.
     */
    Class<?> getControllerClass();

    BaseController createRootScreen();

    BaseController createMenuScreen(Bundle args);

    BaseController createDownloadScreen(Bundle args);

    BaseController createSearchScreen(Bundle args);

    BaseController createLoginScreen(boolean isTemporary);

    BaseController createCatalogScreen(Bundle args);

    BaseController createArchiveScreen(Bundle args);

    BaseController createLocalStoreScreen(Bundle args);

    /**
     * Unlike createFilteredGrid, the list variant takes an extra isSort flag. Both take isRoot,
     * which createFilteredScreen and createFilteredRoot do not.
     */
    BaseController createFilteredList(NewspaperFilter filter, boolean isRoot, boolean isSort);

    BaseController createFilteredGrid(NewspaperFilter filter, boolean isRoot);

    BaseController createStoreScreen(Bundle args);

    BaseController createFeedScreen(Bundle args);

    BaseController createFilteredScreen(NewspaperFilter filter);

    BaseController createBrowseScreen(Bundle args);

    BaseController createCategoryScreen(Bundle args);

    BaseController createPublicationsScreen(Bundle args);

    /**
     * The "choose publications" picker, opened for a result: args "MODE_KEY" (e.g.
     * "MODE_EDIT_PUBLICATIONS" to rearrange the chosen ones) and "DESTINATION_SCREEN_KEY" (where the
     * flow leads once done).
     */
    BaseController createPublicationsPicker(Bundle args);

    BaseController createCoverScreen(Bundle args);

    BaseController createIssueScreen(Bundle args);

    BaseController createReaderScreen(Bundle args);

    BaseController createProfileScreen(Bundle args);

    BaseController createAccountScreen(Bundle args);

    BaseController createSettingsScreen(Bundle args);

    BaseController createDetailsScreen(Bundle args);

    BaseController createFilteredRoot(NewspaperFilter filter);

    BaseController createHelpScreen(Bundle args);

    BaseController createNewsScreen(Bundle args);

    BaseController createTopicScreen(Bundle args);

    BaseController createSearchController(String term);

    BaseController createHomeScreen(Bundle args);

    RouterTransaction createTransaction(Bundle args);

    Class<?> getCatalogClass();

    /**
     * NavigationObserver checks this for null and skips navigating to the local store when no
     * class is returned.
     */
    Class<?> getLocalStoreClass();

    Class<?> getArchiveClass();

    /**
     * The user's library screen, which the bottom bar's my-library tab shows (tabs.MyLibraryTabListener);
     * null when the edition has none, and the tab then opens nothing.
     */
    Class<?> getMyLibraryClass();

    Class<?> getFavoritesClass();

    /**
     * The screen a click on the app's start (the nav bar's logo) goes to (NavBarSetup); null when
     * there is none, and the click then does nothing.
     */
    Class<?> getStartControllerClass();

    /**
     * The account form opened in a dialog for a result: args "preferred_service" (the service id),
     * "user_info" (the user's info to complete) and "requestForResult".
     */
    BaseController createController(Bundle args);

    /**
     * The screen shown once over {@code destinationScreen} (e.g. "DESTINATION_SCREEN_LOCAL_STORE")
     * when the onboarding has just finished there (the onboarding-finished banner,
     * app.publications.HubEventObserver); null when the edition has none, and nothing is shown.
     */
    default BaseController createController(String destinationScreen) {
        return null;
    }

    Class<?> getHomeClass();

    Class<?> getSearchClass();

    Class<?> getPublicationsClass();

    Class<?> getDetailsClass();

    Class<?> getPreviewClass();

    Class<?> getSettingsClass();

}
