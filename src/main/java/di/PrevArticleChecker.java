/*
 * Function reference standing for ArticlesView's canOpenPrevArticle, the mirror of
 * NextArticleChecker: given a position, it checks the earlier side, or the later side when the
 * view is reversed, so that "previous" follows reading order.
 */
package di;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PrevArticleChecker extends FunctionReferenceImpl implements Function1 {
    @Override
    public Boolean invoke(Object num) {
        int position = ((Integer) num).intValue();
        ArticlesView articlesView = (ArticlesView) this.receiver;
        return articlesView.isReversed ? articlesView.hasArticleAfter(position) : articlesView.hasArticleBefore(position);
    }

    public PrevArticleChecker(ArticlesView articlesView) {
        super(1, articlesView, ArticlesView.class, "canOpenPrevArticle", "canOpenPrevArticle(I)Z", 0);
    }
}
