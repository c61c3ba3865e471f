/*
 * Answers the auto-translate dialog's callbacks for a text feed view. A sign-in request opens the
 * sign-in screen from the activity that hosts the feed view, and a cancel needs no follow-up.
 */
package app.reading.listeners;

import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateDialog;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import app.injection.AppContext;
import navigation.Navigator;

public final class AutoTranslateListener implements AutoTranslateDialog.Listener {
    public final TextViewFeedView textViewFeedView;

    @Override
    public void onCancel() {
    }

    public AutoTranslateListener(TextViewFeedView textViewFeedView) {
        this.textViewFeedView = textViewFeedView;
    }

    @Override
    public void onSignIn() {
        // The activity is looked up from the feed view's own context, so the feed view has to be
        // attached to an activity when sign-in is tapped.
        AppContext.getComponent().getNavigator().openSignIn(Navigator.ActivityFinder.findActivity(this.textViewFeedView.getContext()), 0);
    }
}
