package login;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Cancel of a dialog the login screen opened. Kind 1: the sign-in confirmation was declined; the
 * user name field takes the focus again so the name can be changed.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final LoginFragment fragment;
    public final int kind;

    public CancelListener(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 1) {
            TextInputLayout layout = fragment.usernameLayout;
            if (layout != null) {
                layout.requestFocus();
            }
        }
    }
}
