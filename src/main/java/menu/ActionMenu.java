package menu;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up list of actions anchored to a view (e.g. the reader's list of an issue's
 * sections): a tap on an entry tells the listener which entry it was and closes the list.
 */
public class ActionMenu {

    /** Told which entry was tapped ({@code index} in the order the entries were added). */
    public interface OnItemClickListener {
        void onItemClick(View view, ActionMenu items, int index);
    }

    /** The entries' titles, in the order shown. */
    public final List<CharSequence> items = new ArrayList<>();
    public OnItemClickListener listener;
    private ListPopupWindow popup;

    public ActionMenu add(CharSequence title) {
        items.add(title);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the entries below {@code anchor}. */
    public void show(View anchor) {
        dismiss();
        ListPopupWindow window = new ListPopupWindow(anchor.getContext());
        window.setAnchorView(anchor);
        window.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, items));
        window.setModal(true);
        window.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(view, this, position);
            }
        });
        popup = window;
        window.show();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
