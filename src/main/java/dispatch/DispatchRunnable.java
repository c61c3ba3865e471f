package dispatch;

import app.article.view.NewsFeedController;

/**
 * Runs on the UI thread when the newsfeed page asks the app for a refresh: the controller goes
 * back to its top news and reloads them (native flow reload, or TextViewAPI.resetTopNews() on the
 * web flow).
 */
public final class DispatchRunnable implements Runnable {
    public final NewsFeedController controller;

    public DispatchRunnable(NewsFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.resetTopNews();
    }
}
