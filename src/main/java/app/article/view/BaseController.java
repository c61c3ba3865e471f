package app.article.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import java.util.List;

import app.dravino.rx.HostActivity;
import app.injection.AppContext;
import app.navigation.ActivityUtils;

/**
 * Base of the app's screens and dialogs: Conductor controllers hosted by a {@link HostActivity},
 * which holds a main router and a dialog router.
 *
 * <p>A controller opened for a result carries its request code in its arguments under
 * {@link #REQUEST_CODE_KEY} (the routers write it there); when it closes with a result, the
 * controller that opened it gets {@link #onActivityResult(BaseController, int, Intent)}.
 */
public abstract class BaseController extends Controller implements ViewModelStoreOwner, base.BaseActivity {

    /** Argument key under which the routers store the request code of a controller. */
    public static final String REQUEST_CODE_KEY = "requestForResult";

    /** Receives this controller's result instead of the controller below it, when set. */
    @Nullable
    private BaseController customTargetController;

    /** Set once {@link #finish(int, Intent)} has run. */
    private boolean finishing;

    /** The view models of this controller; they live until the controller is destroyed. */
    @Nullable
    private ViewModelStore viewModelStore;

    /** The lifecycle of the current (or last) view; a new one for each view. */
    @Nullable
    private ViewLifecycleOwner<BaseController> viewLifecycleOwner;

    public BaseController() {
        super();
        addLifecycleListener(new ViewLifecycleTracker());
    }

    public BaseController(@Nullable Bundle args) {
        super(args);
        addLifecycleListener(new ViewLifecycleTracker());
    }

