package app.dravino.rx;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Negative button of an error dialog: runs the action that gives up (for example closing the
 * payment screen without a result). The dialog itself closes as any button press closes it.
 */
public final class CancelAction implements DialogInterface.OnClickListener {
    public final Function0<?> action;

    public CancelAction(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.invoke();
    }
}
