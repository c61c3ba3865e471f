package signup;

import android.app.Activity;
import android.content.Intent;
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

/**
 * The start's sign-up prompt. Signing up closes it with the sign-up destination under
 * {@link #DESTINATION_KEY}; the result code is 2 when the registration is forced (the prompt
 * cannot be skipped, argument {@link #FORCED_KEY}), RESULT_OK otherwise. Skipping (when allowed)
 * or going back closes it cancelled.
 */
public class SignUpDialog extends BaseController {

    public static final String DESTINATION_KEY = "DESTINATION_SCREEN_KEY";
    public static final String DESTINATION_SIGN_UP = "DESTINATION_SCREEN_SIGN_UP";
    /** Argument: the user must register to go on. */
    public static final String FORCED_KEY = "forced";
    /** Result code of a forced registration. */
    public static final int RESULT_FORCED = 2;

    public SignUpDialog() {
        super();
    }

    public SignUpDialog(@Nullable Bundle args) {
        super(args);
    }

    private boolean isForced() {
        return getArgs().getBoolean(FORCED_KEY, false);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.dialog_prompt, container, false);
        ((TextView) view.findViewById(R.id.prompt_message)).setText(R.string.sign_up_prompt_message);
        Button signUp = view.findViewById(R.id.prompt_primary);
        signUp.setText(R.string.sign_up_prompt_sign_up);
        signUp.setOnClickListener(v -> {
            Intent data = new Intent().putExtra(DESTINATION_KEY, DESTINATION_SIGN_UP);
            finish(isForced() ? RESULT_FORCED : Activity.RESULT_OK, data);
        });
        view.findViewById(R.id.prompt_secondary).setVisibility(View.GONE);
        Button skip = view.findViewById(R.id.prompt_tertiary);
        skip.setText(R.string.sign_in_prompt_skip);
        int skipVisibility = isForced() ? View.GONE : View.VISIBLE;
        skip.setVisibility(skipVisibility);
        view.findViewById(R.id.prompt_close).setVisibility(skipVisibility);
        skip.setOnClickListener(v -> finish(Activity.RESULT_CANCELED, null));
        view.findViewById(R.id.prompt_close).setOnClickListener(v -> finish(Activity.RESULT_CANCELED, null));
        return view;
    }

    @Override
    public boolean handleBack() {
        finish(Activity.RESULT_CANCELED, null);
        return true;
    }
}
