package com.evsanor.dravino.android.oem.publications.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Collections;
import java.util.List;

/** The parts of the downloads list. */
public final class DownloadedView {
    private DownloadedView() {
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
