/*
 * Relays events of the newsfeed's web view root: article and comment taps go to the
 * NativeSmartFlow, and back asks the activity behind the view's context to go back. Title and mode
 * changes are ignored.
 */
package app.article.view;

import android.app.Activity;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import comments.Comment;
import app.articles.Article;
import app.navigation.ActivityUtils;

public final class NewsfeedFlowListener extends ArticleHtmlWebViewRoot.Listener {
    public final View view;
    public final NativeSmartFlow flow;

    @Override
    public void onTitleChanged(String titleBar, boolean enabled) {
    }

    @Override
    public void onBack() {
        // The context may not lead to an activity; then back does nothing.
        Activity activity = ActivityUtils.Companion.getActivity(view.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    public void onModeChanged(SmartFlowPresenter.Mode m) {
    }

    @Override
    public void onArticleClick(Article article) {
        flow.openArticle(article);
    }

    @Override
    public void onCommentsClick(Article article, Comment comment) {
        flow.openComments(article, comment);
    }

    public NewsfeedFlowListener(View view, NativeSmartFlow flow, NewsfeedFragment fragment) {
        this.view = view;
        this.flow = flow;
    }
}
