package com.evsanor.dravino.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Base of the account screens' user-info forms (RequestUserInfoView ...): holds the listener that the
 * form tells when it is done, when its content changed (the hosting dialog measures again) and when it
 * is to be closed (its close button, app.ui.click2.ClickHandler kind 5).
 */
public abstract class BaseUserInfoView extends FrameLayout {

    /** The host of the form. */
    public interface Listener {
        /** The form's request completed. */
        void onCompleted();

        /** The form's content changed size. */
        void onContentChanged();

        /** The user closed the form. */
        void close();
    }

    /** Told when the form is closed; set through {@link #setListener}. */
    public Listener closeable;

    public BaseUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.closeable = listener;
    }
}
