package app.dispatch;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;

import java.lang.ref.WeakReference;

/**
 * Callbacks of the app's event listeners (login, service and auth events, ad and download
 * results). Main registers its dialog router here once it is set up, so a callback that has to
 * show a dialog pushes it on the router of the activity on screen. Only a weak reference is kept:
 * a destroyed activity's router is never used.
 */
public final class CallbackDispatcher {
    private static WeakReference<Router> dialogRouter = new WeakReference<>(null);

    private CallbackDispatcher() {
    }

    /** Makes router the one dialogs go to, replacing the one registered before. */
    public static void register(Router router) {
        dialogRouter = new WeakReference<>(router);
    }

    /** The registered dialog router, or null when none is registered or its activity is gone. */
    @Nullable
    public static Router dialogRouter() {
        return dialogRouter.get();
    }
}
