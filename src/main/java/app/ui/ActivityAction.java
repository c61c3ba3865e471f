package app.ui;

import android.app.Activity;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.article.view.BaseController;
import app.dravino.rx.HostActivity;
import io.reactivex.functions.Action;

/**
 * An action run on an activity when a task ends. Kind 1 (the end of an order, success or not): the
 * progress dialogs of the activity's screens are dismissed, so none stays up once the order is over.
 */
public final class ActivityAction implements Action {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && activity instanceof HostActivity) {
            HostActivity host = (HostActivity) activity;
            hideProgress(host.getRouter());
            hideProgress(host.getDialogRouter());
        }
    }

    private static void hideProgress(Router router) {
        if (router == null) {
            return;
        }
        for (RouterTransaction transaction : router.getBackstack()) {
            Controller controller = transaction.controller();
            if (controller instanceof BaseController) {
                ((BaseController) controller).hideProgressDialog();
            }
        }
    }
}
