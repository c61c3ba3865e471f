package navbar;

import app.navigation.AppRouter;
import routing.NavigationBarMode;

/**
 * The bottom bar with the app's routing attached: {@link #navigation} opens the tabs' screens and
 * {@link #navigator} answers the bar's own taps (home and more).
 */
public abstract class NavBarBase extends NavigationBarMode {

    public final AppRouter navigation;
    public final NavBarNavigator navigator;

    protected NavBarBase(AppRouter navigation) {
        super();
        this.navigation = navigation;
        this.navigator = new NavBarNavigator(this, navigation);
    }
}
