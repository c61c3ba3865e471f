package app.reading.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import popups.ArticleSelector;

/**
 * The part of the issue picked in the text view's article selector: the text view's list goes to
 * the part's first article (at the top of the screen) and the page index follows it.
 * A part without articles moves nothing.
 */
public final class ArticleSelectionListener implements ArticleSelector.ArticleSelectedListener {
    private final Newspaper newspaper;
    private final TextViewFeedView textViewFeedView;

    public ArticleSelectionListener(Newspaper newspaper, TextViewFeedView textViewFeedView) {
        this.newspaper = newspaper;
        this.textViewFeedView = textViewFeedView;
    }

    @Override
    public void onArticleSelected(ArticleSection section) {
        if (section.articles.isEmpty()) {
            return;
        }
        if (section.pageNumber > 0) {
            newspaper.setPageIndex(section.pageNumber - 1);
        }
        RecyclerView.LayoutManager layoutManager = textViewFeedView.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(textViewFeedView.adapter.indexOfArticle(section.articles.get(0)), 0);
        }
    }
}
