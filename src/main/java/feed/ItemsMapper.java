package feed;

import java.util.List;

import app.feed2.FeedAdapter;
import io.reactivex.functions.Function;
import viewmodel.FeedItemViewModel;

/**
 * Turns a loaded page of feed items into the adapter's rows: its view models for the adapter's
 * mode and screen (buildItems), placed in the column layout (applyItemStyles).
 */
public final class ItemsMapper implements Function<List<ArticleItem>, List<FeedItemViewModel>> {
    public final FeedAdapter adapter;

    public ItemsMapper(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<FeedItemViewModel> apply(List<ArticleItem> page) {
        return adapter.applyItemStyles(adapter.buildItems(page, "", null));
    }
}
