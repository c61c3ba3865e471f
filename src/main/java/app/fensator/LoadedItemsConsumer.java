package app.fensator;

import java.util.List;

import app.feed2.FeedAdapter;
import io.reactivex.functions.Consumer;
import viewmodel.FeedItemViewModel;
import viewmodel.TrailingViewModel;

/**
 * The end of one load of {@link FeedAdapter#loadItems}: the loaded batch of rows is added to the
 * adapter (a background reload, {@code bg}, replaces the rows it kept while loading), the loading
 * row goes, the trailing row is added when paging is off, and the screen is told: the adapter's
 * startCallback when the first rows have arrived, its endCallback (onLoadedCallback) after every load.
 */
public final class LoadedItemsConsumer implements Consumer<List<FeedItemViewModel>> {
    public final FeedAdapter adapter;
    public final boolean bg;

    public LoadedItemsConsumer(FeedAdapter adapter, boolean bg) {
        this.adapter = adapter;
        this.bg = bg;
    }

    @Override
    public void accept(List<FeedItemViewModel> rows) {
        adapter.removeLoadingItemIfUpdating();
        // The "load more" row goes with the rows it asked for; addTrailingItem puts it last again.
        if (!adapter.items.isEmpty() && adapter.items.get(adapter.items.size() - 1) instanceof TrailingViewModel) {
            adapter.items.remove(adapter.items.size() - 1);
        }
        if (bg) {
            adapter.items.clear();
        }
        boolean first = adapter.items.isEmpty();
        adapter.items.addAll(rows);
        adapter.loading = false;
        adapter.addTrailingItem();
        adapter.notifyDataSetChanged();
        if (first && !rows.isEmpty() && adapter.startCallback != null) {
            adapter.startCallback.run();
        }
        if (adapter.endCallback != null) {
            adapter.endCallback.run();
        }
    }
}
