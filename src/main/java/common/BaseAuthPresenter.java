package common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;

import app.injection.AppContext;
import settings.Session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Base of the authorization presenters: holds the context and shows the "authorization required"
 * prompt. The prompt's sign-in button runs defaultButtonClicked, its sign-up button runs
 * additionalButtonClicked, and closing it (close button or back) runs onClose().
 */
public class BaseAuthPresenter {

    public final Context context;

    /** Receiver of the flow's events when the presenter reports through a callback (see useCallback). */
    public Object callback;

    /** The app's name, used as the title of the dialogs this presenter shows. */
    public String product2;

    /** Text of the prompt; when null the prompt shows R.string.dlg_authorization_required. */
    public String message;

    public Function0<Unit> defaultButtonClicked;
    public Function1<String, Unit> additionalButtonClicked;
    public Function0<Unit> closeButtonClicked;

    /** The prompt while it is shown. */
    public AlertDialog dialog;

    public BaseAuthPresenter(Context context) {
        this.context = context;
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        this.product2 = label == null ? null : label.toString();
    }

    /**
     * Shows the prompt when the edition requires an account (oemParams.requiresAuthorization) and
     * nobody is signed in; a prompt that is already showing is left as it is.
     */
    public void show() {
        if (!AppContext.getInstance().appConfiguration().oemParams.requiresAuthorization || new Session().isLoggedIn()) return;
        if (dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (product2 != null) builder.setTitle(product2);
        builder.setMessage(message != null ? message : context.getString(R.string.dlg_authorization_required));
        builder.setPositiveButton(R.string.sing_in, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dismiss();
                if (defaultButtonClicked != null) defaultButtonClicked.invoke();
            }
        });
        if (additionalButtonClicked != null) {
            builder.setNeutralButton(R.string.sign_up_prompt_sign_up, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dismiss();
                    // No account name is known at this point.
                    additionalButtonClicked.invoke(null);
                }
            });
        }
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onClose();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onClose();
            }
        });
        dialog = builder.show();
    }

    /** Dismisses the prompt, if shown. */
    public void dismiss() {
        AlertDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) shown.dismiss();
    }

    /** The prompt was closed without signing in. */
    public void onClose() {
        dismiss();
        if (closeButtonClicked != null) closeButtonClicked.invoke();
    }
}
