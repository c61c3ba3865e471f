package auth;

import android.content.DialogInterface;

/** An account page's dialog was closed: the account controller's closing step runs. */
public final class WebDialogListener implements DialogInterface.OnDismissListener {
    private final AccountWebController controller;

    public WebDialogListener(AccountWebController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (controller.onPageClosed != null) {
            controller.onPageClosed.run();
        }
    }
}
