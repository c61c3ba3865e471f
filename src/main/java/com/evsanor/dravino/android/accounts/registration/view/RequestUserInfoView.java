/*
 * Builds a scrollable form in code and, once bind is called, fills its three fields from the
 * presenter and wires both buttons. Save trims each field, disables itself and subscribes to the
 * presenter's save. Success tells the listener the form is complete; failure re-enables the button
 * and shows a short toast. Every save subscription goes into one CompositeDisposable, which is
 * cleared when the view leaves its window. Call setListener before bind, or the listener never
 * hears onContentChanged.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.view.model.UserInfo;
import com.icck.Elespectador.R;

import io.reactivex.disposables.CompositeDisposable;
import userinfo.RequestUserInfoPresenter;

/**
 * The request-user-info form (app.registration.RequestUserInfoFragment): the user's first and last
 * name and email, filled in with what the account already knows, and a save button that sends them
 * (RequestUserInfoPresenter) and completes the form. Its first child scrolls the form, whose height
 * the hosting dialog takes.
 */
public class RequestUserInfoView extends BaseUserInfoView {

    /** Results of activities the form starts; the form starts none, so it keeps nothing of them. */
    public interface ActivityResultHandler {
        void onActivityResult(int requestCode, @Nullable Intent data);
    }

    /**
     * A no-op by default, so callers can invoke it without a null check.
     */
    public ActivityResultHandler activityResultHandler = (requestCode, data) -> { };

    private final LinearLayout form;
    private final EditText firstName;
    private final EditText lastName;
    private final EditText email;
    private final Button save;
    private final Button cancel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RequestUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels and truncates; at density 2.0 this gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        // field appends each EditText to form, so these calls must come before the buttons are
        // added to keep the fields above them.
        firstName = field(context, R.string.user_info_first_name, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        lastName = field(context, R.string.user_info_last_name, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(context, R.string.user_info_email, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        save = new Button(context);
        save.setText(R.string.user_info_save);
        cancel = new Button(context);
        cancel.setText(R.string.btn_cancel);
        form.addView(save);
        form.addView(cancel);
        scroll.addView(form);
        addView(scroll);
    }

    private EditText field(Context context, int hint, int variation) {
        EditText text = new EditText(context);
        text.setHint(hint);
        // The variation carries no input class of its own, so it is combined with TYPE_CLASS_TEXT.
        text.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        form.addView(text);
        return text;
    }

    /** Fills the form from what the presenter knows and wires its buttons to it. */
    public void bind(RequestUserInfoPresenter presenter) {
        UserInfo known = presenter.getUserInfo();
        // With no known info the fields stay empty.
        if (known != null) {
            firstName.setText(known.firstName);
            lastName.setText(known.lastName);
            email.setText(known.email);
        }
        cancel.setOnClickListener(v -> {
            if (closeable != null) {
                closeable.close();
            }
        });
        save.setOnClickListener(v -> {
            // Blocks a second save while one is pending; only the error path enables it again, so
            // after success it stays disabled.
            save.setEnabled(false);
            disposables.add(presenter.save(firstName.getText().toString().trim(), lastName.getText().toString().trim(),
                    email.getText().toString().trim()).subscribe(() -> {
                        if (closeable != null) {
                            closeable.onCompleted();
                        }
                    }, error -> {
                        save.setEnabled(true);
                        Toast.makeText(getContext(), R.string.error_contacting_server, Toast.LENGTH_SHORT).show();
                    }));
        });
        if (closeable != null) {
            closeable.onContentChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes any pending save so its callbacks do not touch a detached view; clear, unlike
        // dispose, leaves the container usable if the view is attached and bound again.
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
