package com.evsanor.dravino.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The status shown over (or instead of) a list while it loads: a progress wheel with an optional
 * message while loading, a message with a retry button when loading failed, a message when there is
 * nothing to show, and nothing at all once the content is there. Screens wire the retry button
 * through {@link #getButton()}; app.status.ArrayUtils puts a Resource's state on it.
 */
public class LoadingStatusView extends FrameLayout {

    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(android.R.string.ok);
        column.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(message, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    /** The retry button shown with an error. */
    public View getButton() {
        return button;
    }

    /** The text the view shows now (empty when it shows none). */
    public CharSequence getMessage() {
        return message.getText();
    }

    /** Loading: the progress wheel, with the message under it when one is given. */
    public void showLoading(String text) {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        setText(text);
        button.setVisibility(GONE);
    }

    /** A message alone (no results, an error), with the retry button when showButton is set. */
    public void showMessage(String text, boolean showButton) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        setText(text);
        button.setVisibility(showButton ? VISIBLE : GONE);
    }

    /** showMessage with its defaults: bit 1 of the mask leaves out the retry button. */
    public static void showMessageDefault(LoadingStatusView view, String text, boolean showButton, int mask, Object marker) {
        view.showMessage(text, (mask & 2) == 0 && showButton);
    }

    /** Nothing to show: the message (if any) without the button. */
    public void showEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            hide();
        } else {
            showMessage(text, false);
        }
    }

    /** Failed: the error message, with the retry button when trying again may work. */
    public void showError(String text, boolean canRetry) {
        showMessage(text, canRetry);
    }

    /** The content is there: the view steps aside. */
    public void hide() {
        progress.setVisibility(GONE);
        button.setVisibility(GONE);
        setText(null);
        setVisibility(GONE);
    }

    private void setText(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
