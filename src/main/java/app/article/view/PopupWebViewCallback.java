/*
 * Relays events from the feed's web view root to NewsFeedController. Title, layout and refresh
 * events are posted with runOnUiThread as FragmentCallback, PopupDispatchRunnable or
 * DispatchRunnable on the controller's activity, and are dropped when it has none. Edit and add
 * events open the home screen with a mode string. Article and comment taps go to the controller's
 * smartFlowView when it is set.
 */
package app.article.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import comments.Comment;
import dispatch.DispatchRunnable;
import app.articles.Article;
import popup.PopupDispatchRunnable;
import app.reading.ArticleModeHolder;
import app.widget.FragmentCallback;
import app.navigation.ActivityUtils;

public final class PopupWebViewCallback extends ArticleHtmlWebViewRoot.Listener {
    public final NewsFeedController controller;
    public final View popup;

    @Override
    public void onTitleChanged(String titleBar, boolean enabled) {
        // Only a non-empty title triggers the callback, and the title itself is not passed on.
        if (!TextUtils.isEmpty(titleBar)) {
            Activity activity = this.controller.getActivity();
            if (activity != null) {
                NewsFeedController controller = this.controller;
                // runOnUiThread runs at once when already on the UI thread and posts to it
                // otherwise.
                activity.runOnUiThread(new FragmentCallback(controller));
            }

        }

    }

    @Override
    public void onBack() {
        Activity activity = ActivityUtils.getActivity(this.popup.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    public void onModeChanged(SmartFlowPresenter.Mode m) {
        // Setting the mode only when it differs avoids a redundant setMode on repeated events.
        if (this.controller.getMode() != m) {
            this.controller.setMode(m);
        }

    }

    @Override
    public void onLayoutRequested() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            NewsFeedController controller = this.controller;
            View popup = this.popup;
            // The runnable gets the popup view along with the controller.
            activity.runOnUiThread(new PopupDispatchRunnable(controller, popup));
        }

    }

    @Override
    public void onEditPublications() {
        this.controller.openHomeScreen("MODE_EDIT_PUBLICATIONS");
    }

    @Override
    public void onEditInterests() {
        this.controller.openHomeScreen("MODE_EDIT_INTERESTS");
    }

    @Override
    public void onAddInterests(boolean changeInterests) {
        // False passes a null mode to openHomeScreen rather than a mode string.
        this.controller.openHomeScreen(changeInterests ? "MODE_ADD_INTERESTS" : null);
    }

    @Override
    public void onRefreshRequested() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            NewsFeedController controller = this.controller;
            activity.runOnUiThread(new DispatchRunnable(controller));
        }

    }

    @Override
    public void onCommentsClick(Article article, Comment comment) {
        NewsFeedController controller = this.controller;
        ArticleModeHolder callback = controller.smartFlowView;
        // A null smartFlowView drops the tap.
        if (callback != null) {
            callback.openComments(article, comment);
        }

    }

    @Override
    public void onArticleClick(Article article) {
        NewsFeedController controller = this.controller;
        ArticleModeHolder callback = controller.smartFlowView;
        if (callback != null) {
            callback.openArticle(article);
        }

    }

    public PopupWebViewCallback(NewsFeedController newsFeedController, View view) {
        this.controller = newsFeedController;
        this.popup = view;
    }
}
