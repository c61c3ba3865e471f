package navigation;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;

import app.article.view.BaseController;

/**
 * What the app's screens need from the activity that hosts them: its two routers, and the way
 * back for the results of dialogs and of screens started for a result.
 */
public interface NavigationCallbacks {

    /** The router of the screens, or null before the host has set it up. */
    @Nullable
    Router getRouter();

    /** The router of the dialogs, or null before the host has set it up. */
    @Nullable
    Router getDialogRouter();

    /** A dialog with no controller to report to closed with a result; true when handled. */
    boolean onDialogResult(BaseController dialog, int resultCode, @Nullable Intent data);

    /** A dialog closed and nobody handled its result. */
    void onDialogDismissed();

    /** Hands an activity result to the host's own result handling. */
    void deliverActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
