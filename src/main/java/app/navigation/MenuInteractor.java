package app.navigation;

import androidx.annotation.Nullable;

/**
 * What the app's navigation has selected: the tag of the current navigation item (the name of
 * the feed mode the user navigated to, e.g. "TopNews" for the home feed). A feed screen loads its
 * services only while its own mode is the current navigation item.
 */
public final class MenuInteractor {

    /** The home feed's mode, which the app opens with. */
    public static final String HOME_TAG = "TopNews";

    @Nullable
    private String currentNavigationTag = HOME_TAG;

    @Nullable
    public String getCurrentNavigationTag() {
        return currentNavigationTag;
    }

    /** Records the navigation item the user moved to. */
    public void setCurrentNavigationTag(@Nullable String tag) {
        currentNavigationTag = tag;
    }
}
