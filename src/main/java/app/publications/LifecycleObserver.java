/*
 * LiveData observer for an article dialog; the type given at construction picks what it does. Type
 * 0 redraws the dialog on any resource change. Type 1 shows a non-null error message in an error
 * dialog, clearing the view model's error first. Any other type receives a service and offers to
 * update its payment details, through an alert whose positive button routes through the dialog
 * router. The error path needs the dialog's view model to be set, or it throws an
 * uninitialized-property error.
 */
package app.publications;

import android.app.Activity;

import androidx.lifecycle.Observer;

import dialogs.DialogFactory;
import com.evsanor.dravino.android.core.Resource;
import app.callbacks2.PublicationDetailsViewModel;
import app.callback.DismissClickListener;
import app.dispatch3.ServiceChoiceListener;
import app.injection.AppContext;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import com.bluelinelabs.conductor.Router;

public final class LifecycleObserver implements Observer {
    public final int type;
    public final ArticleDialog controller;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ArticleDialog articleDialog = this.controller;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(articleDialog, "this$0");
                articleDialog.updateView();
                return;
            case 1:
                ArticleDialog articleDialog2 = this.controller;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(articleDialog2, "this$0");
                // A null message does nothing, so writing null back into the error below ends
                // without opening a second dialog.
                if (str != null) {
                    PublicationDetailsViewModel viewModel = articleDialog2.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The error is cleared before the dialog is shown, so the message no longer
                    // sits in the view model once it has been displayed.
                    viewModel.error.setValue(null);
                    DialogFactory dialogs = AppContext.getInstance().getDialogs();
                    Activity activity = articleDialog2.getActivity();
                    Activity activity2 = articleDialog2.getActivity();
                    // The title string is read from the activity, so this throws when the dialog
                    // has no activity at this point.
                    Intrinsics.checkNotNull(activity2);
                    dialogs.createErrorDialog(activity, activity2.getString(R.string.error_dialog_title), str).show();
                    return;
                }
                return;
            default:
                ArticleDialog articleDialog3 = this.controller;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(articleDialog3, "this$0");
                // The service value must be non-null; the cast alone would let a null through to
                // the choice listener.
                Intrinsics.checkNotNullExpressionValue(service, "service");
                Activity activity3 = articleDialog3.getActivity();
                // With no activity, for example when the dialog is detached, no alert is shown and
                // the event is dropped.
                if (activity3 != null) {
                    Router dialogRouter = articleDialog3.getDialogRouter();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity3, R.style.Theme_Dravino_Info_Dialog_Alert);
                    builder.setTitle(R.string.update_payment_details);
                    builder.setMessage(R.string.problem_with_subscription_payment_need_to_update_payment_details);
                    // The positive button hands the dialog router and the service to the choice
                    // listener; the negative button only dismisses the alert.
                    builder.setPositiveButton(R.string.update_payment_details, new ServiceChoiceListener(dialogRouter, service));
                    builder.setNegativeButton(R.string.dismiss, DismissClickListener.INSTANCE);
                    builder.show();
                    return;
                }
                return;
        }
    }

    public LifecycleObserver(ArticleDialog articleDialog, int type) {
        this.type = type;
        this.controller = articleDialog;
    }
}
