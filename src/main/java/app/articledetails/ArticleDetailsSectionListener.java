/*
 * Forwards image and tag clicks from an article's detail sections to its ArticleDetailsView. An
 * image click opens that image through the view. A tag click asks the view's action listener to
 * open a HomeFeedSection built from the tag's ArticleEvent.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;

import articles.Article2;
import articles.ArticleEvent;

import app.content.ContentSource;

public final class ArticleDetailsSectionListener implements ArticleImages.ImageClickListener, TagsPanel.TagsListener, ContentSource.ItemListener {
    public final ArticleDetailsView view;

    /**
     * The int argument is accepted but not stored, so every instance behaves the same way.
     */
    public ArticleDetailsSectionListener(ArticleDetailsView articleDetailsView, int i) {
        this.view = articleDetailsView;
    }

    @Override // com.evsanor.dravino.android.reading.simple.ArticleImages.ImageClickListener
    public void onImageClicked(Article2 article2) {
        ArticleDetailsView articleDetailsView = this.view;
        ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
        articleDetailsView.openImage(article2);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel.TagsListener
    public void onTagClicked(ArticleEvent articleEvent) {
        this.view.actionListener.openSection(new HomeFeedSection(articleEvent));
    }
}
