/*
 * Handles lists of article entries for RadioArticlesPresenter in one of two modes chosen at
 * construction. Mode 0 handles the first load: it sets the start index and appends the entries,
 * reports an error to the view when nothing was loaded, and sets a fresh state. Any other mode
 * only appends a further page to the end, leaving the index unchanged.
 */
package app.radio;

import io.reactivex.functions.Consumer;

import app.articles.Article;
import app.radio.model.ArticleEntry;
import app.radio.model.ArticlesState;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RadioArticlesConsumer implements Consumer {
    public final int mode;
    public final RadioArticlesPresenter owner;

    public RadioArticlesConsumer(RadioArticlesPresenter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object p1) {
        int i = this.mode;
        if (i == 0) {
            RadioArticlesPresenter presenter = this.owner;
            List<ArticleEntry> radioArticles = (List) p1;
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            Intrinsics.checkNotNullParameter(radioArticles, "radioArticles");
            // Start at the requested article, or at the first one when it is not in the list.
            Iterator<ArticleEntry> it = radioArticles.iterator();
            // Example: with entries whose article ids are a, b and c and startArticleId b, index
            // ends at 1. With startArticleId x the loop sets -1 and the presenter gets 0. An entry
            // without an article compares as null.
            int index = 0;
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                }
                Article article = it.next().article;
                if (Intrinsics.areEqual(article == null ? null : article.getId(), presenter.startArticleId)) {
                    break;
                }
                index++;
            }
            presenter.index = index != -1 ? index : 0;
            presenter.articles.addAll(radioArticles);
            if (presenter.articles.isEmpty()) {
                presenter.view.onError(new RuntimeException("Empty provider!"));
            }
            // This runs even after the empty-list error has been reported.
            presenter.view.setState(new ArticlesState());
        } else {
            RadioArticlesPresenter presenter = this.owner;
            List<ArticleEntry> radioArticles = (List) p1;
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            List<ArticleEntry> list = presenter.articles;
            Intrinsics.checkNotNullExpressionValue(radioArticles, "radioArticles");
            list.addAll(radioArticles);
        }
    }
}
