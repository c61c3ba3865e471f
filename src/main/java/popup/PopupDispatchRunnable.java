package popup;

import android.view.View;

import app.article.view.NewsFeedController;

/**
 * Runs on the UI thread when the newsfeed page has laid out its content: the controller's loading
 * indicator is taken away and the popup's view tree is laid out again with the new content.
 */
public final class PopupDispatchRunnable implements Runnable {
    public final NewsFeedController controller;
    public final View popup;

    public PopupDispatchRunnable(NewsFeedController controller, View popup) {
        this.controller = controller;
        this.popup = popup;
    }

    @Override
    public void run() {
        View progress = controller.getProgressBar();
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        popup.requestLayout();
    }
}
