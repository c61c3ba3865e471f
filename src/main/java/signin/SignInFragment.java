package signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.Authorizer;
import com.google.android.material.textfield.TextInputLayout;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.config.AppConfig;
import app.injection.AppContext;
import app.ui.click.TaggedClickListener;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import offers.PurchaseOffer;

/**
 * The two-page sign-in screen. Page 1: the account, and one button per publisher the user may sign in
 * with (argument {@link #ARG_PUBLISHERS}, their ids). "Next" (app.ui.click.TaggedClickListener kind 2)
 * opens the external sign-in page when the configuration has one, else page 2 with the account filled
 * in; the keyboard's "done" there signs in. A publisher's button (kind 3) signs the account in for that
 * publisher. Signing in goes through the current service (Authorizer); on success the screen closes
 * with RESULT_OK, on failure the account field shows the error.
 */
public class SignInFragment extends BaseController {
    public static final String ARG_PUBLISHERS = "publishers";

    public final AppConfig config = AppContext.getInstance().getAppConfiguration();

    @Nullable
    public TextInputLayout firstPageInput;
    @Nullable
    public TextInputLayout secondPageInput;
    @Nullable
    public ViewFlipper pageFlipper;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public SignInFragment() {
    }

    public SignInFragment(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.sign_in_screen, container, false);
        pageFlipper = view.findViewById(R.id.sign_in_flipper);
        firstPageInput = view.findViewById(R.id.sign_in_first_input);
        secondPageInput = view.findViewById(R.id.sign_in_second_input);
        view.findViewById(R.id.sign_in_next_button).setOnClickListener(new TaggedClickListener(this, view));
        view.findViewById(R.id.sign_in_submit_button).setOnClickListener(v -> submit(view));
        LinearLayout providers = view.findViewById(R.id.sign_in_providers);
        String[] publishers = getArgs().getStringArray(ARG_PUBLISHERS);
        if (publishers != null) {
            for (String publisher : publishers) {
                Button button = new Button(view.getContext());
                button.setText(publisher);
                button.setOnClickListener(new TaggedClickListener(this, new PurchaseOffer(publisher)));
                providers.addView(button);
            }
        }
        return view;
    }

    /** Signs the account of the second page in at the current service. */
    public void submit(View view) {
        hideKeyboard(view);
        signIn(text(secondPageInput), null, secondPageInput);
    }

    /** Signs the account of the first page in for the provider's publisher. */
    public void signInWith(PurchaseOffer provider) {
        signIn(text(firstPageInput), provider.getId(), firstPageInput);
    }

    private void signIn(String account, @Nullable String publisher, @Nullable TextInputLayout input) {
        if (TextUtils.isEmpty(account)) {
            if (input != null) {
                input.setError(input.getContext().getString(R.string.sign_in_failed));
            }
            return;
        }
        if (input != null) {
            input.setError(null);
        }
        Authorizer authorizer = new Authorizer(AppContext.getInstance().getServiceRepository());
        disposables.add(Single.fromCallable(() -> authorizer.signIn((Service) null, account, publisher))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(service -> finish(Activity.RESULT_OK, null), error -> {
                    if (input != null) {
                        input.setError(input.getContext().getString(R.string.sign_in_failed));
                    }
                }));
    }

    private static String text(@Nullable TextInputLayout input) {
        EditText editText = input == null ? null : input.getEditText();
        return editText == null ? "" : editText.getText().toString().trim();
    }

    private static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        disposables.clear();
        pageFlipper = null;
        firstPageInput = null;
        secondPageInput = null;
        super.onDestroyView(view);
    }
}
