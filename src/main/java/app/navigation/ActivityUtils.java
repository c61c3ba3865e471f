package app.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

import java.lang.reflect.Constructor;

import app.config.AppConfig;
import app.dravino.rx.HostActivity;
import app.navigation2.ScreenFactory;
import services.ServiceReachability;
import services.ServiceRepository;
import transitions.DialogTransition;
import transitions.ScreenChangeHandler;

/**
 * The app's navigation: opens the app's screens on a host activity's routers (the subclasses
 * AppRouter and DrawerRouter add the edition's own screens), and finds the activity and routers of
 * a view's context.
 *
 * <p>Each screen on a router is tagged with its controller id ({@link #getControllerId}): opening
 * a screen that is already on the router goes back to it instead of stacking a second copy.
 */
public abstract class ActivityUtils {

    private static final String TAG = "ActivityUtils";

    public final Context context;
    public final ServiceRepository serviceManager;
    public final AppConfig config;
    public final ServiceReachability serviceReachability;
    /** Builds the app's screens. */
    public final ScreenFactory viewControllerFactory;

    protected ActivityUtils(Context context, ServiceRepository serviceManager, AppConfig config,
                            ServiceReachability serviceReachability, ScreenFactory viewControllerFactory) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.config = config;
        this.serviceReachability = serviceReachability;
        this.viewControllerFactory = viewControllerFactory;
    }

    /** The intent that starts the app's launcher activity. */
    public abstract Intent getMainIntent();

    /** The change handler for opening a screen; {@code setupClickMode} is true for a tap on a tab or menu item. */
    public abstract ControllerChangeHandler getChangeHandler(boolean setupClickMode);

    /** The change between screens: sliding when {@code animated}, otherwise an immediate swap. */
    public ControllerChangeHandler createChangeHandler(boolean animated) {
        return animated ? new ScreenChangeHandler() : new SimpleSwapChangeHandler();
    }

    /** The change of a dialog over a screen: fading when {@code animated}; the screen below stays shown. */
    public ControllerChangeHandler createDialogChangeHandler(boolean animated) {
        return animated ? new DialogTransition() : new SimpleSwapChangeHandler(false);
    }

    /**
     * The id (router tag) of the screen of class {@code ctlClass} opened with {@code data}: the
     * class's hash, so a screen class is on a router once.
     */
    public String getControllerId(Class<?> ctlClass, @Nullable Object data) {
        return String.valueOf(ctlClass.hashCode());
    }

    /** The launcher's screen router, the last one given to {@link #setRoot}. */
    @Nullable
    protected Router screenRouter;

    /** Replaces everything on {@code router} with the app's root screen. */
    public void setRoot(Router router) {
        screenRouter = router;
        Controller root = viewControllerFactory.createRootScreen();
        router.setRoot(RouterTransaction.with(root).tag(getControllerId(root.getClass(), null)));
    }

    /**
     * Opens the screen of class {@code ctlClass} with {@code args} on {@code router}: goes back to
     * it when it is already there, otherwise pushes a new one. Nothing happens without a router.
     */
    public void openScreen(@Nullable Router router, Class<?> ctlClass, @Nullable Bundle args) {
        if (router == null) {
            return;
        }
        String id = getControllerId(ctlClass, args);
        if (router.getControllerWithTag(id) != null) {
            router.popToTag(id, getChangeHandler(false));
            return;
        }
        Controller controller = newController(ctlClass, args);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .tag(id)
                    .pushChangeHandler(getChangeHandler(false))
                    .popChangeHandler(getChangeHandler(false)));
        }
    }

    /** Opens the screen of class {@code ctlClass} with no arguments (see {@link #openScreen}). */
    public void showController(@Nullable Router router, Class<?> ctlClass) {
        openScreen(router, ctlClass, null);
    }

    /**
     * Makes the screen of class {@code ctlClass} the router's only screen (a top-level section,
     * e.g. a tab of the bottom bar). Nothing happens without a router.
     */
    public void switchToScreen(@Nullable Router router, Class<?> ctlClass) {
        if (router == null) {
            return;
        }
        String id = getControllerId(ctlClass, null);
        if (router.getBackstackSize() == 1 && router.getControllerWithTag(id) != null) {
            return;
        }
        Controller controller = newController(ctlClass, null);
        if (controller != null) {
            router.setRoot(RouterTransaction.with(controller)
                    .tag(id)
                    .pushChangeHandler(getChangeHandler(true))
                    .popChangeHandler(getChangeHandler(true)));
        }
    }

    /** Opens {@code url} in the browser (or the app that handles it); nothing happens without an activity. */
    public void openUrl(@Nullable Activity activity, @Nullable String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app opens " + url, e);
        }
    }

    /** A new screen of class {@code ctlClass}: built with {@code args} when it takes a Bundle, or with none. */
    @Nullable
    private static Controller newController(Class<?> ctlClass, @Nullable Bundle args) {
        try {
            try {
                Constructor<?> withArgs = ctlClass.getConstructor(Bundle.class);
                return (Controller) withArgs.newInstance(args != null ? args : new Bundle());
            } catch (NoSuchMethodException e) {
                return (Controller) ctlClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "Cannot open screen " + ctlClass.getName(), e);
            return null;
        }
    }

    /** The activity of {@code context} (unwrapping themed and other wrapper contexts), or null. */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        return getActivity(context);
    }

    /** The same look-ups under the names some callers use ({@code ActivityUtils.ActivityFinder.getActivity(context)}). */
    public static final class ActivityFinder {
        private ActivityFinder() {
        }

        @Nullable
        public static Activity getActivity(@Nullable Context context) {
            return ActivityUtils.getActivity(context);
        }

        @Nullable
        public static Activity findActivity(@Nullable Context context) {
            return ActivityUtils.getActivity(context);
        }

        @Nullable
        public static Router getRouter(@Nullable Context context) {
            return ActivityUtils.getRouter(context);
        }
    }

    @Nullable
    public static Activity asActivity(@Nullable Context context) {
        return getActivity(context);
    }

    /** The screens' router of the host activity of {@code context}, or null when it has none. */
    @Nullable
    public static Router getRouter(@Nullable Context context) {
        Activity activity = getActivity(context);
        return activity instanceof HostActivity ? ((HostActivity) activity).getRouter() : null;
    }

    @Nullable
    public static Router routerOf(@Nullable Context context) {
        return getRouter(context);
    }

    /**
     * Opens the screen named {@code controllerName} (a controller's class name, as in the
     * "forceOpenViewController" extra of {@code intent}) with the intent's extras as arguments:
     * dialogs (on the dialog router) or screens (on {@code router}). An unknown name is logged and
     * ignored.
     */
    public void openViewController(Router router, Router dialogRouter, String controllerName, Intent intent) {
        Class<?> ctlClass;
        try {
            ctlClass = Class.forName(controllerName);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No screen named " + controllerName);
            return;
        }
        if (!Controller.class.isAssignableFrom(ctlClass)) {
            Log.w(TAG, controllerName + " is not a screen");
            return;
        }
        boolean dialog = ctlClass.getSimpleName().endsWith("Dialog");
        openScreen(dialog ? dialogRouter : router, ctlClass, intent.getExtras());
    }

    /**
     * Opens the reader on {@code articles} (the first one shown) on the launcher's screen router;
     * nothing happens for no articles or before the launcher has its root screen.
     */
    public void openArticles(@Nullable java.util.List<app.articles.Article> articles) {
        if (articles == null || articles.isEmpty() || screenRouter == null) {
            return;
        }
        showArticle(screenRouter, articles.get(0));
    }

    /** Pushes the reader of {@code article} on {@code router}. */
    protected abstract void showArticle(Router router, app.articles.Article article);

    /** Opens the home screen on {@code router}. */
    public abstract void showHome(Router router);

    /** Opens the screen the app starts with (the home screen unless the configuration names another). */
    public abstract void showStart(Router router);

    /**
     * Shows the user guide: the configured external guide, or the help screen (asking for a result
     * with {@code requestCode} unless it is -1).
     */
    public abstract void showUserGuide(Router router, android.os.Bundle args, int requestCode);

    /** Opens the user's collections, opened from {@code launchSource}. */
    public abstract void openCollections(Router router, String launchSource);

    /** Opens one collection of the profile {@code collectionProfileId}, opened from {@code launchSource}. */
    public abstract void openCollection(Router router, String launchSource,
            com.evsanor.dravino.android.reading.nativeflow.model.Collection item, String collectionProfileId);

    /** The argument keys of the issue screen ({@link ScreenFactory#createIssueScreen}). */
    public static final String ARG_CID = "cid";
    public static final String ARG_ISSUE_DATE = "issueDate";

    /**
     * Opens the issue of publication {@code cid} dated {@code issueDate} (the latest issue when
     * null) on {@code router}, through the issue screen of the app's screen factory. Nothing
     * happens without a router or a publication id.
     */
    public void openIssue(@Nullable Router router, @Nullable String cid, @Nullable java.util.Date issueDate) {
        if (router == null || cid == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_CID, cid);
        if (issueDate != null) {
            args.putLong(ARG_ISSUE_DATE, issueDate.getTime());
        }
        Controller controller = viewControllerFactory.createIssueScreen(args);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(getChangeHandler(false))
                    .popChangeHandler(getChangeHandler(false)));
        }
    }

    /**
     * Opens the publications that {@code filter} selects as a list on {@code router} ({@code isRoot}:
     * the list is a top-level screen with its own title bar; {@code isSort}: the list offers its
     * sort order). Nothing happens without a router or a filter.
     */
    public void openFilteredPublications(@Nullable Router router, @Nullable com.evsanor.dravino.android.core.catalog.NewspaperFilter filter,
                                         boolean isRoot, boolean isSort) {
        if (router == null || filter == null) {
            return;
        }
        Controller controller = viewControllerFactory.createFilteredList(filter, isRoot, isSort);
        if (controller != null) {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(getChangeHandler(false))
                    .popChangeHandler(getChangeHandler(false)));
        }
    }
}
