package articlemenu;

import android.content.Intent;
import android.view.View;

import app.articles.Article;
import flow.SmartFlowController;

/**
 * The reader's menu popup as the reading screen drives it (ArticlePopup): it shows the article,
 * page or general menu and an article's comments, hands the chosen actions to the screen
 * (setListener), and takes the screen's activity results (a picture picked for a comment reply,
 * a login that was cancelled), which the screen forwards from its own onActivityResult.
 */
public interface ArticleActivityResultHandler {
    /** The screen that carries out the menu's actions; null detaches it. */
    void setListener(BookmarkManager listener);

    /** Shows the menu of an article (x, y: where it was asked for; pageNo: its page). */
    void showArticleMenu(Article article, SmartFlowController controller, int x, int y, String pid, int pageNo);

    /** Shows the menu without an article or page. */
    void showGeneralMenu(boolean allowFontSize, boolean allowTranslate);

    /** Which entries the menu may offer. */
    MenuOptions getMenuOptions();

    /** Shows the menu of a page of the issue. */
    void showPageMenu(int x, int y, String pid, int pageNo, boolean showSettings, boolean allowSharing, boolean allowSaving);

    /** Asks for a login before an action titled title. */
    void onLoginRequired(String title);

    /** Shows the comments thread of an article. */
    void showComments(Article article, String taskId);

    /** The view the menus are shown at. */
    void setAnchor(View anchor);

    /** An activity result the screen received. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Detaches the screen (the popup no longer calls it). */
    void destroy();

    /** Frees what the popup holds when the screen goes away. */
    void release();
}
