package ii;

import io.reactivex.disposables.CompositeDisposable;

/** Whoever shows a dialog: what it starts for the dialog ends when the dialog goes (app.fensator.DismissHandler). */
public class DialogHost {
    public final CompositeDisposable subscriptions = new CompositeDisposable();
}
