package com.evsanor.dravino.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One block of the account settings screens (e.g. a subscribed bundle product on the subscriptions
 * screen): a vertical group of rows. Clicks on the block are handled by its screen, which also uses the
 * block's context for the dialogs it opens.
 */
public class SettingsBlockView extends LinearLayout {

    public SettingsBlockView(Context context) {
        this(context, null);
    }

    public SettingsBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
    }
}
