package filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.TaggedClickListener;
import catalog.filter.FilterItem;

/**
 * A row of filters, one view per {@link FilterItem} (the item's own view). A tap marks the view
 * pressed and goes to the panel's {@link #listener} (app.ui.click.TaggedClickListener kind 7).
 */
public class FilterPanel extends LinearLayout {

    /** Told about the filters picked in the panel; the panel's owner implements it. */
    public interface Listener {
    }

    @Nullable
    public Listener listener;

    public final List<FilterItem> items = new ArrayList<>();

    public FilterPanel(Context context) {
        this(context, null);
    }

    public FilterPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows {@code filters}, replacing the ones shown before. */
    public void setItems(List<FilterItem> filters) {
        removeAllViews();
        items.clear();
        items.addAll(filters);
        for (FilterItem item : filters) {
            View view = item.view;
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new TaggedClickListener(this, item));
            addView(view);
        }
    }
}
