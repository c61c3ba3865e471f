package tabs;

import android.view.View;

import com.bluelinelabs.conductor.Router;

import app.injection.AppContext;
import app.navigation.ActivityUtils;
import routing.NavigationBarMode;

/**
 * The my-library tab of the bottom bar: selects the tab and makes the user's library the screen
 * router's section. Nothing opens when the screen factory has no library screen.
 */
public final class MyLibraryTabListener implements View.OnClickListener {
    public final NavigationBarMode bar;
    public final Router router;

    public MyLibraryTabListener(NavigationBarMode bar, Router router) {
        this.bar = bar;
        this.router = router;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils navigation = AppContext.getInstance().getRouter();
        Class<?> library = navigation.viewControllerFactory.getMyLibraryClass();
        if (library == null) {
            return;
        }
        bar.select(NavigationBarMode.Tab.MY_LIBRARY);
        navigation.switchToScreen(router, library);
    }
}
