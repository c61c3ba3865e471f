package app.navigation;

import routing.NavigationBarMode;

/**
 * How a kind of bottom bar tab is built when the remote navigation configuration names it: its
 * view id, its tab kind, and the title and icons used when the configuration gives none.
 */
public final class NavBarTabSpec {
    public final int tabId;
    public final NavigationBarMode.Tab mode;
    public final int defaultTitle;
    public final NavBarIcon defaultIcon;

    public NavBarTabSpec(int tabId, NavigationBarMode.Tab mode, int defaultTitle, NavBarIcon defaultIcon) {
        this.tabId = tabId;
        this.mode = mode;
        this.defaultTitle = defaultTitle;
        this.defaultIcon = defaultIcon;
    }
}
