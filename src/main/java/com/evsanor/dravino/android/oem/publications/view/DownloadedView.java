package com.evsanor.dravino.android.oem.publications.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import toolbar.ToolbarModel;

/**
 * The downloads row of a feed (app.articlepreview.DownloadedViewHolder, view type 1002): the
 * downloaded issues of a library model, one row each with its title, in a list of its own.
 */
public final class DownloadedView extends FrameLayout {
    /** The list's adapter; {@link #bind} hands it the model's items. */
    public final DownloadsAdapter adapter = new DownloadsAdapter();

    /** A row for the given feed list (parent): as wide as the list, as tall as its items. */
    public DownloadedView(Context context, ViewGroup parent) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the items of the model (a copy: the model's list changes as the library does). */
    public void bind(ToolbarModel source) {
        adapter.items = source == null ? Collections.<MyLibraryItem>emptyList() : new ArrayList<>(source.items);
        adapter.notifyDataSetChanged();
    }

    /** The downloaded issues, one row each with its title; {@link #items} is replaced as downloads change. */
    public static class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.Holder> {
        public List<? extends MyLibraryItem> items = Collections.emptyList();

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView title;

            Holder(View view) {
                super(view);
                title = view.findViewById(android.R.id.text1);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.title.setText(items.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
