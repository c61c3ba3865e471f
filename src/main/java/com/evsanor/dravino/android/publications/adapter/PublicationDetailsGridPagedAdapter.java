package com.evsanor.dravino.android.publications.adapter;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

import hubitems.HubItem;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The grid of a title's issues on its details page (ViewUpdateConsumer kind 2): each
 * HubItemView.Publication is an issue's thumbnail, the headers are rows of their own; the
 * load's state ({@link #setStatus}) adds a loading row at the end while it is loading.
 */
public class PublicationDetailsGridPagedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LOADING = 16;

    public final Point cellSize;
    public final CompositeDisposable subscription;
    public final List<HubItemView<?>> items = new ArrayList<>();
    public Resource<?> status;

    public PublicationDetailsGridPagedAdapter(Point cellSize, CompositeDisposable subscription) {
        this.cellSize = cellSize;
        this.subscription = subscription;
    }

    /** Shows {@code rows} (null: none). */
    public void setItems(List<HubItemView<?>> rows) {
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /** The load's state: while it is loading a loading row ends the list. */
    public void setStatus(Resource<?> status) {
        this.status = status;
        notifyDataSetChanged();
    }

    private boolean loadingShown() {
        return status instanceof Resource.Loading;
    }

    @Override
    public int getItemCount() {
        return items.size() + (loadingShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).getType() : TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == HubItemView.TYPE_PUBLICATION ? new ThumbnailView(parent.getContext(), null) : new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof ThumbnailView && position < items.size()) {
            HubItemView.Publication row = (HubItemView.Publication) items.get(position);
            ((ThumbnailView) holder.itemView).bind(new HubItem(row.firstItem().getNewspaper(), subscription, null,
                    cellSize.x, cellSize.y, true, null));
        }
    }
}
