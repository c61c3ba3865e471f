/*
 * Function reference standing for ArticlesView's canOpenNextArticle: given a position, it reports
 * whether an article follows it in reading order, looking at the earlier side when the view is
 * reversed. ArticleNavClickListener passes it when opening the adjacent article.
 */
package di;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NextArticleChecker extends FunctionReferenceImpl implements Function1 {
    @Override
    public Boolean invoke(Object num) {
        int position = ((Integer) num).intValue();
        ArticlesView articlesView = (ArticlesView) this.receiver;
        return articlesView.isReversed ? articlesView.hasArticleBefore(position) : articlesView.hasArticleAfter(position);
    }

    public NextArticleChecker(ArticlesView articlesView) {
        super(1, articlesView, ArticlesView.class, "canOpenNextArticle", "canOpenNextArticle(I)Z", 0);
    }
}
