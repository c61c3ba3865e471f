/*
 * A vertical list of catalog items, one padded text row per item showing its title. The adapter
 * owns the rows and keeps a link back to this view. Each row's click goes to a ClickDispatcher
 * built from the adapter and that row's holder. setItems swaps the whole content and redraws every
 * row.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import app.reading.listeners.FlowEventListener;
import app.ui.click.ClickDispatcher;
import viewholders.PublicationViewHolder;

/**
 * A list of issues in the reader (e.g. the other issues of the publication), one row each (title);
 * a click tells {@link #listener} to open that issue (app.ui.click.ClickDispatcher kind 25).
 */
public class NewspaperListView extends RecyclerView {

    /** The rows of the list. */
    public static class NewspaperAdapter extends RecyclerView.Adapter<PublicationViewHolder> {
        /**
         * Public link back to the owning list, so code holding only the adapter can reach the view
         * and its listener.
         */
        public final NewspaperListView listView;
        /**
         * In the shown code only setItems changes these rows, and it always calls
         * notifyDataSetChanged afterwards.
         */
        public final List<CatalogItem> items = new ArrayList<>();

        public NewspaperAdapter(NewspaperListView listView) {
            this.listView = listView;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public PublicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 12 dp in pixels; at density 2.0 this gives 24 px on each side.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PublicationViewHolder holder = new PublicationViewHolder(row);
            // Made once per created holder, so a recycled row keeps its dispatcher.
            row.setOnClickListener(new ClickDispatcher(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PublicationViewHolder holder, int position) {
            holder.title.setText(items.get(position).getTitle());
        }
    }

    /**
     * Null until a caller sets it; rows are still clickable without one.
     */
    @Nullable
    public FlowEventListener listener;

    /**
     * Created at field initialisation, so it already exists when the constructor calls setAdapter.
     */
    private final NewspaperAdapter adapter = new NewspaperAdapter(this);

    public NewspaperListView(Context context) {
        this(context, null);
    }

    public NewspaperListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /** Shows {@code items} instead of the rows shown before. */
    public void setItems(List<CatalogItem> items) {
        // Copies the elements instead of keeping the caller's list; an empty list clears all rows,
        // and null makes addAll throw.
        adapter.items.clear();
        adapter.items.addAll(items);
        // Redraws every row, with no per-item change animations.
        adapter.notifyDataSetChanged();
    }
}
