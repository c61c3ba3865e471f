package tabs;

import android.view.View;

import com.bluelinelabs.conductor.Router;

import app.injection.AppContext;
import app.navigation.ActivityUtils;
import routing.NavigationBarMode;

/**
 * The local store tab of the bottom bar: selects the tab and makes the local store the screen
 * router's section. Nothing opens when the screen factory has no local store screen.
 */
public final class LocalStoreTabListener implements View.OnClickListener {
    public final NavigationBarMode bar;
    public final Router router;

    public LocalStoreTabListener(NavigationBarMode bar, Router router) {
        this.bar = bar;
        this.router = router;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils navigation = AppContext.getInstance().getRouter();
        Class<?> localStore = navigation.viewControllerFactory.getLocalStoreClass();
        if (localStore == null) {
            return;
        }
        bar.select(NavigationBarMode.Tab.LOCAL_STORE);
        navigation.switchToScreen(router, localStore);
    }
}
