package navbar;

import android.os.Bundle;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.navigation.AppRouter;
import routing.NavigationBarMode;

/**
 * Answers the bar's taps as its home and more tabs do: the tab is selected and its screen becomes
 * the root of the screen router.
 */
public final class NavBarNavigator {

    public final NavigationBarMode bar;
    public final AppRouter navigation;

    public NavBarNavigator(NavigationBarMode bar, AppRouter navigation) {
        this.bar = bar;
        this.navigation = navigation;
    }

    /** The home tab: selected, and the home screen shown on {@code router}. */
    public void onNavBarClick(Router router) {
        bar.select(NavigationBarMode.Tab.HOME);
        navigation.selectTab(router);
    }

    /** The more tab: selected, and the menu of further sections (and settings) shown on {@code router}. */
    public void onSetupClick(Router router) {
        bar.select(NavigationBarMode.Tab.MORE);
        Controller menu = navigation.viewControllerFactory.createMenuScreen(new Bundle());
        if (router != null && menu != null) {
            router.setRoot(RouterTransaction.with(menu)
                    .tag(navigation.getControllerId(menu.getClass(), null))
                    .pushChangeHandler(navigation.getChangeHandler(true))
                    .popChangeHandler(navigation.getChangeHandler(true)));
        }
    }
}
