package ii;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import app.fensator.DismissHandler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A dialog that keeps what it starts (subscriptions), with the controller that drives it and that
 * controller's callback owner: when the dialog goes, all of them end (app.fensator.DismissHandler kind 2).
 */
public class BaseDialog extends AppCompatDialog {
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /** The dialog's controller; null: none. */
    public Controller controller;

    public BaseDialog(Context context) {
        super(context);
        setOnDismissListener(new DismissHandler(this));
    }

    /** Drives the dialog: what it starts, and its callback (null: none). */
    public static class Controller {
        public final CompositeDisposable subscriptions = new CompositeDisposable();
        public Callback callback;
    }

    /** The controller's callback, belonging to its owner. */
    public static class Callback {
        public final Owner owner;

        public Callback(Owner owner) {
            this.owner = owner;
        }
    }

    /** Whoever the callback answers to, with what it started. */
    public static class Owner {
        public final CompositeDisposable disposables = new CompositeDisposable();
    }
}
