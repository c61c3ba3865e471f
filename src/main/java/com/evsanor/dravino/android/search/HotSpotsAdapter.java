package com.evsanor.dravino.android.search;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.TaggedClickListener2;

/**
 * The hot spots found by a search, one row each (name). A row's click (app.ui.click.TaggedClickListener2
 * kind 26) requires the adapter's listener to be set and does nothing more.
 */
public class HotSpotsAdapter extends RecyclerView.Adapter<HotSpotsAdapter.Holder> {

    /** The screen showing the hot spots. */
    public interface Listener {
    }

    public final Listener listener;
    public final List<HotSpotInfo> items = new ArrayList<>();

    public HotSpotsAdapter(Listener listener) {
        this.listener = listener;
    }

    /** Shows {@code hotSpots} instead of the rows shown before. */
    public void setItems(List<HotSpotInfo> hotSpots) {
        items.clear();
        items.addAll(hotSpots);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HotSpotInfo hotSpot = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(hotSpot.name);
        row.setOnClickListener(new TaggedClickListener2(this, hotSpot));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
