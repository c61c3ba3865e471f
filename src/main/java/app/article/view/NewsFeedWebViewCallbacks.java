package app.article.view;

import android.app.Activity;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.mode.FlowMode;

import comments.Comment;
import model.Article;
import util.ActivityUtils;

/**
 * Handles the news feed web view's events. A close request goes back, and comment clicks open
 * comments in the same flow. Mode and title changes cause no further action.
 */
public final class NewsFeedWebViewCallbacks extends ArticleHtmlWebViewRoot.WebViewListener {
    public final View view;
    public final NativeSmartFlow flow;

    /**
     * The fragment argument is not stored.
     */
    public NewsFeedWebViewCallbacks(View view, NativeSmartFlow flow, NewsFeedFragment fragment) {
        super();
        this.view = view;
        this.flow = flow;
    }

    @Override
    public void onCloseRequested() {
        // The activity is found from the view's context. When none is found, the close request
        // does nothing.
        Activity activity = ActivityUtils.ActivityFinder.findActivity(this.view.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    public void onModeChanged(FlowMode m) {
        kn.h_2.e(m, "m");
    }

    @Override
    public void onCommentClicked(Article article, Comment comment) {
        kn.h_2.e(article, "article");
        kn.h_2.e(comment, "comment");
        this.flow.showComment(article, comment);
    }

    @Override
    public void onCommentsClicked(Article article) {
        kn.h_2.e(article, "article");
        this.flow.showComments(article);
    }

    @Override
    public void onTitleChanged(String string, boolean bol) {
        kn.h_2.e(string, "titleBar");
    }
}
