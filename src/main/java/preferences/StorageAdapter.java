/*
 * Presents a list of MenuEntry items as single-choice rows. Each row's text, check mark and
 * enabled state are read from its entry every time the row is drawn, so the way to update rows is
 * to change an entry's fields and then call notifyDataSetChanged.
 */
package preferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import menus.MenuEntry;

/** The storage folder choices: one checkable row per entry (title, and the free space below). */
public class StorageAdapter extends BaseAdapter {
    public final List<MenuEntry> entries;
    public final FragmentActivity activity;

    public StorageAdapter(List<MenuEntry> entries, FragmentActivity activity) {
        this.entries = entries;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public MenuEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false makes the list ask isEnabled for each row, so rows of disabled entries can't
     * be picked.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return entries.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The platform's single-choice layout has a
        // CheckedTextView as its root, and the cast relies on that.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        MenuEntry entry = entries.get(position);
        // With a description, the row shows two lines: the title, then the description.
        row.setText(entry.description != null ? entry.title + "\n" + entry.description : entry.title);
        row.setChecked(entry.checked);
        row.setEnabled(entry.enabled);
        return row;
    }
}
