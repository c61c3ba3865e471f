/*
 * Rows of a navigation menu list. The base ArrayAdapter inflates simple_list_item_1, and getView
 * then replaces that row's text with the entry's title and marks a disabled entry's row as
 * disabled.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a list screen's navigation menu (app.reading.listeners.MenuClickListener): one row per entry,
 * showing its title.
 */
public class NavMenuAdapter extends ArrayAdapter<ItemAdapter> {

    public NavMenuAdapter(Context context, List<ItemAdapter> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView. A null item gives a
        // blank, enabled row.
        TextView row = (TextView) super.getView(position, convertView, parent);
        ItemAdapter item = getItem(position);
        row.setText(item == null ? null : item.title);
        row.setEnabled(item == null || item.enabled);
        return row;
    }
}
