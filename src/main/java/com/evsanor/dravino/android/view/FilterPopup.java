package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The catalog filter's popup panel, laid over the list. It is shown while showPopup is true; its close
 * control (app.publications.ui.ViewClickHandler, kind 14) sets showPopup to false, which hides it.
 */
public class FilterPopup extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    private boolean showPopup;

    public FilterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean getShowPopup() {
        return showPopup;
    }

    public void setShowPopup(boolean show) {
        showPopup = show;
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
