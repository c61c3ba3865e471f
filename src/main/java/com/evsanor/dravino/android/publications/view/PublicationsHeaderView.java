package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.click2.ClickHandler;

/**
 * A section header of the publications list: a title and an action button (e.g. "See all"); the
 * button tells the listener (app.ui.click2.ClickHandler kind 23). The list's spacing decoration leaves
 * these headers out (app.publications.HeaderPaddingAction).
 */
public class PublicationsHeaderView extends LinearLayout {

    /** Told when the header's action is clicked. */
    public interface Listener {
        void onActionClicked();
    }

    private final TextView title;
    private final Button action;
    @Nullable
    private Listener listener;

    public PublicationsHeaderView(Context context) {
        this(context, null);
    }

    public PublicationsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        action = new Button(context);
        action.setOnClickListener(new ClickHandler(this));
        addView(action);
    }

    /** Shows {@code titleText}, and the action button labelled {@code actionText} (hidden when null). */
    public void bind(CharSequence titleText, @Nullable CharSequence actionText) {
        title.setText(titleText);
        action.setText(actionText);
        action.setVisibility(actionText == null ? GONE : VISIBLE);
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
