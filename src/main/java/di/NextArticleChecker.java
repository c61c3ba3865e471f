package di;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import jn.Function1;
import kn.FunctionReferenceImpl;

/**
 * Tells whether a "next" article exists at the given position, following the current reading
 * direction.
 */
public final class NextArticleChecker extends FunctionReferenceImpl implements Function1<Integer, Boolean> {
    @Override
    public Boolean invoke(Integer num) {
        int position = num.intValue();
        ArticlesView articlesView = (ArticlesView) this.receiver;
        // In reversed mode, "next" means the article before the position.
        return articlesView.isReversed ? articlesView.hasArticleBefore(position) : articlesView.hasArticleAfter(position);
    }

    public NextArticleChecker(ArticlesView articlesView) {
        super(1, articlesView, ArticlesView.class, "canOpenNextArticle", "canOpenNextArticle(I)Z", 0);
    }
}
