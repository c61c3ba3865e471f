package app.dravino.rx;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.injection.AppContext;
import settings.UserSettings;

/**
 * An activity that hosts the app's controllers on two Conductor routers: the main router for
 * screens and the dialog router for dialogs and the splash, shown above the screens.
 */
public abstract class HostActivity extends AppCompatActivity {

    /** The router of the screens, or null before the activity has set it up. */
    @Nullable
    public abstract Router getRouter();

    /** The router of the dialogs, or null before the activity has set it up. */
    @Nullable
    public abstract Router getDialogRouter();

    /** {@link #getRouter()} under the name the screens use (app.ui.rss.CollectionFragment): the router screens open on. */
    @Nullable
    public Router getHost() {
        return getRouter();
    }

    /**
     * Sets the activity's theme from the user's theme setting. Must run before the first view is
     * inflated (before setContentView).
     */
    public void applyTheme() {
        int theme = AppContext.instance().userSettings().getTheme();
        setTheme(theme == UserSettings.Theme.DARK.ordinal() ? R.style.Theme_Dravino_Dark : R.style.Theme_Dravino_Light);
    }

    /**
     * Called when a dialog controller that was opened with no controller to report to closes
     * with a result. Returns true when the result was handled; this base class handles none.
     */
    public boolean onDialogResult(BaseController dialog, int resultCode, @Nullable Intent data) {
        return false;
    }

    /** Called when a dialog controller is dismissed without a result. */
    public void onDialogDismissed() {
    }

    /**
     * Hands an activity result (from a controller or a screen started for a result) to this
     * activity's own result handling.
     */
    public void deliverActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
