/*
 * Cancels a bundle from the confirmation dialog's positive click. The cancel runs as a Completable
 * on the io scheduler. Success reloads the activity on the main thread, and failure is logged and
 * may be toasted. The subscription is added to the activity's disposables.
 */
package newsdigest;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.purchase.BundleProduct;

import account.NewsdigestActivity;
import app.callbacks4.CancelBundleAction;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

/**
 * The "yes" of the account screen's cancel-bundle confirmation (app.ui.click.TaggedClickListener
 * kind 5): cancels the bundle on the screen's service ("cancel-bundle"), then loads the account
 * again. A failure is shown and nothing else changes.
 */
public final class CancelBundleListener implements DialogInterface.OnClickListener {
    private static final String TAG = "CancelBundleListener";

    private final NewsdigestActivity activity;
    private final BundleProduct product;

    public CancelBundleListener(NewsdigestActivity activity, BundleProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no service there is nothing to cancel on, so the click is ignored without any
        // message.
        Service service = activity.service;
        if (service == null) {
            return;
        }
        // observeOn moves both the reload and the error handling back to the main thread, where
        // the toast and any view updates must run.
        activity.disposables.add(new CompletableFromAction(new CancelBundleAction(product.id, service))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::reload, error -> {
                    Log.w(TAG, "bundle not cancelled", error);
                    // The toast needs the hosting activity and a message; an error without a
                    // message is only logged.
                    if (activity.getActivity() != null && error.getMessage() != null) {
                        Toast.makeText(activity.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
