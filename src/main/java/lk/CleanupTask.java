package lk;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Shows a progress dialog while a request runs and takes it away when the request ends, however it
 * ends (app.fensator.FensaTorPresenter composes its load with it on the main thread).
 */
public final class CleanupTask<T> implements SingleTransformer<T, T> {

    public final Context context;

    public CleanupTask(Context context) {
        this.context = context;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        ProgressDialog[] dialog = new ProgressDialog[1];
        return upstream
                .doOnSubscribe(d -> {
                    dialog[0] = new ProgressDialog(context);
                    dialog[0].setIndeterminate(true);
                    dialog[0].setCancelable(false);
                    dialog[0].show();
                })
                .doFinally(() -> {
                    if (dialog[0] != null && dialog[0].isShowing()) {
                        dialog[0].dismiss();
                    }
                    dialog[0] = null;
                });
    }
}
