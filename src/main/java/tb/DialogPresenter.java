package tb;

import android.content.Context;

import app.ui.callbacks.DeviceAuthPresenter;

/**
 * A device-authorization presenter shown as a dialog: whoever opened it hears, through
 * {@link #listener}, when the reader dismisses the dialog (app.ui.callbacks.DismissClickListener's
 * dismiss button).
 */
public class DialogPresenter extends DeviceAuthPresenter {

    /** Told when the dialog is dismissed; none when nobody waits for it. */
    public Listener listener;

    public DialogPresenter(Context context, boolean useCallback, boolean finishOnError, Listener listener) {
        super(context, useCallback, finishOnError);
        this.listener = listener;
    }

    /** Hears the dismissal of a {@link DialogPresenter}'s dialog. */
    public interface Listener {
        void onDismissed();
    }
}