    /** The store of this controller's view models, cleared when the controller is destroyed. */
    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    /**
     * The lifecycle of this controller's view, for observing LiveData from onCreateView: it is
     * active while the view is attached and ends when the view is destroyed.
     */
    public ViewLifecycleOwner<BaseController> getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            viewLifecycleOwner = new ViewLifecycleOwner<>(this);
        }
        return viewLifecycleOwner;
    }

    /** Drives {@link #getViewLifecycleOwner()} and clears the view models on destruction. */
    private final class ViewLifecycleTracker extends LifecycleListener {
        @Override
        public void preCreateView(@NonNull Controller controller) {
            if (viewLifecycleOwner == null || viewLifecycleOwner.isDestroyed()) {
                viewLifecycleOwner = new ViewLifecycleOwner<>(BaseController.this);
            }
            viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void postAttach(@NonNull Controller controller, @NonNull View view) {
            getViewLifecycleOwner().handleLifecycleEvent(Lifecycle.Event.ON_START);
            getViewLifecycleOwner().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void preDetach(@NonNull Controller controller, @NonNull View view) {
            getViewLifecycleOwner().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            getViewLifecycleOwner().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        @Override
        public void preDestroyView(@NonNull Controller controller, @NonNull View view) {
            if (subscription != null) {
                subscription.dispose();
                subscription = null;
            }
            if (viewLifecycleOwner != null && !viewLifecycleOwner.isDestroyed()) {
                viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            }
        }

        @Override
        public void postDestroy(@NonNull Controller controller) {
            if (viewModelStore != null) {
                viewModelStore.clear();
            }
        }
    }

    /** The request code this controller was opened with, or -1 when it was not opened for a result. */
    public int getRequestCode() {
        return getArgs().getInt(REQUEST_CODE_KEY, -1);
    }

    public void setRequestCode(int requestCode) {
        getArgs().putInt(REQUEST_CODE_KEY, requestCode);
    }

    @Nullable
    public BaseController getCustomTargetController() {
        return customTargetController;
    }

    /** Routes this controller's result to {@code target}; returns this controller for chaining. */
    public BaseController setCustomTargetController(@Nullable BaseController target) {
        this.customTargetController = target;
        return this;
    }

    /**
     * Called when a controller that this one opened for a result ({@code requester}) closes with
     * {@code resultCode}. Returns true when the result was handled; this base class handles none.
     */
    public boolean onActivityResult(BaseController requester, int resultCode, @Nullable Intent data) {
        return false;
    }

    /** True once this controller has been finished (see {@link #finish(int, Intent)}) or is being destroyed. */
    public boolean isFinishing() {
        return finishing || isBeingDestroyed() || isDestroyed();
    }

    /**
     * Closes this controller with a result: it is popped from its router and the result goes to
     * its custom target controller, or else to the controller below it on the same router; when
     * neither handles it, a controller opened for a result (its {@link #getRequestCode()}) on one
     * of the host's own routers hands it to the host activity's result handling
     * ({@link HostActivity#deliverActivityResult}), any other to the host's
     * {@link HostActivity#onDialogResult} (a controller inside a dialog wrapper closes the wrapper),
     * and when the host does not handle it either, the host is told the dialog was dismissed. Runs once.
     */
    public void finish(int resultCode, @Nullable Intent data) {
        if (finishing) {
            return;
        }
        finishing = true;
        HostActivity host = getActivityAsBase();
        Router router = getRouter();
        BaseController target = customTargetController;
        if (target == null) {
            List<RouterTransaction> backstack = router.getBackstack();
            for (int i = backstack.size() - 1; i > 0; i--) {
                if (backstack.get(i).controller() == this) {
                    Controller below = backstack.get(i - 1).controller();
                    if (below instanceof BaseController) {
                        target = (BaseController) below;
                    }
                    break;
                }
            }
        }
        router.popController(this);
        boolean handled = target != null && target.onActivityResult(this, resultCode, data);
        if (!handled && host != null && getRequestCode() != -1 && (router == host.getRouter() || router == host.getDialogRouter())) {
            host.deliverActivityResult(getRequestCode(), resultCode, data);
        } else if (!handled && host != null && !host.onDialogResult(this, resultCode, data)) {
            host.onDialogDismissed();
        }
    }

    /** Called by the host activity when the device configuration changes while this controller is on a router. */
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    /** The hosting activity as a {@link HostActivity}, or null when not attached to one. */
    @Nullable
    public HostActivity getActivityAsBase() {
        Activity activity = getActivity();
        return activity instanceof HostActivity ? (HostActivity) activity : null;
    }

    /** The host activity as the app's main activity, or null while detached or under another activity. */
    @Nullable
    public com.evsanor.dravino.android.oem.Main getActivityAsMain() {
        Activity activity = getActivity();
        return activity instanceof com.evsanor.dravino.android.oem.Main ? (com.evsanor.dravino.android.oem.Main) activity : null;
    }

    /**
     * The screen this controller shows: itself; a dialog wrapper (DialogWrapperController) answers
     * the controller it wraps. Dialogs compare it with themselves to tell whether a router change
     * concerns them.
     */
    @Nullable
    public BaseController getCurrentController() {
        return this;
    }

    /** What the controller's view subscribed to; disposed when the view is destroyed. */
    @Nullable
    private io.reactivex.disposables.CompositeDisposable subscription;

    /** The subscriptions of the controller's current view (a new set after each destroyed view). */
    public io.reactivex.disposables.CompositeDisposable getSubscription() {
        if (subscription == null) {
            subscription = new io.reactivex.disposables.CompositeDisposable();
        }
        return subscription;
    }

    /** The app's navigation, which opens the app's screens on this controller's routers. */
    public ActivityUtils getPageController() {
        return AppContext.getInstance().getRouter();
    }

    /**
     * The host's dialog router; under another activity (the issue reader, whose screens and dialogs share its one
     * router) the router this controller is on; null while detached.
     */
    @Nullable
    public Router getDialogRouter() {
        HostActivity host = getActivityAsBase();
        return host != null ? host.getDialogRouter() : getActivity() != null ? getRouter() : null;
    }

    /** The host's main router (the app's screens), or null when this controller is not attached to a {@link HostActivity}. */
    @Nullable
    public Router getMainRouter() {
        HostActivity host = getActivityAsBase();
        return host != null ? host.getRouter() : null;
    }

    /** The progress dialog shown by {@link #showProgressDialog(String, boolean)}, while it is up. */
    @Nullable
    private android.app.ProgressDialog progressDialog;

    /** Closes this controller without a result (cancelled), like {@link Activity#finish()}. */
    public void finish() {
        finish(Activity.RESULT_CANCELED, null);
    }

    /** The activity this controller is attached to; throws IllegalStateException while it has none. */
    @NonNull
    public Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Controller " + this + " is not attached to an activity.");
        }
        return activity;
    }

    /** A string of the app's resources. */
    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /** Shows a cancelable progress dialog over this controller with {@code message} (none when null). */
    public void showProgressDialog(@Nullable String message) {
        showProgressDialog(message, true);
    }

    /**
     * Shows a progress dialog over this controller with {@code message} (none when null); an earlier
     * one still shown is replaced. Nothing is shown while the controller has no activity.
     */
    public void showProgressDialog(@Nullable String message, boolean cancelable) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideProgressDialog();
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        if (message != null) {
            dialog.setMessage(message);
        }
        progressDialog = dialog;
        dialog.show();
    }

    /**
     * Shows an error alert over this controller with {@code message} (the title alone when null) and
     * an OK button. Nothing is shown while the controller has no activity.
     */
    public void showErrorAlertDialog(@Nullable String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(com.icck.Elespectador.R.string.error_dialog_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Dismisses the progress dialog shown by {@link #showProgressDialog(String, boolean)}, if any. */
    public void hideProgressDialog() {
        android.app.ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hides the soft keyboard of the window that {@code windowToken} belongs to. */
    public void hideKeyboard(@Nullable android.os.IBinder windowToken) {
        Activity activity = getActivity();
        if (activity == null || windowToken == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * The argument this screen was opened with: its arguments bundle (screens opened from an
     * intent answer the intent).
     */
    @Nullable
    public Object getInitialArg() {
        return getArgs();
    }

    /**
     * Called when the tab of the bottom bar this screen belongs to is tapped again while the screen
     * is shown (the screens scroll back to their start); nothing by default.
     */
    /** The controller's activity is there (a posted DispatchRunnable, kind 13): the controller's hook runs. */
    public static void onActivityAttached(BaseController controller, android.app.Activity activity) {
        controller.onActivityAttached(activity);
    }

    /** Called once the controller's activity is there; nothing by default. */
    protected void onActivityAttached(android.app.Activity activity) {
    }

    public void onNavigateUp() {
    }

    /** The launcher's bottom navigation bar, whose tab a screen selects when shown. */
    public routing.NavigationBarMode getNavController() {
        return AppContext.getInstance().getNavigationBarMode();
    }
}
