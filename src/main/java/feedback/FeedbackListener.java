package feedback;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.ResultWrapper;

import app.ui.callbacks.DeviceAuthPresenter;
import navigation.Navigator;

/**
 * The "Feedback" button of the device-authorization error dialog: ends the authorization attempt
 * and opens the mail app with a feedback message (Navigator.open). It shares the dialog's handled
 * flag with the other buttons, so only the first tap acts.
 */
public final class FeedbackListener implements DialogInterface.OnClickListener {
    private final DeviceAuthPresenter presenter;
    private final ResultWrapper handled;

    public FeedbackListener(DeviceAuthPresenter presenter, ResultWrapper handled) {
        this.presenter = presenter;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Boolean.TRUE.equals(handled.value)) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        presenter.cancelAuthorization();
        Navigator.open(null, presenter.context);
    }
}
