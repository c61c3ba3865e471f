/*
 * Article card with a row of related stories that slide with scroll-driven parallax. bindArticle
 * binds the base card, then passes the article's related articles to the stories view and routes
 * story taps and actions to the flow listener. updateParallax can only lower the placeholder
 * height, in steps. It shifts each story view horizontally by an offset that grows with scroll
 * distance, less a step that depends on the view's position.
 */
package app.social;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.articles.Article;
import items.ArticleCard;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import util.Dimens;

public class RelatedStoriesHolder extends ArticleFlowArticleViewHolder {

    public static final int VIEW_TYPE_RELATED  = 0;

    public RelatedStoriesView relatedStoriesView;

    public RelatedStoriesHolder(View itemView) {
        super(itemView);
        relatedStoriesView = (RelatedStoriesView)itemView.findViewById(R.id.related_stories);
    }

    @Override
    public void updateParallax(int parallaxDelta) {
        // The scroll delta is divided by 5 to get the placeholder step.
        int deltaCount = 5;

        if (placeholderView != null) {
            int deltaOffset = parallaxDelta / deltaCount;
            // The height updates only on the first call (-1 means no step yet) or when the step
            // drops. For example, steps 20, 25, 15 set heights 20 and 15 only.
            if (lastParallaxStep == -1 || lastParallaxStep > deltaOffset) {
                lastParallaxStep = deltaOffset;
                setPlaceholderHeight(deltaOffset);
            }
        }

        RelatedStoriesView rsv = relatedStoriesView;
        if (rsv == null) {
            return;
        }
        int offset;
        if (parallaxDelta > 0) {
            // Positive scroll starts from 40% of the container width (width / 2.5), so 1000 px
            // gives 400.
            int base = (int) (rsv.storiesContainer.getWidth() / 2.5);
            // With exactly two stories the delta is divided by 4, otherwise by 3. A delta of 120
            // adds 30 or 40.
            int parallaxRelativeStep = rsv.storiesContainer.getChildCount() == 2 ? 4 : 3;
            offset = parallaxDelta / parallaxRelativeStep + base;
        } else {
            offset = 0;
        }

        // Each of the first three stories is shifted a bit less than the previous one
        int remaining = Math.min(rsv.storiesContainer.getChildCount(), 3);
        for (int i = 0; i < rsv.storiesContainer.getChildCount(); i++) {
            int step = Dimens.toPx(30);
            // Example: offset 430 with a 90 px step (30 dp at 3x density) gives 430-270=160,
            // 430-180=250 and 430-90=340 for the first three views. A fourth view has remaining 0
            // and gets the full 430.
            int translation = offset - step * remaining;
            // A translation is kept only if it is positive. Otherwise the child is reset to 0.
            if (translation <= 0) {
                translation = 0;
            }
            rsv.storiesContainer.getChildAt(i).setTranslationX(translation);
            remaining--;
        }
    }

    @Override
    public void bindArticle(Service service, ArticleCard card, FlowEventListener listener, ReadingTracker readingTracker,
                            ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        super.bindArticle(service, card, listener, readingTracker, articlePreviewLayoutManager, mode);

        RelatedStoriesView rsv = relatedStoriesView;
        // Without the stories view, only the base card is bound.
        if (rsv == null) {
            return;
        }

        // The anonymous listener captures the listener passed to this bind, so story callbacks go
        // to that listener.
        rsv.bind(card.article.relatedArticles, articlePreviewLayoutManager.settings, new RelatedStoriesView.StoryListener() {
            @Override
            public void onStoryAction(Article story) {
                listener.onArticleAction(story, story.sourceInfo);
            }

            @Override
            public void onStoryTapped(Article story, View anchor) {
                listener.onArticleTapped(story, anchor);
            }
        });
    }
}
