package ik;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.subscription.DispatchRunnable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A list filled by a load: while {@link #loading} the screen shows its progress view; when the load
 * ends ({@link #load}) app.subscription.DispatchRunnable (this adapter's kind) ends the loading on
 * the main thread: the rows show and the listener's progress view goes.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.RowHolder> {

    /** Told about the list's loading (app.listeners.LoadingListener: the progress view). */
    public interface Listener {
    }

    public final List<Object> items = new ArrayList<>();
    public boolean loading;
    public Listener listener;

    public ItemsAdapter(Listener listener) {
        this.listener = listener;
    }

    /** Shows the rows {@code rows} answers with, in place of the shown ones; the loading ends either way. */
    public Disposable load(Single<? extends List<?>> rows) {
        loading = true;
        return rows.observeOn(AndroidSchedulers.mainThread())
                .doFinally(new DispatchRunnable(this))
                .subscribe(list -> {
                    items.clear();
                    items.addAll(list);
                }, Throwable::printStackTrace);
    }

    /** Shows {@code rows} in place of the shown rows. */
    public void submitItems(List<?> rows) {
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row: the item's text. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull TextView view) {
            super(view);
        }
    }
}
