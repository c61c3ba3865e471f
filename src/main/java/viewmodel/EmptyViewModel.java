package viewmodel;

/**
 * The loading row of a feed that has no rows yet; it fills the list. It is the feed's loading row
 * (FeedAdapter.hasLoadingItemAtEnd), so it goes when the first page arrives. It has no item; its
 * view type (-3) picks the listview_loading_full row.
 */
public class EmptyViewModel extends LoadingViewModel {
    public static final int VIEW_TYPE = -3;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public long getId() {
        return VIEW_TYPE;
    }
}
