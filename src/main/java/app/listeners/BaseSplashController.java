package app.listeners;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.view.BaseController;
import app.injection.AppContext;

/**
 * A splash shown on the dialog router while the app starts: it shows progress until the start is
 * done, then the buttons that let the user go on (sign in) or try the app for free. What the
 * buttons do is up to the {@link Listener}, usually the host activity.
 */
public abstract class BaseSplashController extends BaseController {

    /** Key under which the view state records whether the buttons were shown. */
    protected final String buttonsVisibleKey = "splash_buttons_visible";

    /** Gets the splash's button clicks and the results of the dialogs opened from it. */
    @Nullable
    public Listener listener;

    public BaseSplashController() {
        super();
    }

    public BaseSplashController(@Nullable Bundle args) {
        super(args);
    }

    /** The splash is shown: the app's analytics report the splash screen's view. */
    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        AppContext.getInstance().getAnalyticsTracker().trackSplashScreen(getActivity());
    }

    /** Shows the progress and hides the buttons. */
    public abstract void showProgress();

    /** Hides the progress and shows the buttons. */
    public abstract void hideProgress();

    public interface Listener {
        /** The user chose to go on: the sign-in button. */
        void onContinue();

        /** The user chose to try the app for free. */
        void onTryForFree();

        /**
         * A dialog opened from the splash closed with {@code resultCode}; returns true when the
         * listener handled it.
         */
        boolean onResult(BaseController dialog, int resultCode, @Nullable Intent data);
    }
}
