/*
 * Returns the current article view of the holder's ArticlesView, or null while the holder has
 * none; the view is read again on every call.
 */
package app.article.view;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

public final class CurrentArticleViewGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ArticlesHolder host;
    public CurrentArticleViewGetter(ArticlesHolder host) {
        super(0);
        this.host = host;
    }

    @Override
    public Object invoke() {
        ArticlesView articlesView = this.host.articlesView;
        return articlesView == null ? null : articlesView.getCurrentArticleView();
    }

}
