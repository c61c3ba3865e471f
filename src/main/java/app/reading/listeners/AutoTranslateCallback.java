package app.reading.listeners;

import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import app.articledetails.ArticleFlowController;
import app.injection.AppContext;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import navigation.Navigator;
import translate.TranslateCallbacks;

public final class AutoTranslateCallback implements TranslateCallbacks.Listener {
    public final TextViewFeedView textViewFeedView;

    public AutoTranslateCallback(TextViewFeedView textViewFeedView) {
        this.textViewFeedView = textViewFeedView;
        this.articleFlowController = null;
    }

    /** The article reader's flow (DispatchingCallback): the same callbacks, answered from its details view. */
    public final ArticleFlowController articleFlowController;

    public AutoTranslateCallback(ArticleFlowController articleFlowController) {
        this.textViewFeedView = null;
        this.articleFlowController = articleFlowController;
    }

    @Override
    public void onSignIn() {
        if (this.articleFlowController != null) {
            // Opens sign-in from the activity behind the article's details view, while it is shown.
            ArticleDetailsView view = this.articleFlowController.articleViewProvider.invoke();
            if (view != null) {
                AppContext.getComponent().getNavigator().openSignIn(Navigator.ActivityFinder.findActivity(view.getContext()), 0);
            }
            return;
        }
        // Finds the activity behind the feed view's context and opens sign-in from it.
        AppContext.getComponent().getNavigator().openSignIn(Navigator.ActivityFinder.findActivity(this.textViewFeedView.getContext()), 0);
    }

    @Override
    public void onShowInfo() {
        if (this.articleFlowController != null) {
            // The details view has no info dialog: its "Translated into ..." bar is what it shows of the translation.
            ArticleDetailsView view = this.articleFlowController.articleViewProvider.invoke();
            if (view != null) {
                view.showTranslationBar();
            }
            return;
        }
        TextViewFeedView textViewFeedView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        // Shows the same translation info as the info button of TextViewClickListener.
        textViewFeedView.showTranslationInfo();
    }
}
