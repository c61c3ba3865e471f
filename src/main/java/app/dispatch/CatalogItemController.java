/*
 * Shows the given catalog items as a vertical, scrolling column of text rows, one row per item,
 * each with its own click listener. The items are kept in this controller, so setItems can run
 * before or after the view exists: onCreateView builds the rows from whatever is stored, and a
 * later setItems rebuilds them while the view is still there.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import app.article.view.BaseController;
import app.ui.click.TaggedClickListener2;

/**
 * A list of catalog items (titles), given by whoever opens the screen ({@link #setItems}); a click on
 * one opens its publication's details dialog at its issue (app.ui.click.TaggedClickListener2 kind 4).
 */
public class CatalogItemController extends BaseController {
    private final List<CatalogItem> items = new ArrayList<>();
    private LinearLayout list;

    public CatalogItemController() {
        super();
    }

    public CatalogItemController(@Nullable Bundle args) {
        super(args);
    }

    /** The items to list; shown at once when the view is there. */
    public void setItems(List<CatalogItem> newItems) {
        // Clearing first makes each call replace the earlier items rather than append to them; a
        // null list throws at addAll.
        items.clear();
        items.addAll(newItems);
        if (list != null) {
            fill();
        }
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        ScrollView scroll = new ScrollView(container.getContext());
        list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        fill();
        return scroll;
    }

    private void fill() {
        // Removing the old rows keeps a refill from showing each item twice.
        list.removeAllViews();
        // Converts 12 dp to pixels and truncates, e.g. density 1.5 gives 18 px and density 2.0
        // gives 24 px.
        int pad = (int) (12 * list.getResources().getDisplayMetrics().density);
        for (CatalogItem item : items) {
            TextView row = new TextView(list.getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(item.getTitle());
            row.setOnClickListener(new TaggedClickListener2(this, item));
            list.addView(row);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // With list null, setItems only stores the items until a new view is created.
        list = null;
        super.onDestroyView(view);
    }
}
