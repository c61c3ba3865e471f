package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The app's popup window: shows the content view it is given, dismissed by a tap outside it or by a
 * close control wired to app.publications.ui.ViewClickHandler (kind 13, which calls dismiss()).
 */
public class AppPopupWindow extends PopupWindow {

    public static final int DEFAULT_MODE = 0;

    public AppPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }
}
