package com.evsanor.dravino.android.reading.nativeflow.flows;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;

import app.articlepreview.ArticleFeedAdapter;
import app.articles.Article;
import app.data.QueryHolder;
import app.feed2.FeedAdapter;
import app.injection.AppComponent;
import app.injection.AppContext;
import feed.SearchFeedProvider;

/**
 * The flow's list in Similar mode (app.article.view.NewsFeedFragment): the articles like the one the
 * flow shows: what the article search finds for its title. A tapped article opens in the flow; more
 * results load when asked.
 */
public class SimilarFeedView extends FlowBlockListView {

    public SimilarFeedView(NativeSmartFlow flow, Article article) {
        super(flow, null, null, null,
                AppContext.getInstance().appComponent.articleLayoutManagerProvider.get());
        QueryHolder query = new QueryHolder(article.buildTitle().text, "ALL");
        listener = new FeedFlowListener(flow, this);
        adapter = new FeedAdapter(new SearchFeedProvider(AppContext.getInstance().serviceManager().getCurrentService(), query),
                new ArticleFeedAdapter(), listener, null, articleLayoutManager, flow.flowMode, false, null, null, null);
        // The search's next results load when asked (its "load more" row).
        adapter.loadMoreThreshold = -1;
        recyclerView.setAdapter(adapter);
        adapter.loadItems(false, false);
    }
}
