package com.evsanor.dravino.android.home.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.injection.AppContext;
import app.publication.PublicationData;
import holders.ItemViewHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The home feed's row of the user's newspapers (view type 16): their covers side by side. A row
 * given no newspapers loads those its filter selects ({@link #publicationsLoader}); with none at all once it has loaded
 * it shows, when enabled, an empty view that asks the listener to load ({@link Listener#onLoadRequested}).
 * A tap on a cover goes to {@link Listener#onClick}, a long press to {@link Listener#onSecondaryClick}.
 */
public class PublicationsHomeView extends FrameLayout {

    /**
     * Hears the row. Callers implement what they need: the home feed its load requests, dismissals
     * and cover taps (app.home.HomeViewListener: the title opens).
     */
    public interface Listener {
        default void onLoadRequested(View view) {
        }

        default void onDismissed(View view) {
        }

        default void onClick(View view) {
        }

        default void onSecondaryClick(View view) {
        }
    }

    /** Loads the newspapers of a filter for the row; {@link #cancel()} drops a load in flight. */
    public final class PublicationsLoader {
        private Disposable running;

        public void load(NewspaperFilter filter) {
            cancel();
            running = AppContext.get().getCatalogService().loadCatalog(filter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        running = null;
                        List<HubItem.Newspaper> newspapers = new ArrayList<>();
                        for (CatalogItem item : items) {
                            newspapers.add(new HubItem.Newspaper(item));
                        }
                        setNewspapers(newspapers);
                    }, error -> {
                        running = null;
                        setNewspapers(new ArrayList<>());
                    });
        }

        public void cancel() {
            if (running != null) {
                running.dispose();
                running = null;
            }
        }
    }

    public final PublicationsLoader publicationsLoader = new PublicationsLoader();
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final NewspapersAdapter adapter = new NewspapersAdapter();
    private boolean emptyViewEnabled;
    @Nullable
    private Listener listener;

    public PublicationsHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(context);
        emptyView.setText(R.string.home_newspapers_empty);
        emptyView.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        emptyView.setPadding(padding, padding, padding, padding);
        emptyView.setVisibility(GONE);
        emptyView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoadRequested(this);
            }
        });
        addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyViewEnabled(boolean enabled) {
        emptyViewEnabled = enabled;
        updateEmptyView();
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows {@code data}'s newspapers (or loads those of its filter when it lists none, showing the
     * row's newspapers till the load answers), scrolled
     * as {@code recyclerState} says (null: the start).
     */
    public void bind(PublicationData data, @Nullable Parcelable recyclerState) {
        if (data.newspapers.isEmpty()) {
            publicationsLoader.load(data.filter);
            updateEmptyView();
        } else {
            publicationsLoader.cancel();
            setNewspapers(data.newspapers);
        }
        if (recyclerState != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
    }

    /** Where the row is scrolled to, for {@link #bind} to restore. */
    @Nullable
    public Parcelable getRecyclerState() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager != null ? layoutManager.onSaveInstanceState() : null;
    }

    void setNewspapers(List<HubItem.Newspaper> newspapers) {
        adapter.items.clear();
        adapter.items.addAll(newspapers);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        boolean empty = adapter.items.isEmpty();
        emptyView.setVisibility(empty && emptyViewEnabled && publicationsLoader.running == null ? VISIBLE : GONE);
        recyclerView.setVisibility(empty ? GONE : VISIBLE);
    }

    /** The covers; each carries its catalog item as the view's tag for the listener. */
    private final class NewspapersAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        final List<HubItem.Newspaper> items = new ArrayList<>();

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carousel_item, parent, false);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            view.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onSecondaryClick(v);
                }
                return listener != null;
            });
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            HubItem.Newspaper item = items.get(position);
            holder.bind(item.getNewspaper(), true);
            holder.title.setVisibility(item.getShowTitle() ? VISIBLE : GONE);
            holder.itemView.setTag(item.getNewspaper());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
