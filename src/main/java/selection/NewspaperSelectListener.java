package selection;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import popups.ArticleSelector;

/**
 * Keeps the part of the issue picked in the article selector with the library item: its
 * page becomes the item's current page (0-based; a section's page number is 1-based), so the
 * reader reopens there.
 */
public final class NewspaperSelectListener implements ArticleSelector.ArticleSelectedListener {
    public final Newspaper newspaper;

    public NewspaperSelectListener(Newspaper newspaper) {
        this.newspaper = newspaper;
    }

    @Override
    public void onArticleSelected(ArticleSection section) {
        if (section.pageNumber > 0) {
            newspaper.setSection(section.pageNumber - 1);
        }
    }
}
