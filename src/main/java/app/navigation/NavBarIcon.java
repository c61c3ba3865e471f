package app.navigation;

/** The two drawables of a bottom bar tab: plain and selected. */
public final class NavBarIcon {
    public final int icon;
    public final int selectedIcon;

    public NavBarIcon(int icon, int selectedIcon) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }
}
