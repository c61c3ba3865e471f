package viewmodel;

/** The last row of a feed that loads more only when asked (load more). It has no item; its view type (-4) picks the listview_loading_manual row. */
public class TrailingViewModel extends FeedItemViewModel {
    public static final int VIEW_TYPE = -4;

    public TrailingViewModel() {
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
