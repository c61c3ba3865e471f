package app.fensator;

import io.reactivex.functions.Consumer;

/** A failed load of the trial flow: kind 0 logs it and shows the presenter's network error dialog. */
public final class ErrorCallback implements Consumer<Throwable> {

    public final FensaTorPresenter presenter;
    public final int kind;

    public ErrorCallback(FensaTorPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        presenter.showErrorDialog();
    }
}
