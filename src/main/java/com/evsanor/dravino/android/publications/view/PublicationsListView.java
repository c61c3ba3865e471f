package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.HubAdapter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a publications screen: titles or issues ({@link HubAdapter}) as a grid or as a
 * list. The {@link Listener} hears once the list has been laid out for the first time, so a
 * search deferred until then can run.
 */
public class PublicationsListView extends FrameLayout {

    public interface Listener {
        void onListReady(PublicationsListView view);
    }

    private final RecyclerView itemsRecycler;
    private final HubAdapter adapter = new HubAdapter();
    private Listener listener;
    private boolean ready;
    private ViewMode mode = ViewMode.Grid;

    public PublicationsListView(Context context) {
        this(context, null);
    }

    public PublicationsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsRecycler = new RecyclerView(context);
        itemsRecycler.setId(R.id.publications_list_items_view);
        itemsRecycler.setClipToPadding(false);
        itemsRecycler.setAdapter(adapter);
        addView(itemsRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setMode(ViewMode.Grid);
    }

    public RecyclerView getItemsRecycler() {
        return itemsRecycler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        if (ready && listener != null) {
            listener.onListReady(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!ready) {
            ready = true;
            Listener current = listener;
            if (current != null) {
                current.onListReady(this);
            }
        }
    }

    /** Grid: the columns of publications_column_count; list: one per row. */
    public void setMode(ViewMode mode) {
        this.mode = mode;
        adapter.mode = mode;
        if (mode == ViewMode.Grid) {
            final int columns = getResources().getInteger(R.integer.publications_column_count);
            GridLayoutManager manager = new GridLayoutManager(getContext(), columns);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Loader rows and rows of several items take the whole width.
                    if (position < 0 || position >= adapter.getItemCount()) {
                        return 1;
                    }
                    int type = adapter.getItemViewType(position);
                    return type == HubItemView.TYPE_PUBLICATION ? 1 : columns;
                }
            });
            itemsRecycler.setLayoutManager(manager);
        } else {
            itemsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Cells are built for the mode: rebuild them.
        itemsRecycler.setAdapter(adapter);
    }

    public ViewMode getMode() {
        return mode;
    }

    /** Issues lists show each issue's date. */
    public void setHaveIssues(boolean haveIssues) {
        if (adapter.haveIssues != haveIssues) {
            adapter.haveIssues = haveIssues;
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows [items] found for [searchTerm] in a list of [type]. */
    public void setItems(List<? extends HubItemView<?>> items, String searchTerm, NewspaperFilter.Type type) {
        adapter.searchTerm = searchTerm;
        adapter.filterType = type;
        adapter.submitList(items == null ? null : new ArrayList<HubItemView<?>>(items));
    }

    /** The list starts below [topOffset] pixels (under a toolbar laid over it). */
    public void setTopOffset(int topOffset) {
        itemsRecycler.setPadding(itemsRecycler.getPaddingLeft(), topOffset, itemsRecycler.getPaddingRight(), itemsRecycler.getPaddingBottom());
    }
}
