package app.auth;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;

import model.UserSession;

/** Runs actions that need a signed-in user: otherwise the user is told to sign in first. */
public final class ActionGuard {
    private ActionGuard() {
    }

    public static void runGuarded(Context context, Runnable action) {
        if (UserSession.isSignedIn()) {
            action.run();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.action_guard_sign_in_required)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
