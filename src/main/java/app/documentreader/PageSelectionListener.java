/*
 * Moves the reader to an article's page when that article is picked in the article selector.
 */
package app.documentreader;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;

import popups.ArticleSelector;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;

public final class PageSelectionListener implements ArticleSelector.ArticleSelectedListener {
    public final DocumentReaderActivity activity;

    public PageSelectionListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArticleSelected(ArticleSection page) {
        Newspaper newspaper = activity.mItem;
        // The item records the page index before the activity selects that page.
        newspaper.setPageIndex(page.pageNumber);
        DocumentReaderActivity.selectPage(activity, page.pageNumber);
    }
}
