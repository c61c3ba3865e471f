package retry;

import android.content.DialogInterface;

import io.reactivex.functions.Action;

/**
 * Retry button of the authorization's connection-error dialog: closes the dialog and runs the
 * authorization step again. An error of the step is printed (the step reports its own failures).
 */
public final class StartAuthAction implements DialogInterface.OnClickListener {

    private final Action action;

    public StartAuthAction(Action action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            action.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
