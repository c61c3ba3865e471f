package app.listeners;

import android.view.View;

import ik.ItemsAdapter;

/** Shows a list's progress view while it loads; the list's end of loading hides it (app.subscription.DispatchRunnable). */
public class LoadingListener implements ItemsAdapter.Listener {

    public final View progressView;

    public LoadingListener(View progressView) {
        this.progressView = progressView;
    }
}
