package app.widget;

import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import app.feed2.FeedAdapter;

/**
 * A screen's follow-up step, run later on the main thread (posted, or handed to a loader as its
 * completion). The constructor picks it:
 * <ul>
 * <li>{@link FeedAdapter}: the next page of the feed is loaded (the list came near its end while
 * no load was running);</li>
 * <li>{@link TextViewFeedView}: once its list was reloaded, the empty state and the page preview
 * are brought up to date with the loaded rows.</li>
 * </ul>
 * Other screens that hand one over (CollectionFragment, AdFragment, NewsFeedController) add their
 * own constructor here.
 */
public final class FragmentCallback implements Runnable {
    public final int kind;
    public final Object target;

    public FragmentCallback(FeedAdapter adapter) {
        this.kind = 0;
        this.target = adapter;
    }

    public FragmentCallback(TextViewFeedView view) {
        this.kind = 1;
        this.target = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FeedAdapter adapter = (FeedAdapter) target;
                if (!adapter.loading) {
                    adapter.loadItems(false, false);
                }
                break;
            }
            default: {
                ((TextViewFeedView) target).updateEmptyState(true);
                break;
            }
        }
    }
}
