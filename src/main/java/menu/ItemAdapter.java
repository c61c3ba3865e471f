package menu;

import android.view.View;

import androidx.annotation.Nullable;

import app.articles.ArticleAction;

/**
 * One entry of a pop-up menu (the article tools menu): icon, title, optional subtitle and what a
 * tap does. {@link #enabled} decides whether a tap does anything; {@link #enableStateChange}
 * whether a disabled entry is drawn greyed out. An entry with its own {@link #layoutRes} is drawn
 * from that layout instead of the standard row (see {@link ItemListAdapter}).
 */
public class ItemAdapter {

    /** Told when the entry is tapped. */
    public interface ItemClickListener {
        void onActionClick(View view, ItemAdapter item, int position);
    }

    /** The same callback under the name some listeners implement it by. */
    public interface ItemPickListener extends ItemClickListener {
    }

    /** A tap listener written with {@code onItemClick}. */
    public interface OnItemClickListener extends ItemClickListener {
        void onItemClick(View view, ItemAdapter item, int position);

        @Override
        default void onActionClick(View view, ItemAdapter item, int position) {
            onItemClick(view, item, position);
        }
    }

    public int id;
    public int iconRes;
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    @Nullable
    public ItemClickListener clickListener;
    public boolean enabled = true;
    public boolean enableStateChange;
    /** The row kind for the list adapter; entries with the same kind share row views. */
    public int viewType;
    /** A layout of its own for this entry, or 0 for the standard row. */
    public int layoutRes;

    /** For subclasses that set their fields themselves. */
    public ItemAdapter() {
    }

    public ItemAdapter(int id, int iconRes, @Nullable String title, @Nullable String subtitle,
            @Nullable ItemClickListener clickListener) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
    }

    /** An entry whose tap runs {@code action}. */
    public ItemAdapter(int id, int iconRes, @Nullable String title, final ArticleAction action) {
        this(id, iconRes, title, null, (view, item, position) -> action.execute());
    }

    /** Runs this entry's listener, when the entry is enabled. */
    public void performClick(View view, int position) {
        if (enabled && clickListener != null) {
            clickListener.onActionClick(view, this, position);
        }
    }
}
