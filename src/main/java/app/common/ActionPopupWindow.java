package app.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import app.ui.click.TaggedClickListener2;

/**
 * A small popup with one action button (its label given): a click runs the listener's action and
 * then closes the window (app.ui.click.TaggedClickListener2 kind 8). Tapping outside closes it too.
 */
public class ActionPopupWindow extends PopupWindow {

    /** What the popup's button does. */
    public interface Listener {
        void onAction();
    }

    public ActionPopupWindow(Context context, CharSequence label, Listener listener) {
        super(context);
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new TaggedClickListener2(listener, this));
        setContentView(button);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows the popup under {@code anchor}. */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
