package com.evsanor.dravino.android.accounts.settings.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.icck.Elespectador.R;

import app.callbacks4.AccountApi;
import app.injection.AppContext;
import app.ui.click2.ClickDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The account settings' change-password form, shown in a dialog: the current and the new password,
 * "Change" sends them (AccountApi.changePassword, v1/accounts/current/password) and closes the dialog
 * when the server accepts them; "Cancel" closes it (ClickDispatcher kind 6).
 */
public class ChangePasswordView extends LinearLayout {

    /** The dialog that shows this form; it closes itself. */
    public interface Dialog {
        void close();
    }

    /** Set by the dialog that shows the form. */
    public Dialog dialog;

    public final EditText currentPassword;
    public final EditText newPassword;
    public final TextView error;
    private Disposable request;

    public ChangePasswordView(Context context) {
        this(context, null);
    }

    public ChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentPassword = passwordField(context, R.string.password_current_hint);
        newPassword = passwordField(context, R.string.password_new_hint);
        error = new TextView(context);
        error.setVisibility(GONE);
        addView(error);
        Button change = new Button(context);
        change.setText(R.string.btn_change_password);
        change.setOnClickListener(v -> submit());
        addView(change);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new ClickDispatcher(this));
        addView(cancel);
    }

    private EditText passwordField(Context context, int hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(field);
        return field;
    }

    /** Sends the two passwords for the current service's account; one request at a time. */
    public void submit() {
        if (request != null && !request.isDisposed()) {
            return;
        }
        error.setVisibility(GONE);
        request = AccountApi.changePassword(AppContext.get().getSession().getService(),
                        currentPassword.getText().toString(), newPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (dialog != null) {
                        dialog.close();
                    }
                }, failure -> {
                    error.setText(R.string.password_change_failed);
                    error.setVisibility(VISIBLE);
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (request != null) {
            request.dispose();
        }
        super.onDetachedFromWindow();
    }
}
