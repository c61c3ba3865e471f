package feedrefresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;

import io.reactivex.functions.Action;

/**
 * The end of a pull-to-refresh of the home feed (app.listeners.MultiCallback.onRefresh): the
 * refresh spinner stops, and the feed's load task is over.
 */
public class RefreshCallback implements Action {
    public final HomeFeedView feedView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public RefreshCallback(HomeFeedView feedView, SwipeRefreshLayout swipeRefreshLayout) {
        this.feedView = feedView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void run() {
        swipeRefreshLayout.setRefreshing(false);
        feedView.loadTask = null;
    }
}
