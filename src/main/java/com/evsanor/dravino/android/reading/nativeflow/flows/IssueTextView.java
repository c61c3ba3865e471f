package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig;
import com.icck.Elespectador.R;

import app.articles.Article;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import io.reactivex.disposables.CompositeDisposable;
import layout.ArticleLayoutManager;

/**
 * The text of a downloaded issue as one scrolling flow ({@link IssueFlowAdapter}: page rows and
 * article rows), with the tools bar of the text view (its favourite button follows the title).
 */
public class IssueTextView extends FlowBlockListView {
    /** The flow's first row (scroll target and default position). */
    public static final int DEFAULT_INDEX = 0;
    /** The state a view starts in (nothing loaded yet). */
    public static final int DEFAULT_STATE = 0;

    /** The view's subscriptions (follow requests ...), disposed when it leaves the window. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final IssueFlowAdapter flowAdapter = new IssueFlowAdapter();
    /** The tools bar's favourite button (its icon and click are set once the title is known). */
    public final ImageView favoriteButton;

    public IssueTextView(NativeSmartFlow smartFlow, FlowEventListener listener, ReadingTracker readingTracker,
                         ArticleLayoutManager articleLayoutManager) {
        super(smartFlow, SmartFlowConfig.ContentType.TextView, listener, readingTracker, articleLayoutManager);
        View bottomToolbar = LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_tools_and_preview, this, false);
        addView(bottomToolbar);
        favoriteButton = bottomToolbar.findViewById(R.id.tools_favorite);
        recyclerView.setAdapter(flowAdapter);
    }

    /**
     * The flow position of {@code anchor} (a row view of the list), or, for null, of the first
     * visible row; -1 when there is none.
     */
    public int findCurrentPosition(View anchor) {
        if (anchor != null) {
            return recyclerView.getChildAdapterPosition(anchor);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager == null ? -1 : layoutManager.findFirstVisibleItemPosition();
    }

    /** Scrolls the flow so {@code article}'s row is at the top; {@code smooth} scrolls there visibly. */
    public void scrollToArticle(Article article, boolean smooth) {
        scrollToPosition(flowAdapter.indexOfArticle(article), smooth);
    }

    /** The same for an article block of a page's layout (the article with its id). */
    public void scrollToArticle(PageLayout.ArticleBlock block, boolean smooth) {
        scrollToPosition(block == null ? -1 : flowAdapter.indexOfArticleId(block.articleId), smooth);
    }

    private void scrollToPosition(int position, boolean smooth) {
        if (position < 0) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
