package menus;

import android.view.View;

/** One entry of a choice menu: title, optional description, checked/enabled state, and its data. */
public class MenuEntry {
    public String title;
    public String description;
    public boolean checked;
    public boolean enabled = true;
    public Object data;

    public MenuEntry() {
    }

    /** Told which entry (at which position) was clicked. */
    public interface OnItemClickListener {
        void onItemClick(View view, MenuEntry entry, int position);
    }
}
