/*
 * Forwards the completion of a Conductor controller change to FeedbackActivity.onChildChanged,
 * passing the view given at construction.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

public final class SplashChangeListener implements ControllerChangeHandler.ControllerChangeListener {

    public final FeedbackActivity feedbackActivity;

    public final View view;

    public SplashChangeListener(FeedbackActivity feedbackActivity, View view) {
        this.feedbackActivity = feedbackActivity;
        this.view = view;
    }

    @Override
    public void onChangeStarted(Controller controller, Controller controller2, boolean z11, ViewGroup viewGroup, ControllerChangeHandler controllerChangeHandler) {
    }

    @Override
    public void onChangeCompleted(Controller controller, Controller controller2, boolean z11, ViewGroup viewGroup, ControllerChangeHandler controllerChangeHandler) {
        this.feedbackActivity.onChildChanged(this.view);
    }
}
