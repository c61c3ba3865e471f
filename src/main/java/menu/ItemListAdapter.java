package menu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows menu entries ({@link ItemAdapter}) in a ListView: an icon and a title (with the subtitle
 * below it when there is one), or the entry's own layout. A tap runs the entry's listener; a
 * disabled entry does nothing and, when it says so, is drawn greyed out.
 */
public class ItemListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ItemAdapter> items;

    public ItemListAdapter(Context context, List<ItemAdapter> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemAdapter getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemAdapter item = items.get(position);
        View row;
        if (item.layoutRes != 0) {
            // Entries with their own layout are not recycled: their content is their own. A row
            // layout (e.g. menu_list_item_light) shows the entry's icon, title and subtitle in its
            // android:id/icon, title and summary views; an entry with a binder binds the rest.
            row = LayoutInflater.from(context).inflate(item.layoutRes, parent, false);
            bindRowViews(row, item);
            if (item.dispatcher != null) {
                item.dispatcher.bindView(row);
            }
        } else {
            row = convertView instanceof StandardRow ? convertView : new StandardRow(context);
            ((StandardRow) row).bind(item);
        }
        row.setAlpha(!item.enabled && item.enableStateChange ? 0.4f : 1f);
        row.setOnClickListener(v -> item.performClick(v, position));
        return row;
    }

    /** Fills the views of an entry's own layout that have the standard row's ids. */
    private static void bindRowViews(View row, ItemAdapter item) {
        View icon = row.findViewById(android.R.id.icon);
        if (icon instanceof ImageView) {
            if (item.iconRes != 0) {
                ((ImageView) icon).setImageResource(item.iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        View title = row.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setText(item.title);
        }
        View subtitle = row.findViewById(android.R.id.summary);
        if (subtitle instanceof TextView) {
            ((TextView) subtitle).setText(item.subtitle);
            subtitle.setVisibility(item.subtitle == null || item.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** The standard row: icon, then title over subtitle. */
    static final class StandardRow extends LinearLayout {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        StandardRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = Math.round(16 * density);
            setPadding(pad, pad / 2, pad, pad / 2);
            setMinimumHeight(Math.round(48 * density));
            icon = new ImageView(context);
            int size = Math.round(24 * density);
            LayoutParams iconParams = new LayoutParams(size, size);
            iconParams.setMarginEnd(pad);
            addView(icon, iconParams);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            title = new TextView(context);
            subtitle = new TextView(context);
            texts.addView(title);
            texts.addView(subtitle);
            addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        void bind(ItemAdapter item) {
            if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            title.setText(item.title);
            subtitle.setText(item.subtitle);
            subtitle.setVisibility(item.subtitle == null || item.subtitle.isEmpty() ? GONE : VISIBLE);
        }
    }
}
