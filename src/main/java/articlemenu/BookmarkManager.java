package articlemenu;

import android.view.View;

import app.articles.Article;
import app.data.QueryHolder;
import comments.Comment;

/**
 * What the reader's article menu (ArticlePopup) asks its host to do: each menu entry and each
 * action of the comments thread closes the popup and hands the work to the host (the reading
 * screen that opened the popup, set with ArticleActivityResultHandler.setListener).
 * Translation is the one request every host answers; a host that doesn't offer one of the others
 * (the text view's popup: translation only) ignores it, so a host can be written as a lambda of
 * {@link #translate}.
 */
public interface BookmarkManager {
    /** Opens the article with the given server id at its position in the list it came from. */
    default void openArticle(String articleId, int position) {
    }

    /** The reader posted a comment from the comments thread (the popup is closed by then): a host that shows the comments adds it. */
    default void onComment(Comment comment) {
    }

    /** Opens the reply form for a comment. */
    default void replyToComment(Comment comment) {
    }

    /** Opens the feed of a query (a profile's articles from the comments thread). */
    default void openQuery(QueryHolder query) {
    }

    /** Shows the article on its printed page. */
    default void openPageView(Article article) {
    }

    /** Shows the article as text. */
    default void openTextView(Article article) {
    }

    /** Translates the article; anchor is the view the menu was opened from. */
    void translate(Article article, View anchor);

    /** Opens the article's comments. */
    default void openComments(Article article) {
    }

    /** Edits the reader's own article (a post). */
    default void edit(Article article) {
    }

    /** Opens the reading settings. */
    default void openSettings() {
    }

    /** The reader's own article (a post) was deleted on the server: the host takes it out of what it shows. */
    default void onPostDeleted(Article article) {
    }
}
