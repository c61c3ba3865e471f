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
 * <li>{@link app.ads.AdFragment}: the issue behind the ad was opened in the reader; the ad page
 * closes.</li>
 * <li>{@link app.ui.rss.CollectionFragment}: back from an article it opened; its rows are drawn again.</li>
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

    /** The ad page whose issue was opened behind it (app.dravino.rx.DispatchAction kind 3): it closes. */
    public FragmentCallback(app.ads.AdFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    /**
     * The collection screen, back from an article opened from it (app.ui.rss.CollectionFragment,
     * onArticleAction): all its rows are drawn again, as the article's state (read, bookmarked) may
     * have changed meanwhile.
     */
    public FragmentCallback(app.ui.rss.CollectionFragment fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    /**
     * The newsfeed screen whose popup web flow changed its title (app.article.view.PopupWebViewCallback,
     * on the main thread): the screen's toolbar is drawn again, so it shows the new title.
     */
    public FragmentCallback(app.article.view.NewsFeedController controller) {
        this.kind = 4;
        this.target = controller;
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
            case 2: {
                ((app.ads.AdFragment) target).close();
                break;
            }
            case 3: {
                ((app.ui.rss.CollectionFragment) target).refreshItem(null);
                break;
            }
            case 4: {
                android.app.Activity activity = ((app.article.view.NewsFeedController) target).getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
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
