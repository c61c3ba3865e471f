package viewmodel;

/** The loading row at the end of a feed while its next page loads. It has no item; its view type (-2) picks the listview_loading row. */
public class LoadingViewModel extends FeedItemViewModel {
    public static final int VIEW_TYPE = -2;

    public LoadingViewModel() {
        super(null, 2);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public long getId() {
        return VIEW_TYPE;
    }
}
