/*
 * Connects a comments thread shown inside an ArticlePopup to the popup's own listener. Posting a
 * comment, opening a profile query from a message and an explicit dismiss each close the popup
 * first. Opening an article leaves the popup open, and a login request opens sign-in in the
 * popup's themed context.
 */
package app.articledetails;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;

import app.articles.Article;

import app.injection.AppContext;

import app.data.QueryHolder;

import comments.Comment;

public class CommentsActionsListener implements CommentsThreadView.Listener {
    public final ArticlePopup host;

    public CommentsActionsListener(ArticlePopup articlePopup) {
        this.host = articlePopup;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView.Listener
    public void onArticleOpened(Article article) {
        // The article's id and its position are passed on separately, not the Article object.
        this.host.listener.openArticle(article.getId(), article.position);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView.Listener
    public void onCommentPosted(Comment comment) {
        // The popup is dismissed before the comment is handed on, so the listener runs after the
        // popup has closed.
        this.host.dismiss();
        this.host.listener.onComment(comment);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView.Listener
    public void onLoginRequested() {
        AppContext.getInstance().getNavigator().openSignIn(this.host.themedContext);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView.Listener
    public void onMessageShown(String str) {
        this.host.dismiss();
        // The received string becomes a profile query through QueryHolder.createProfileQuery.
        this.host.listener.openQuery(QueryHolder.createProfileQuery(str));
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView.Listener
    public void dismiss() {
        this.host.dismiss();
    }
}
