package app.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.home.ThemedListPopupWindow;
import menu.ItemAdapter;
import menu.ItemListAdapter;

/**
 * The options menu of a screen (the publication details' menu button): a pop-up list of menu
 * entries under the button. Each entry runs its own listener when tapped.
 */
public class OptionsPopup extends ThemedListPopupWindow {
    public final List<ItemAdapter> options;

    public OptionsPopup(Context context, View anchor, List<ItemAdapter> options) {
        super(context);
        this.options = options;
        setAdapter(new ItemListAdapter(context, options));
        setAnchorView(anchor);
    }

    /** Builds the popup in the app theme and shows it under {@code anchor}. */
    public static OptionsPopup show(View anchor, List<ItemAdapter> options) {
        OptionsPopup popup = new OptionsPopup(
                new android.view.ContextThemeWrapper(anchor.getContext(), com.icck.Elespectador.R.style.Theme_Dravino),
                anchor, options);
        popup.show();
        return popup;
    }
}
