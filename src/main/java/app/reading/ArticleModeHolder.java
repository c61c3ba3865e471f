package app.reading;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.articles.Article;
import comments.Comment;
import androidx.lifecycle.ViewModel;

/**
 * The view that shows a smart flow (the article feed of a mode) inside a feed screen. Two kinds
 * exist: the native flow (NativeSmartFlow, a stack of native list and article views) and the web
 * flow (ArticleHtmlWebViewRoot, the flow page in a web view). The screen drives either one through
 * this interface: it sets it up, forwards the activity's life cycle and results, and asks it to go
 * back before it handles back itself.
 */
public interface ArticleModeHolder {

    /**
     * Sets the flow up for a mode and starts it.
     *
     * @param mode      what the flow shows
     * @param container the screen's view that holds the flow (may be null)
     * @param args      what to open first (an article id, or nothing for the feed itself)
     * @param owner     the life cycle the flow observes its data with
     * @param viewModel the screen's articles view model (current service, services)
     * @param router    the router dialogs and screens are pushed on
     */
    void setup(SmartFlowPresenter.Mode mode, ViewGroup container, ArticleArgs args, LifecycleOwner owner,
            ViewModel viewModel, Router router);

    /** The screen's listener for what happens in the flow (title, mode, clicks, refresh...). */
    void setListener(ArticleHtmlWebViewRoot.Listener listener);

    /** Opens a profile's posts; bookmarkId, when given, opens one of its bookmark collections. */
    void openProfile(String profileId, String bookmarkId);

    /** Shows a profile (null: the reader's own profile). */
    void showProfile(String profileId);

    /** Opens an article of the flow. */
    void openArticle(Article article);

    /** Opens an article's comments, scrolled to one comment when given. */
    void openComments(Article article, Comment comment);

    /** The flow has a previous state to go back to. */
    boolean canGoBack();

    /** Goes back to the flow's previous state. */
    void goBack();

    /** The screen became visible (true) or hidden (false). */
    void setActive(boolean active);

    /** Whether the flow is shown (View.VISIBLE, GONE ...): the flows are views. */
    int getVisibility();

    /** Moves the flow's top edge (under the screen's bars), in pixels. */
    void setTop(int top);

    /** Hides the flow (the keyboard covers it, the screen goes back to the pages). */
    default void hide() {
        if (this instanceof android.view.View) {
            ((android.view.View) this).setVisibility(android.view.View.GONE);
        }
    }

    /** The article the flow shows now, or null while it shows its feed. */
    Article getArticle();

    /** The screen's view was attached to the window. */
    void onAttached();

    /** An activity result reached the screen. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The screen's view is gone: the flow releases what it holds. */
    void destroy();

    /** What the flow shows (its mode, as set up). */
    SmartFlowPresenter.Mode getMode();
}
