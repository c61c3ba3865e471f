package screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.listeners.BaseSplashController;
import app.listeners.DialogHostController;

/**
 * The app's own splash, used when the edition has no splash layout of its own: the logo and a
 * progress bar while the app starts, then the sign-in and try-for-free buttons. Once shown it
 * tells its listener that the splash is over, so the launch can go on.
 */
public class SplashScreen extends DialogHostController {

    /** The host of the splash (the launcher activity). */
    public interface Listener extends BaseSplashController.Listener {
        /** The splash has been shown; the launch decides what comes next. */
        void onSplashFinished();

        void onSignInRequested();

        void onRegistrationRequested();

        /** A dialog opened over the splash closed with a result; true when handled. */
        boolean onDialogResult(BaseController dialog, int resultCode, @Nullable Intent data);

        /** The sign-in button. */
        @Override
        default void onContinue() {
            onSignInRequested();
        }

        /** The try-for-free button: the user registers for the free trial. */
        @Override
        default void onTryForFree() {
            onRegistrationRequested();
        }

        @Override
        default boolean onResult(BaseController dialog, int resultCode, @Nullable Intent data) {
            return onDialogResult(dialog, resultCode, data);
        }
    }

    private static final String FINISHED_KEY = "splash_finished";

    /** The listener has been told the splash is over; kept across restores so it is told once. */
    private boolean finished;

    public SplashScreen() {
        super();
    }

    public SplashScreen(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        ((ImageView) view.findViewById(R.id.logo1)).setImageResource(R.drawable.logo);
        view.findViewById(R.id.splash_sign_in).setOnClickListener(v -> {
            if (listener != null) {
                listener.onContinue();
            }
        });
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTryForFree();
            }
        });
        setButtonsVisible(view, false);
        return view;
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (!finished) {
            finished = true;
            view.post(() -> {
                if (listener instanceof Listener) {
                    ((Listener) listener).onSplashFinished();
                }
            });
        }
    }

    @Override
    public void showProgress() {
        View view = getView();
        if (view != null) {
            setButtonsVisible(view, false);
        }
    }

    @Override
    public void hideProgress() {
        View view = getView();
        if (view != null) {
            setButtonsVisible(view, true);
        }
    }

    @Override
    public boolean onActivityResult(BaseController dialog, int resultCode, @Nullable Intent data) {
        return listener != null && listener.onResult(dialog, resultCode, data);
    }

    @Override
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        super.onSaveViewState(view, outState);
        outState.putBoolean(buttonsVisibleKey, view.findViewById(R.id.splash_sign_in).getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onRestoreViewState(@NonNull View view, @NonNull Bundle savedViewState) {
        super.onRestoreViewState(view, savedViewState);
        setButtonsVisible(view, savedViewState.getBoolean(buttonsVisibleKey, false));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FINISHED_KEY, finished);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        finished = savedInstanceState.getBoolean(FINISHED_KEY, false);
    }

    private static void setButtonsVisible(View view, boolean visible) {
        int buttons = visible ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.splash_sign_in).setVisibility(buttons);
        view.findViewById(R.id.splash_try_for_free).setVisibility(buttons);
        view.findViewById(R.id.caption).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.progressBar).setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
