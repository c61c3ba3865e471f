/*
 * Callbacks from the news feed flow. A close request presses back on the activity found from the
 * root view's context. Comment clicks open comments in the flow, either at one comment or with
 * none, and article clicks open the article in the same flow. Mode and title changes are only
 * null-checked, and the fragment passed to the constructor is not kept.
 */
package app.article.view;

import android.app.Activity;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import comments.Comment;
import app.articles.Article;
import navigation.Navigator;

public final class NewsFeedWebViewCallbacks extends ArticleHtmlWebViewRoot.WebViewListener {
    public final View view;
    public final NativeSmartFlow flow;

    public NewsFeedWebViewCallbacks(View view, NativeSmartFlow flow, NewsFeedFragment fragment) {
        super();
        this.view = view;
        this.flow = flow;
    }

    @Override
    public void onCloseRequested() {
        // When the context does not lead to an activity, no back press happens.
        Activity activity = Navigator.ActivityFinder.findActivity(this.view.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    public void onModeChanged(SmartFlowPresenter.Mode m) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(m, "m");
    }

    @Override
    public void onCommentClicked(Article article, Comment comment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(comment, "comment");
        this.flow.openComments(article, comment);
    }

    @Override
    public void onCommentsClicked(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        // The same call as onCommentClicked, made with no comment.
        this.flow.openComments(article, null);
    }

    @Override
    public void onTitleChanged(String string, boolean bol) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "titleBar");
    }

    /** An article clicked in the flow opens in the same flow. */
    @Override
    public void onArticleClick(Article article) {
        // Unlike the other callbacks, the article is not null-checked here.
        this.flow.openArticle(article);
    }
}
