package navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import java.util.List;

import app.article.view.BaseController;
import app.dravino.rx.HostActivity;
import app.navigation.ActivityUtils;

/**
 * A screen of the app's navigation stack that the user leaves with its own back button
 * (app.ui.click2.ClickHandler kind 4 hands the back press to its router).
 */
public abstract class NavigationController extends BaseController {

    protected NavigationController() {
        super();
    }

    protected NavigationController(@Nullable Bundle args) {
        super(args);
    }

    /**
     * The navigation screen showing in {@code context}'s activity: the top screen of the
     * activity's router when it is one, or null (no host activity, or another kind of screen).
     */
    @Nullable
    public static NavigationController from(@Nullable Context context) {
        Activity activity = ActivityUtils.findActivity(context);
        if (!(activity instanceof HostActivity)) {
            return null;
        }
        Router router = ((HostActivity) activity).getRouter();
        if (router == null) {
            return null;
        }
        List<RouterTransaction> backstack = router.getBackstack();
        if (backstack.isEmpty()) {
            return null;
        }
        Controller top = backstack.get(backstack.size() - 1).controller();
        return top instanceof NavigationController ? (NavigationController) top : null;
    }
}
