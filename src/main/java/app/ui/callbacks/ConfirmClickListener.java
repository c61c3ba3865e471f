/*
 * Finishes the device-authorization prompt when the user confirms or declines it. Kind 0 records a
 * confirmation in the presenter's memory checker and any other kind records a decline. Either way
 * the listener clears the presenter's authorizing flag and hands the stored result and the
 * presenter's service to its result listener. A ResultWrapper holding a Boolean acts as a guard,
 * so only the first click that finds it false does anything.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.Service;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthPresenter presenter;
    /**
     * The value must already hold a Boolean, because onClick casts it without a check. If several
     * listeners are built with the same wrapper, the first one clicked sets it to TRUE and turns
     * the others into no-ops.
     */
    public final ResultWrapper handledFlag;
    /**
     * Passed to the result listener exactly as given. The outcome of the choice is carried by
     * setConfirmed, not by this value.
     */
    public final boolean result;

    public ConfirmClickListener(DeviceAuthPresenter deviceAuthPresenter, ResultWrapper handledFlag, boolean result, int i) {
        this.kind = i;
        this.presenter = deviceAuthPresenter;
        this.handledFlag = handledFlag;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean handled;
        switch (this.kind) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = this.presenter;
                ResultWrapper flag = this.handledFlag;
                boolean authResult = this.result;
                // The guard is set before any other work, so a second click that arrives while
                // this one runs returns at once.
                handled = ((Boolean) flag.value).booleanValue();
                if (!handled) {
                    flag.value = Boolean.TRUE;
                    dialogInterface.cancel();
                    deviceAuthPresenter.memoryChecker.setConfirmed(true);
                    Service service = deviceAuthPresenter.service;
                    // The authorizing flag is cleared before the listener is called, so the
                    // listener sees a presenter that is no longer authorizing.
                    deviceAuthPresenter.authorizing = false;
                    DeviceAuthPresenter.AuthResultListener authResultListener = deviceAuthPresenter.resultListener;
                    // With no listener attached, the confirmation state and the flag are still
                    // updated, and the result is simply not reported.
                    if (authResultListener != null) {
                        authResultListener.onResult(authResult, service);
                        return;
                    }
                    return;
                }
                return;
            default:
                DeviceAuthPresenter declinePresenter = this.presenter;
                ResultWrapper declineFlag = this.handledFlag;
                boolean declineResult = this.result;
                handled = ((Boolean) declineFlag.value).booleanValue();
                if (!handled) {
                    declineFlag.value = Boolean.TRUE;
                    dialogInterface.cancel();
                    // This branch mirrors kind 0 but records false, marking the prompt as
                    // declined.
                    declinePresenter.memoryChecker.setConfirmed(false);
                    Service declineService = declinePresenter.service;
                    declinePresenter.authorizing = false;
                    DeviceAuthPresenter.AuthResultListener declineListener = declinePresenter.resultListener;
                    if (declineListener != null) {
                        declineListener.onResult(declineResult, declineService);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
