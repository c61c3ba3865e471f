package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.filters.FilterButtonsClickListener;
import localstore.BannerItem;
import localstore.FilterButtonsAdapter;

/**
 * A horizontal bar of filter buttons (the top-level filters of a publications list). A click on a
 * button tells the listener which filter and which button view (app.ui.click.TaggedClickListener2
 * kind 9).
 */
public class FilterButtonsView extends RecyclerView {

    /** Told which filter button was clicked. */
    public interface Listener {
        void onFilterClick(BannerItem item, View view);
    }

    private final FilterButtonsAdapter adapter = new FilterButtonsAdapter();
    @Nullable
    private Listener listener;

    public FilterButtonsView(Context context) {
        this(context, null);
    }

    public FilterButtonsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.itemClickListener = new FilterButtonsClickListener(this);
        setAdapter(adapter);
    }

    /** Shows {@code items} as the buttons. */
    public void setItems(List<? extends BannerItem> items) {
        adapter.setItems(items);
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
