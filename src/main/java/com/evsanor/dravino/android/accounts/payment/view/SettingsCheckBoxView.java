package com.evsanor.dravino.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * A settings row with a checkbox. The row takes the clicks: its click listener flips the setting and
 * sets the checkbox from it (and sets it back when saving the setting fails), so the checkbox itself
 * does not react to touches.
 */
public class SettingsCheckBoxView extends LinearLayout {

    private final CheckBox checkBox;

    public SettingsCheckBoxView(Context context) {
        this(context, null);
    }

    public SettingsCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
