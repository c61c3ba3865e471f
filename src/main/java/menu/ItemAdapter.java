package menu;

import android.view.View;

import androidx.annotation.Nullable;

import app.articles.ArticleAction;

/**
 * One entry of a pop-up menu (the article tools menu): icon, title, optional subtitle and what a
 * tap does (one class: the first commit names it from the packages adapters, items, lists, menuitems,
 * popupmenu, app.widget and menu). {@link #enabled} decides whether a tap does anything; {@link #enableStateChange}
 * whether a disabled entry is drawn greyed out. An entry with its own {@link #layoutRes} is drawn
 * from that layout instead of the standard row (see {@link ItemListAdapter}).
 */
public class ItemAdapter {

    /**
     * Told when the entry is tapped. The first commit names this one listener three ways
     * (ItemClickListener, ItemPickListener, OnItemClickListener); the two others are the same
     * listener, with nothing added.
     */
    public interface ItemClickListener {
        void onItemClick(View view, ItemAdapter item, int position);
    }

    /** {@link ItemClickListener} under the name most listeners implement it by. */
    public interface ItemPickListener extends ItemClickListener {
    }

    /** {@link ItemClickListener} under the name the article menu's entries use. */
    public interface OnItemClickListener extends ItemClickListener {
    }

    /**
     * Binds an entry's own layout ({@link #layoutRes}) once it is inflated, e.g. the font size
     * row wires its seek bar and buttons.
     */
    public interface ResultCombiner {
        void bindView(View view);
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
    /** Binds {@link #layoutRes} after it is inflated; null when the layout needs no binding. */
    @Nullable
    public ResultCombiner dispatcher;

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

    /** An entry that says whether it is drawn greyed out while disabled. */
    public ItemAdapter(int id, int iconRes, @Nullable String title, @Nullable String subtitle,
            boolean enableStateChange, @Nullable ItemClickListener clickListener) {
        this(id, iconRes, title, subtitle, clickListener);
        this.enableStateChange = enableStateChange;
    }

    /** An entry whose tap runs {@code action}. */
    public ItemAdapter(int id, int iconRes, @Nullable String title, final ArticleAction action) {
        this(id, iconRes, title, null, (view, item, position) -> action.execute());
    }

    /** Runs this entry's listener, when the entry is enabled. */
    public void performClick(View view, int position) {
        if (enabled && clickListener != null) {
            clickListener.onItemClick(view, this, position);
        }
    }
}
