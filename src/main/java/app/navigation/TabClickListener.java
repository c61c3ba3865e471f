package app.navigation;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.article.view.BaseController;
import app.injection.AppContext;
import routing.NavigationBarMode;

/**
 * The home tab (kind 0) and the more tab (kind 1) of the bottom bar: selects the tab and shows
 * its screen on the screen router, the home screen or the menu of further sections. Tapped again
 * while its screen is shown, the screen is told to go back to its start (onNavigateUp).
 */
public final class TabClickListener implements View.OnClickListener {
    public final NavigationBarMode bar;
    public final Router router;
    public final int kind;

    public TabClickListener(NavigationBarMode bar, Router router, int kind) {
        this.bar = bar;
        this.router = router;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils navigation = AppContext.getInstance().getRouter();
        NavigationBarMode.Tab tab = kind == 0 ? NavigationBarMode.Tab.HOME : NavigationBarMode.Tab.MORE;
        if (bar.getNavigationState().selected == tab && router != null && router.getBackstackSize() > 0) {
            // The tab of the shown screen tapped again: the screen goes back to its start.
            Controller top = router.getBackstack().get(router.getBackstackSize() - 1).controller();
            if (top instanceof BaseController) {
                ((BaseController) top).onNavigateUp();
                return;
            }
        }
        if (kind == 0) {
            bar.select(NavigationBarMode.Tab.HOME);
            // The home becomes the router's only screen, as the other tabs' screens do.
            navigation.switchToScreen(router, navigation.viewControllerFactory.getHomeClass());
        } else {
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
}
