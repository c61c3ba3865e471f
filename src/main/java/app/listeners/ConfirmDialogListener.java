/*
 * Dialog click handler for FeedbackActivity. Both branches dismiss the dialog, show a progress
 * dialog, and run service work on the io scheduler with completion delivered on the main thread.
 * Kind 0 runs one ServiceCall; any other kind first requests the current account and then applies
 * a ServiceUpdate. The completion action receives the activity and the progress dialog, and the
 * subscription is added to the activity's disposables.
 */
package app.listeners;

import account.DismissProgressAction;
import account.ServiceCall;
import account.ServiceUpdate;

import actions.RequestCompleteAction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.injection.AppContext;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final FeedbackActivity feedbackActivity;

    public final Activity activity;
    public final Service service;

    public ConfirmDialogListener(FeedbackActivity feedbackActivity, Activity activity, Service service, int i11) {
        this.kind = i11;
        this.feedbackActivity = feedbackActivity;
        this.activity = activity;
        this.service = service;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int i11) {
        switch (this.kind) {
            case 0:
                FeedbackActivity feedbackActivity = this.feedbackActivity;
                Activity activity = this.activity;
                Service service = this.service;
                // When the activity is already finishing, nothing happens, not even dismissing the
                // dialog, so no progress dialog appears on a closing window.
                if (!feedbackActivity.isFinishing()) {
                    dialogInterface.dismiss();
                    ProgressDialog show = ProgressDialog.show(activity, "", AppContext.getInstance().context.getText(R.string.dlg_processing));
                    // Only a completion action is passed, so DismissProgressAction runs only when
                    // the ServiceCall finishes without error.
                    feedbackActivity.disposables.add(new CompletableFromAction(new ServiceCall(service, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DismissProgressAction(feedbackActivity, show)));
                    return;
                }
                return;
            default:
                FeedbackActivity feedbackActivity2 = this.feedbackActivity;
                Activity activity2 = this.activity;
                Service service2 = this.service;
                if (!feedbackActivity2.isFinishing()) {
                    dialogInterface.dismiss();
                    ProgressDialog show2 = ProgressDialog.show(activity2, "", AppContext.getInstance().context.getText(R.string.dlg_processing));
                    // This is a GET on the current account. CompletableFromSingle drops its
                    // response body, and only success or failure counts.
                    Single request = new ApiRequest(service2, "v1/accounts/current").get();
                    // The account request runs first, then the service update.
                    feedbackActivity2.disposables.add(new CompletableAndThenCompletable(new CompletableFromSingle<>(request), new CompletableFromAction(new ServiceUpdate(service2, 1))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestCompleteAction(feedbackActivity2, show2)));
                    return;
                }
                return;
        }
    }
}
