package profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The profile's external systems: the sign-in systems the service lists (ui.signIn.externalSystems) that
 * the user's account is linked with. An offer's menu (app.callbacks5.TaggedCallback kind 7) links it
 * through "profile/ExternalSystems/{offer id}" (its requests are kept in {@link #subscriptions}; a failure
 * is shown, see {@link ControllerCallback}) or opens a named system.
 */
public class ExternalSystemsController {
    public final Activity activity;
    /** The link requests running; disposed when the screen goes. */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /** How many links were made while this screen was open. */
    public int linkedCount;

    public ExternalSystemsController(Activity activity) {
        this.activity = activity;
    }

    /** Opens the named system's address (as the service lists it) in the browser. */
    public void openExternalSystem(String systemName) {
        if (systemName == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(systemName)));
        } catch (ActivityNotFoundException e) {
            showError(e);
        }
    }

    /** A link request succeeded. */
    public void onLinked() {
        linkedCount++;
    }

    /** A request failed: the server error is shown while the screen is there. */
    public void showError(Throwable error) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.error_contacting_server)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
