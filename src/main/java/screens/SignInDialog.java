package screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.injection.AppContext;
import com.bluelinelabs.conductor.Router;

/**
 * The start's sign-in prompt: sign in (the sign-in screen), create an account, or go on to the
 * home screen without signing in; the close button asks to close the app. Each choice closes the prompt and goes to
 * the listener; going back closes it with a cancelled result.
 */
public class SignInDialog extends BaseController {

    public interface Listener {
        void onSignInRequested();

        void onRegistrationRequested();

        void onHomeRequested();

        void onCloseRequested();
    }

    /** Main's request code of a sign-in (signInRequestCode). */
    static final int SIGN_IN_REQUEST_CODE = 4004;

    @Nullable
    public Listener listener;

    public SignInDialog() {
        super();
    }

    public SignInDialog(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.dialog_prompt, container, false);
        ((TextView) view.findViewById(R.id.prompt_message)).setText(R.string.sign_in_prompt_message);
        Button signIn = view.findViewById(R.id.prompt_primary);
        signIn.setText(R.string.sing_in);
        signIn.setOnClickListener(v -> openSignIn());
        Button register = view.findViewById(R.id.prompt_secondary);
        register.setText(R.string.sign_in_prompt_register);
        register.setOnClickListener(v -> choose(Listener::onRegistrationRequested));
        Button skip = view.findViewById(R.id.prompt_tertiary);
        skip.setText(R.string.sign_in_prompt_skip);
        skip.setOnClickListener(v -> choose(Listener::onHomeRequested));
        view.findViewById(R.id.prompt_close).setOnClickListener(v -> choose(Listener::onCloseRequested));
        return view;
    }

    /**
     * The prompt's sign-in: the prompt closes and the sign-in screen (ActivityUtils.startSignIn, the
     * ScreenFactory's login screen) opens in its place on the same router, for the sign-in result
     * (Main's request code 4004). The listener's onSignInRequested is what opens this prompt.
     */
    private void openSignIn() {
        Router router = getRouter();
        router.popController(this);
        AppContext.getInstance().getRouter().startSignIn(router, null, SIGN_IN_REQUEST_CODE);
    }

    /** The prompt is shown: the app's analytics report the sign-in screen's view. */
    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        AppContext.getInstance().getAnalyticsTracker().trackSignInScreen(getActivity());
    }

    private void choose(java.util.function.Consumer<Listener> choice) {
        Listener current = listener;
        getRouter().popController(this);
        if (current != null) {
            choice.accept(current);
        }
    }

    @Override
    public boolean handleBack() {
        finish(Activity.RESULT_CANCELED, null);
        return true;
    }
}
