/*
 * Relays the keyboard's "done" action to SignInFragment.submit, passing the view given at
 * construction; any other editor action returns false and is left to the framework's default
 * handling.
 */
package signin;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's "done" on the sign-in screen's second page signs the account in. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final SignInFragment fragment;
    private final View view;

    public EditorActionListener(SignInFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as consumed, so the keyboard does not also act on it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submit(view);
            return true;
        }
        return false;
    }
}
