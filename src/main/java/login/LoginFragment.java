package login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import app.ui.callbacks.DeviceAuthPresenter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.injection.AppContext;
import app.ui.ThemeAttrUtils;
import app.ui.click.ClickDispatcher;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The login screen (ScreenFactory.createLoginScreen, opened by ActivityUtils.startSignIn): the user
 * name field and a "Sign in" button (app.ui.click.ClickDispatcher kind 1). An empty name shows the
 * error on the field; otherwise a confirmation dialog asks first: its confirm (TaggedCallback kind 30)
 * signs the name in at the current service (DeviceAuthPresenter.createAuthorization), its cancel
 * (CancelListener kind 1) returns to the field. Success closes the screen with RESULT_OK and the
 * caller's args are kept; failure shows the error on the field.
 */
public class LoginFragment extends BaseController {
    @Nullable
    public TextInputLayout usernameLayout;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginFragment() {
        super();
    }

    public LoginFragment(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // It covers the screen under it: the theme's background, and touches beside the form stop here.
        root.setBackgroundColor(ThemeAttrUtils.resolveColor(container.getContext(), android.R.attr.colorBackground));
        root.setClickable(true);

        TextInputLayout layout = new TextInputLayout(container.getContext());
        TextInputEditText field = new TextInputEditText(layout.getContext());
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setSingleLine(true);
        // A sign-in link names the user (deep link "sign-in": "username").
        field.setText(getArgs().getString("username"));
        layout.addView(field);
        layout.setHint(container.getContext().getString(R.string.username_hint));
        root.addView(layout);
        usernameLayout = layout;

        Button signIn = new Button(container.getContext());
        signIn.setText(R.string.btn_sign_in);
        signIn.setOnClickListener(new ClickDispatcher(this, root));
        root.addView(signIn);
        return root;
    }

    /** Shows {@code error} under {@code layout}; null clears it. */
    public void setLayoutError(@NonNull TextInputLayout layout, @Nullable String error) {
        layout.setError(error);
        layout.setErrorEnabled(error != null);
    }

    /**
     * Signs {@code username} in at the current service through the app's authorization presenter
     * (DeviceAuthPresenter.createAuthorization, which also shows its error dialogs: the device limit's
     * "manage devices", a refused sign-in's retry); the screen closes with RESULT_OK on success.
     */
    public void signIn(@NonNull View rootView, @NonNull String username) {
        DeviceAuthPresenter presenter = getPageController().createAuthPresenter(getActivity());
        disposables.add(((Single<Service>) presenter.createAuthorization(username, null))
                .subscribe(service -> finish(Activity.RESULT_OK, null), error -> {
                    TextInputLayout layout = usernameLayout;
                    if (layout != null) {
                        setLayoutError(layout, rootView.getContext().getString(R.string.sign_in_failed));
                    }
                }));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        disposables.clear();
        usernameLayout = null;
        super.onDestroyView(view);
    }
}
