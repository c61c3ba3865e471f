package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;

import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.List;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.PublicationsFeed;
import app.listeners.MultiCallback;
import app.injection.AppComponent;
import app.injection.AppContext;
import feed.HomeFeedProvider;
import feedrefresh.RefreshCallback;
import feedrequests.FeedRequest;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The home feed: the flow's list of the feed's sections. What it shows is the feed of
 * {@link #feedKey}, narrowed by {@link #filter} and {@link #category} when set; a pull to refresh
 * (app.listeners.MultiCallback) loads its first page again.
 */
public class HomeFeedView extends FlowBlockListView {
    /** The list position the feed opens at. */
    public static final int DEFAULT_POSITION = 0;

    /** The sections the feed shows, in order. */
    public List<HomeFeedSection> sections = new ArrayList<>();
    /** The key of the feed shown (null: the edition's home feed). */
    public String feedKey;
    public String filter;
    public String category;
    /** The load running now; null when none is. */
    public Disposable loadTask;
    /** The feed's list (the list view of FlowBlockListView, under the name callers use). */
    public final androidx.recyclerview.widget.RecyclerView listView = recyclerView;
    /** Holds the list; a pull on it refreshes the feed. */
    public SwipeRefreshLayout swipeRefreshLayout;

    public HomeFeedView(Context context) {
        super(context);
    }

    public HomeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flow's home feed: the server's home feed (HomeFeedProvider) of the current service (the
     * service list's, AppContext.serviceManager) with the flow's article first (its args: a news_feed link's), in the
     * flow's mode, shown through the home's adapter (PublicationsFeed: the reader's titles, the categories
     * and interests rows among the feed's items) and its holders; its first page is asked for at once,
     * the next ones as the list nears its end. A tapped article opens in the flow (FeedFlowListener).
     */
    public HomeFeedView(NativeSmartFlow flow) {
        super(flow, null, null, null,
                AppContext.getInstance().appComponent.articleLayoutManagerProvider.get());
        listener = new FeedFlowListener(flow, this);
        adapter = new PublicationsFeed(new HomeFeedProvider(AppContext.getInstance().serviceManager().getCurrentService(), flow.flowArgs.articleId), listener, null,
                articleLayoutManager, flow.flowMode, false, null);
        recyclerView.setAdapter(adapter);
        adapter.loadItems(false, false);
        // A pull on the list loads the feed again (app.listeners.MultiCallback's refresh).
        removeView(recyclerView);
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.addView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new MultiCallback(this, swipeRefreshLayout));
        addView(swipeRefreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The sections a load asks for: those shown, in their order (a copy, so a load sees a fixed list). */
    public List<HomeFeedSection> buildSections(List<HomeFeedSection> sections) {
        return sections == null ? new ArrayList<>() : new ArrayList<>(sections);
    }

    /**
     * Loads the page {@code request} asks for of the feed {@code feedKey} with those sections,
     * filter and category, and runs {@code callback} once the load is handed to the list, also when
     * it fails. A load still running is cancelled. The first page loads from no rows (they are
     * cleared first, as the home feed's own reload does, HomeFeedConsumer): the home's adapter
     * builds the reader's titles, categories and interests rows on a load that starts from none.
     */
    public Disposable loadFeed(FeedRequest request, List<HomeFeedSection> sections, String feedKey, String filter,
            String category, Boolean online, RefreshCallback callback) {
        if (loadTask != null) {
            loadTask.dispose();
        }
        this.sections = sections;
        this.feedKey = feedKey;
        this.filter = filter;
        this.category = category;
        final boolean fromNetwork = Boolean.TRUE.equals(online);
        return loadTask = Completable.fromAction(() -> {
            if (adapter == null) {
                return;
            }
            if (request.isFirstPage()) {
                adapter.reload(false);
            } else {
                adapter.loadItems(false, fromNetwork);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, error -> callback.run());
    }
}
