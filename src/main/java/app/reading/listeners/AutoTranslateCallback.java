package app.reading.listeners;

import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import app.injection.AppContext;
import navigation.Navigator;
import translate.TranslateCallbacks;

public final class AutoTranslateCallback implements TranslateCallbacks.Listener {
    public final TextViewFeedView textViewFeedView;

    public AutoTranslateCallback(TextViewFeedView textViewFeedView) {
        this.textViewFeedView = textViewFeedView;
    }

    @Override
    public void onSignIn() {
        // Finds the activity behind the feed view's context and opens sign-in from it.
        AppContext.getComponent().getNavigator().openSignIn(Navigator.ActivityFinder.findActivity(this.textViewFeedView.getContext()), 0);
    }

    @Override
    public void onShowInfo() {
        TextViewFeedView textViewFeedView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        // Shows the same translation info as the info button of TextViewClickListener.
        textViewFeedView.showTranslationInfo();
    }
}
