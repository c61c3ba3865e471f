package app.actions;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed background step to the reader on the activity that started it. kind 1: a gift
 * (a free issue or article offered by a campaign link) could not be allocated; the server's
 * message is shown, or the generic one when it sent none.
 */
public final class ActivityLaunchAction implements Consumer<Throwable> {
    public static final int GIFT_ALLOCATION_FAILED = 1;

    public final Activity activity;
    public final int kind;

    public ActivityLaunchAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = error == null ? null : error.getLocalizedMessage();
        if (message == null || message.isEmpty()) {
            message = activity.getString(com.icck.Elespectador.R.string.h4_gift_not_available);
        }
        final String text = message;
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
    }
}
